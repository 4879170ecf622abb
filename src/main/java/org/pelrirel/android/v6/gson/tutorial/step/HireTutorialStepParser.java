/*
 * Turns a hire tutorial step JSON object into a HireTutorialStep. It reuses
 * VillageBuildingTutorialStepParser for the base fields and village arrows, then reads an optional
 * requiredWorkers object as a map from string keys to integer counts.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;

public class HireTutorialStepParser extends VillageBuildingTutorialStepParser<HireTutorialStep> {

    private static final String REQUIRED_WORKERS = "requiredWorkers";

    public HireTutorialStepParser() {
        super(HireTutorialStep.class);
    }

    @Override
    public HireTutorialStep deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        HireTutorialStep result = super.deserialize(json, type, context);

        JsonObject parentJsonObject = json.getAsJsonObject();
        JsonElement requiredWorkersElement = parentJsonObject.get(REQUIRED_WORKERS);

        // Only a JSON object is mapped; if the key is absent or holds an array, a primitive or a
        // JSON null, the setter is skipped and the step keeps whatever value it already had.
        if (requiredWorkersElement != null && requiredWorkersElement.isJsonObject()) {
            // The anonymous TypeToken subclass keeps the generic Map<String, Integer> type at
            // runtime, which Map.class alone could not convey after erasure.
            Type mapType = new TypeToken<Map<String, Integer>>() {
            }.getType();

            // Delegating to the context uses the surrounding Gson configuration; for example,
            // {"requiredWorkers":{"a":2}} gives a map with "a" → 2.
            Map<String, Integer> requiredWorkers = context.deserialize(requiredWorkersElement, mapType);

            result.setRequiredWorkers(requiredWorkers);
        }

        return result;
    }
}
