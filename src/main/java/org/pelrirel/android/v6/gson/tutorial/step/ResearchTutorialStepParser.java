/*
 * Turns a research tutorial step JSON object into a ResearchTutorialStep. The
 * VillageBuildingTutorialStepParser chain fills the base fields and village arrows, then this
 * class reads an integer array of research ids and a purpose string from the same object.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;

public class ResearchTutorialStepParser extends VillageBuildingTutorialStepParser<ResearchTutorialStep> {

    private static final String RESEARCH_IDS = "researchIds";
    private static final String RESEARCH_PURPOSE = "researchPurpose";

    public ResearchTutorialStepParser() {
        super(ResearchTutorialStep.class);
    }

    @Override
    public ResearchTutorialStep deserialize(final JsonElement json, final Type type,
                                            final JsonDeserializationContext context) throws JsonParseException {
        // Calling the superclass first means the research fields are set on a step that already
        // has its village arrows.
        ResearchTutorialStep result = super.deserialize(json, type, context);

        JsonObject researchTutorialStepObj = json.getAsJsonObject();

        // Each researchIds element becomes an Integer through INT_NODE_PARSER, the same node
        // parser the base class uses for villageArrows, so both arrays follow one conversion rule.
        Integer[] researchIds = parseArray(researchTutorialStepObj, RESEARCH_IDS, BaseParser.NodeParser.INT_NODE_PARSER);
        result.setResearchIds(researchIds);


        // The purpose is stored exactly as parseString returns it, with no check here for empty or
        // missing values.
        String researchPurpose = parseString(researchTutorialStepObj, RESEARCH_PURPOSE);
        result.setResearchPurpose(researchPurpose);

        return result;
    }
}
