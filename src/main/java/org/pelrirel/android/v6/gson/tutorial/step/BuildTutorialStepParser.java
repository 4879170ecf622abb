/*
 * Turns a JSON object describing a building tutorial step into a BuildTutorialStep. Gson calls
 * deserialize, which first runs the VillageBuildingTutorialStepParser chain for the shared fields
 * and village arrows, then copies four more keys from the same object onto the returned step.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

public class BuildTutorialStepParser extends VillageBuildingTutorialStepParser<BuildTutorialStep> {

    /**
     * These are the JSON member names read by deserialize; the key buildingStarted feeds
     * setBuildStarted, so the JSON keys and setter names differ slightly.
     */
    private static final String BUILDING_ID = "buildingId";
    private static final String BUILDING_PURPOSE = "buildingPurpose";
    private static final String BUILD_STARTED = "buildingStarted";
    private static final String BUILD_FINISHED = "buildingFinished";

    public BuildTutorialStepParser() {
        super(BuildTutorialStep.class);
    }

    @Override
    public BuildTutorialStep deserialize(final JsonElement json, final Type type,
                                         final JsonDeserializationContext context) throws JsonParseException {
        // The superclass call must run first, because it supplies the step object, already typed
        // as BuildTutorialStep, that the lines below fill in.
        BuildTutorialStep result = super.deserialize(json, type, context);

        // getAsJsonObject throws IllegalStateException if the root element is an array or a
        // primitive.
        JsonObject buildTutorialStepObj = json.getAsJsonObject();

        int buildingId = parseInt(buildTutorialStepObj, BUILDING_ID);
        result.setBuildingId(buildingId);


        String buildingPurpose = parseString(buildTutorialStepObj, BUILDING_PURPOSE);
        result.setBuildingPurpose(buildingPurpose);


        boolean buildStarted = parseBoolean(buildTutorialStepObj, BUILD_STARTED);
        result.setBuildStarted(buildStarted);


        boolean buildFinished = parseBoolean(buildTutorialStepObj, BUILD_FINISHED);
        result.setBuildFinished(buildFinished);

        return result;
    }
}
