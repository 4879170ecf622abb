/*
 * Turns one achievement JSON object into an AchievementItem by reading its isCurrent, isFinished
 * and isTaken flags and its imageId and tab numbers through the BaseParser helpers. The item's id
 * is not read here; AchievementsEntityParser sets it afterwards from the map key the object was
 * stored under.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;

public class AchievementItemParser extends BaseParser implements JsonDeserializer<AchievementsEntity.AchievementItem> {

    @Override
    public AchievementsEntity.AchievementItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AchievementsEntity.AchievementItem entity = new AchievementsEntity.AchievementItem();
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            boolean isCurrent = parseBoolean(jsonObject, "isCurrent");
            entity.setCurrent(isCurrent);
            boolean isFinished = parseBoolean(jsonObject, "isFinished");
            entity.setFinished(isFinished);
            boolean isTaken = parseBoolean(jsonObject, "isTaken");
            entity.setTaken(isTaken);
            int imageId = parseInt(jsonObject, "imageId");
            entity.setImageId(imageId);
            int tab = parseInt(jsonObject, "tab");
            entity.setTab(tab);
        } catch (JsonParseException e) {
            // A JsonParseException raised while reading is only printed, so the caller still gets
            // the item with whatever setters ran before the failure.
            e.printStackTrace();
        }
        return entity;
    }
}
