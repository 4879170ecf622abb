/*
 * Turns an NPC tutorial step JSON object into an NPCTutorialStep. It extends TutorialDataParser
 * directly, so unlike the village-building parsers it reads no villageArrows. After the base
 * fields, it maps an optional nested npc object to NPCData through the Gson context and reads
 * three boolean flags from the same object.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;

public class NPCTutorialStepParser extends TutorialDataParser<NPCTutorialStep> {

    private static final String NPC = "npc";
    private static final String MOBILIZATION_DONE = "mobilizationDone";
    private static final String ATTACK_IS_GOING = "attackIsGoing";
    private static final String REPORT_AVAILABLE = "reportAvailable";

    public NPCTutorialStepParser() {
        super(NPCTutorialStep.class);
    }

    @Override
    public NPCTutorialStep deserialize(final JsonElement json, final Type type,
                                       final JsonDeserializationContext context) throws JsonParseException {
        NPCTutorialStep result = super.deserialize(json, type, context);

        JsonObject npcTutorialStepObj = json.getAsJsonObject();

        // JsonObject.getAsJsonObject returns null when the npc key is absent and throws
        // ClassCastException when the key holds a non-object value, so only a missing key is
        // tolerated here.
        JsonObject npcObj = npcTutorialStepObj.getAsJsonObject(NPC);

        if (npcObj != null) {
            // Going through the context lets any adapter registered for NPCData on the Gson
            // instance handle the nested object.
            NPCData npc = (NPCData) context.deserialize(npcObj, NPCData.class);
            result.setNpc(npc);
        }

        // The three flags are read independently; each value depends on how the inherited
        // parseBoolean treats a missing or non-boolean member.
        boolean mobilizationDone = parseBoolean(npcTutorialStepObj, MOBILIZATION_DONE);
        result.setMobilizationDone(mobilizationDone);

        boolean attackIsGoing = parseBoolean(npcTutorialStepObj, ATTACK_IS_GOING);
        result.setAttackIsGoing(attackIsGoing);

        boolean reportAvailable = parseBoolean(npcTutorialStepObj, REPORT_AVAILABLE);
        result.setReportAvailable(reportAvailable);

        return result;
    }
}
