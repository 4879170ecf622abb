/*
 * Turns a JSON object with four integer members into a LevelInfo entity. It reads each member
 * through the shared integer helper and copies it into the matching setter. Each key is looked up
 * on its own, so the order of members in the JSON text does not matter.
 */
package org.pelrirel.android.v6.gson.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;

public class LevelInfoParser extends BaseParser implements
        JsonDeserializer<LevelInfo> {

    public static final String PROGRESS = "progress";
    public static final String LEVEL = "level";
    public static final String EXPERIENCE = "experience";
    public static final String EXPERIENCE_TO_NEXT_LEVEL = "experienceToNextLevel";

    @Override
    public LevelInfo deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        // Gson's getAsJsonObject throws IllegalStateException when the element is an array, a
        // primitive or JSON null, so this parser accepts only an object.
        JsonObject jsonObject = json.getAsJsonObject();
        LevelInfo item = new LevelInfo();

        int level = parseInt(jsonObject, LEVEL);
        item.setLevel(level);

        int progress = parseInt(jsonObject, PROGRESS);
        item.setProgress(progress);

        int experience = parseInt(jsonObject, EXPERIENCE);
        item.setExperience(experience);

        int experienceToNextLevel = parseInt(jsonObject,
                EXPERIENCE_TO_NEXT_LEVEL);
        item.setExperienceToNextLevel(experienceToNextLevel);

        return item;
    }

}
