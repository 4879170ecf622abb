/*
 * Turns a building's info JSON into a BuildingInfoEntity by copying seven flat top-level fields,
 * each key to its one setter, with no nested objects or arrays to walk.
 */
package org.pelrirel.android.v6.gson.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;

public class BuildingInfoEntityParser extends
		AbstractEntityParser<BuildingInfoEntity> {

	private static final String NAME = "name";
	private static final String TYPE_ID = "typeId";
	private static final String LEVEL = "level";
	private static final String MAX_LEVEL = "maxLevel";
	private static final String DESCRIPTION = "description";
	private static final String IS_SCIENCE = "isScience";
	private static final String SHOW_LEVELS = "showLevels";

	/**
	 * Builds a new entity on each call. The type and ctx parameters go unused, because nothing
	 * here is handed back to Gson.
	 */
	@Override
	protected BuildingInfoEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {

		BuildingInfoEntity result = new BuildingInfoEntity();
		
		String name = parseString(json, NAME);
		result.setName(name);
		
		int typeId = parseInt(json, TYPE_ID);
		result.setTypeId(typeId);
		
		int level = parseInt(json, LEVEL);
		result.setLevel(level);
		
		int maxLevel = parseInt(json, MAX_LEVEL);
		result.setMaxLevel(maxLevel);
		
		String description = parseString(json, DESCRIPTION);
		result.setDescription(description);
		
		boolean isScience = parseBoolean(json, IS_SCIENCE);
		// The key keeps its "is" prefix, but it is stored through setScience.
		result.setScience(isScience);
		
		boolean showLevels = parseBoolean(json, SHOW_LEVELS);
		result.setShowLevels(showLevels);
		
		return result;
	}
}
