/*
 * Turns a spy-mission tutorial step JSON object into a SpyNPCTutorialStep. Like
 * NPCTutorialStepParser, it builds directly on TutorialDataParser and maps an optional npc member
 * to NPCData through the Gson context. It then reads two boolean flags, for mission sent and
 * mission arrived.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;

public class SpyNPCTutorialStepParser extends TutorialDataParser<SpyNPCTutorialStep> {

    private static final String NPC = "npc";
    private static final String SPY_MISSION_SENT = "spyMissionSent";
    private static final String SPY_MISSION_ARRIVED = "spyMissionArrived";

    public SpyNPCTutorialStepParser() {
        super(SpyNPCTutorialStep.class);
    }

    @Override
    public SpyNPCTutorialStep deserialize(final JsonElement json, final Type type,
                                          final JsonDeserializationContext context) throws JsonParseException {
        SpyNPCTutorialStep result = super.deserialize(json, type, context);

        JsonObject spyNpcTutorialStepObj = json.getAsJsonObject();
        // Unlike NPCTutorialStepParser, this fetches npc with get rather than getAsJsonObject, so
        // a value of any JSON type reaches context.deserialize and its shape is judged by the
        // NPCData handling.
        JsonElement npcDataElement = spyNpcTutorialStepObj.get(NPC);
        // Only an absent key skips the setter; a JSON null literal is a JsonNull element, not Java
        // null, so it still passes this check.
        if (npcDataElement != null) {
            NPCData npc = (NPCData) context.deserialize(npcDataElement, NPCData.class);
            result.setNpc(npc);
        }

        // The JSON key spyMissionSent maps to setMissionSent, which drops the spy prefix on the
        // entity side.
        boolean missionSent = parseBoolean(spyNpcTutorialStepObj, SPY_MISSION_SENT);
        result.setMissionSent(missionSent);

        boolean missionArrived = parseBoolean(spyNpcTutorialStepObj, SPY_MISSION_ARRIVED);
        result.setMissionArrived(missionArrived);
        return result;
    }
}
