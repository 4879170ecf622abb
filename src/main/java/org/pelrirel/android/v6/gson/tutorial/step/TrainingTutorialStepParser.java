/*
 * Turns a training tutorial step JSON object into a TrainingTutorialStep. The
 * VillageBuildingTutorialStepParser chain fills the shared fields and village arrows, then an
 * optional units member is mapped to a map of string keys to integer values.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;

public class TrainingTutorialStepParser extends VillageBuildingTutorialStepParser<TrainingTutorialStep> {

    private static final String UNITS = "units";

    public TrainingTutorialStepParser() {
        super(TrainingTutorialStep.class);
    }

    @Override
    public TrainingTutorialStep deserialize(final JsonElement json, final Type type,
                                            final JsonDeserializationContext context) throws JsonParseException {
        TrainingTutorialStep result = super.deserialize(json, type, context);

        // getAsJsonObject throws IllegalStateException if the root element is not a JSON object,
        // before units is looked up.
        JsonElement unitsElement = json.getAsJsonObject().get(UNITS);
        // Only absence is checked here, not isJsonObject as in HireTutorialStepParser, so any
        // present value, including JSON null, goes to context.deserialize and Gson's map handling
        // decides its shape.
        if (unitsElement != null) {
            // The anonymous TypeToken subclass carries the full generic map type past erasure.
            Type mapType = new TypeToken<Map<String, Integer>>() {
            }.getType();

            Map<String, Integer> units = context.deserialize(unitsElement, mapType);

            result.setUnits(units);
        }

        return result;
    }
}
