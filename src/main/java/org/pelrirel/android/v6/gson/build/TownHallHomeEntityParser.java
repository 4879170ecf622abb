/*
 * Builds a TownHallHomeEntity from a JSON object by reading constructionsNumber as an int and
 * isProvinceLocked as a boolean, using the field helpers inherited from AbstractEntityParser.
 */
package org.pelrirel.android.v6.gson.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;

/**
 * Parser for {@link TownHallHomeEntity} object.
 */
public class TownHallHomeEntityParser extends AbstractEntityParser<TownHallHomeEntity> {

	/**
	 * These values must match the JSON property names exactly; changing one changes which key is
	 * read.
	 */
	private static final String TOWNHALLHOMEENTITY_CONSTRUCTIONSNUMBER = "constructionsNumber";
	private static final String TOWNHALLHOMEENTITY_ISPROVINCELOCKED = "isProvinceLocked";

	@Override
	protected TownHallHomeEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		final TownHallHomeEntity townHallHomeEntity = new TownHallHomeEntity();

		int constructionsNumber = parseInt(json, TOWNHALLHOMEENTITY_CONSTRUCTIONSNUMBER);
		townHallHomeEntity.setConstructionsNumber(constructionsNumber);
				
		boolean isProvinceLocked = parseBoolean(json, TOWNHALLHOMEENTITY_ISPROVINCELOCKED);
		townHallHomeEntity.setIsProvinceLocked(isProvinceLocked);
				
		return townHallHomeEntity;
	}
}
