/*
 * Builds a TechTreeRequirementsEntity from a JSON object by reading two arrays: "availableLevels"
 * as integers and "requirements" as objects. An anonymous node parser hands each requirement
 * element to a private helper, which turns it into a TechTreeRequirementEntity holding an id, a
 * name and a level. The base class supplies parseArray, parseInt and parseString, and it is the
 * one that calls deserializeEntity.
 */
package org.pelrirel.android.v6.gson.techTree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;

public class TechTreeRequirementsEntityParser extends AbstractEntityParser<TechTreeRequirementsEntity> {

	// Constants
	private static final String AVAILABLE_LEVLES = "availableLevels";
	private static final String REQUIREMENTS = "requirements";
	/**
	 * ID, NAME and LEVEL are looked up inside each element of the requirements array, not on the
	 * top-level object.
	 */
	private static final String ID = "id";
    private static final String NAME = "name";
    private static final String LEVEL = "level";

	@Override
	protected TechTreeRequirementsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext
            context) {
		TechTreeRequirementsEntity entity = new TechTreeRequirementsEntity();

        Integer[] availableLevels = parseArray(json, AVAILABLE_LEVLES, new BaseParser.NodeParser<Integer>() {
            @Override
            public Integer parseNode(JsonElement element) {
                // Gson's getAsInt throws if the element cannot be read as an int, for example a
                // nested object or array, so one bad entry fails the whole parse.
                return element.getAsInt();
            }
        });
        entity.setAvailableLevels(availableLevels);

        TechTreeRequirementEntity[] requirements = parseArray(json, REQUIREMENTS, new BaseParser
                .NodeParser<TechTreeRequirementEntity>() {
            @Override
            public TechTreeRequirementEntity parseNode(JsonElement element) {
                // getAsJsonObject throws IllegalStateException for any element that is not a JSON
                // object, such as a bare number.
                JsonObject jsonObject = element.getAsJsonObject();
                return getTechTreeRequirementEntity(jsonObject);
            }
        });

        entity.setRequirements(requirements);
		return entity;
	}

	/**
	 * Reads one requirement. For example, {"id":3,"name":"x","level":2} yields id 3, name "x" and
	 * level 2.
	 */
	private TechTreeRequirementEntity getTechTreeRequirementEntity(JsonObject jsonObject) {
        TechTreeRequirementEntity entity = new TechTreeRequirementEntity();
        entity.setId(parseInt(jsonObject, ID));
        entity.setName(parseString(jsonObject, NAME));
        entity.setLevel(parseInt(jsonObject, LEVEL));
        return entity;
    }
}
