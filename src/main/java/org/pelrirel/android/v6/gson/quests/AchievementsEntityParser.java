/*
 * Builds an AchievementsEntity from a top-level object whose keys are achievement ids. The shared
 * Gson from GsonFactory reads that object as a map from id strings to AchievementItem, and each
 * key is then copied into its item as an int id.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;

public class AchievementsEntityParser extends AbstractEntityParser<AchievementsEntity> {

    @Override
    protected AchievementsEntity deserializeEntity(JsonObject jsonObject, Type type, JsonDeserializationContext ctx) {
        // The remaining top-level keys are achievement ids, so globalData must not be parsed as an item
        jsonObject.remove("globalData");
        AchievementsEntity entity = new AchievementsEntity();
        Gson gson = GsonFactory.getGson();
        // The anonymous TypeToken subclass keeps the generic HashMap type at runtime, so Gson
        // knows to build AchievementItem values rather than generic maps.
        Type mapType = new TypeToken<HashMap<String, AchievementsEntity.AchievementItem>>() {
        }.getType();
        HashMap<String, AchievementsEntity.AchievementItem> achievementsMap = gson.fromJson(jsonObject, mapType);

        if (achievementsMap != null) {
            for (Map.Entry<String, AchievementsEntity.AchievementItem> entry : achievementsMap.entrySet()) {
                AchievementsEntity.AchievementItem achievementItem = entry.getValue();
                String idStr = entry.getKey();
                // Key "17" becomes id 17; a key that is not a decimal int, such as "abc", makes
                // Integer.parseInt throw NumberFormatException out of this method.
                int id = Integer.parseInt(idStr);
                achievementItem.setId(id);
            }
        }
        // When fromJson returns null the null map is stored as is, since the loop above is
        // skipped.
        entity.setAchievementItems(achievementsMap);
        return entity;
    }

}
