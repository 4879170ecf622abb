/*
 * Builds a FoundModifiersEntity from one JSON object holding a specialTerrainBonuses array and a
 * terrainId. deserializeEntity hands each array element, through an anonymous NodeParser, to
 * parseSpecialTerrainBonusesItem, which fills one SpecialTerrainBonusesItem. No state is shared
 * between calls.
 */
package org.pelrirel.android.v6.gson.map.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;

public class FoundModifiersEntityParser extends
		AbstractEntityParser<FoundModifiersEntity> {

	/**
	 * The first two keys are top-level. The SPECIALTERRAINBONUSESITEM_ keys are read inside each
	 * array element.
	 */
	private static final String FOUNDMODIFIERSENTITY_SPECIALTERRAINBONUSES = "specialTerrainBonuses";
	private static final String FOUNDMODIFIERSENTITY_TERRAINID = "terrainId";
	private static final String SPECIALTERRAINBONUSESITEM_ID = "id";
	private static final String SPECIALTERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String SPECIALTERRAINBONUSESITEM_TEXT = "text";
	private static final String SPECIALTERRAINBONUSESITEM_VALUE = "value";

	@Override
	protected FoundModifiersEntity deserializeEntity(JsonObject jsonObject,
			Type type, JsonDeserializationContext jsonDeserializationContext) {
		FoundModifiersEntity entity = new FoundModifiersEntity();

		// Every specialTerrainBonuses element must be a JSON object. Gson's getAsJsonObject throws
		// IllegalStateException for anything else, which ends the whole deserialization.
		FoundModifiersEntity.SpecialTerrainBonusesItem[] specialTerrainBonuses = parseArray(
				jsonObject,
				FOUNDMODIFIERSENTITY_SPECIALTERRAINBONUSES,
				new BaseParser.NodeParser<FoundModifiersEntity.SpecialTerrainBonusesItem>() {
					@Override
					public FoundModifiersEntity.SpecialTerrainBonusesItem parseNode(
							JsonElement arrayItem) {
						JsonObject arrayObject = arrayItem.getAsJsonObject();
						return parseSpecialTerrainBonusesItem(arrayObject);
					}
				});
		entity.setSpecialTerrainBonuses(specialTerrainBonuses);

		// terrainId is stored as a String for this entity, while the commercial and military point
		// parsers read terrainId as an int.
		String terrainId = parseString(jsonObject,
				FOUNDMODIFIERSENTITY_TERRAINID);
		entity.setTerrainId(terrainId);

		return entity;
	}

	/**
	 * Compared with the plain terrain bonus items in the other parsers, this adds an int id. text
	 * and value stay strings and isContributing is a boolean.
	 */
	private FoundModifiersEntity.SpecialTerrainBonusesItem parseSpecialTerrainBonusesItem(
			JsonObject jsonObject) {
		FoundModifiersEntity.SpecialTerrainBonusesItem arrayElement = new FoundModifiersEntity.SpecialTerrainBonusesItem();

		String text = parseString(jsonObject,
				SPECIALTERRAINBONUSESITEM_TEXT);
		arrayElement.setText(text);

		String value = parseString(jsonObject,
				SPECIALTERRAINBONUSESITEM_VALUE);
		arrayElement.setValue(value);

		int id = parseInt(jsonObject, SPECIALTERRAINBONUSESITEM_ID);
		arrayElement.setId(id);

		boolean isContributing = parseBoolean(jsonObject,
				SPECIALTERRAINBONUSESITEM_ISCONTRIBUTING);
		arrayElement.setIsContributing(isContributing);

		return arrayElement;
	}

}
