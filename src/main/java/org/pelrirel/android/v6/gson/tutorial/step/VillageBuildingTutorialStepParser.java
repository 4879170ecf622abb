/*
 * Shared base for tutorial step parsers whose steps carry village arrows: it runs
 * TutorialDataParser's deserialization and adds the villageArrows integer array. The build, hire,
 * research and training step parsers extend it, calling this deserialize first and then reading
 * their own keys from the same JSON object.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.gson.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

/**
 * The bound on TD guarantees that setVillageArrows exists on every result, so subclasses get the
 * arrows without repeating this code.
 */
public abstract class VillageBuildingTutorialStepParser<TD extends VillageBuildingTutorialStep>
        extends TutorialDataParser<TD> {

    private static final String VILLAGE_ARROWS = "villageArrows";

    /**
     * Each concrete subclass constructor passes its own step class, which is handed up to
     * TutorialDataParser.
     */
    public VillageBuildingTutorialStepParser(Class<TD> clazz) {
        super(clazz);
    }

    @Override
    public TD deserialize(final JsonElement json, final Type type,
                          final JsonDeserializationContext context) throws JsonParseException {
        TD result = super.deserialize(json, type, context);

        JsonObject tutorialStepObj = json.getAsJsonObject();

        // INT_NODE_PARSER turns each element of villageArrows into an Integer; what happens for a
        // missing key is up to the inherited parseArray.
        Integer[] villageArrows = parseArray(tutorialStepObj, VILLAGE_ARROWS, BaseParser.NodeParser.INT_NODE_PARSER);
        result.setVillageArrows(villageArrows);

        return result;
    }
}
