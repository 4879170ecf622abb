/*
 * Builds a FoundTerrainsEntity from a JSON object with a terrains array. The data is parsed two
 * levels deep: deserializeEntity maps each terrains element through parseTerrainsItem.
 * parseTerrainsItem in turn maps that element's own bonuses array through parseBonusesItem. Each
 * level uses an anonymous NodeParser that converts an element with getAsJsonObject before
 * delegating.
 */
package org.pelrirel.android.v6.gson.map.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;

public class FoundTerrainsEntityParser extends
		AbstractEntityParser<FoundTerrainsEntity> {

	/**
	 * BONUSESITEM_ keys are read inside bonuses elements, FOUNDTERRAINSENTITY_TERRAINS at the top
	 * level, and TERRAINSITEM_ keys inside each terrains element.
	 */
	private static final String BONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String BONUSESITEM_TEXT = "text";
	private static final String BONUSESITEM_VALUE = "value";
	private static final String FOUNDTERRAINSENTITY_TERRAINS = "terrains";
	private static final String TERRAINSITEM_BONUSES = "bonuses";
	private static final String TERRAINSITEM_HASMODIFIERS = "hasModifiers";
	private static final String TERRAINSITEM_ID = "id";
	private static final String TERRAINSITEM_MODIFIERID = "modifierId";
	private static final String TERRAINSITEM_NAME = "name";

	@Override
	protected FoundTerrainsEntity deserializeEntity(JsonObject jsonObject,
			Type type, JsonDeserializationContext jsonDeserializationContext) {
		FoundTerrainsEntity entity = new FoundTerrainsEntity();

		// An element of terrains that is not a JSON object makes getAsJsonObject throw
		// IllegalStateException, which stops the whole parse.
		FoundTerrainsEntity.TerrainsItem[] terrains = parseArray(
				jsonObject,
				FOUNDTERRAINSENTITY_TERRAINS,
				new BaseParser.NodeParser<FoundTerrainsEntity.TerrainsItem>() {
					@Override
					public FoundTerrainsEntity.TerrainsItem parseNode(
							JsonElement arrayItem) {
						JsonObject arrayObject = arrayItem.getAsJsonObject();
						return parseTerrainsItem(arrayObject);
					}
				});
		entity.setTerrains(terrains);

		return entity;
	}

	/**
	 * Fills one TerrainsItem from a terrains element. It reads name, id, hasModifiers and an int
	 * modifierId, then parses the element's nested bonuses array.
	 */
	private FoundTerrainsEntity.TerrainsItem parseTerrainsItem(
			JsonObject jsonObject) {
		FoundTerrainsEntity.TerrainsItem arrayElement = new FoundTerrainsEntity.TerrainsItem();

		String name = parseString(jsonObject, TERRAINSITEM_NAME);
		arrayElement.setName(name);

		int id = parseInt(jsonObject, TERRAINSITEM_ID);
		arrayElement.setId(id);

		boolean hasModifiers = parseBoolean(jsonObject,
				TERRAINSITEM_HASMODIFIERS);
		arrayElement.setHasModifiers(hasModifiers);

		int modifierId = parseInt(jsonObject, TERRAINSITEM_MODIFIERID);
		arrayElement.setModifierId(modifierId);

		// The bonuses array is read from this terrain element, not from the top-level object, so
		// every terrain carries its own bonus list. The same rule applies here: each bonuses
		// element has to be a JSON object.
		FoundTerrainsEntity.TerrainsItem.BonusesItem[] bonuses = parseArray(
				jsonObject,
				TERRAINSITEM_BONUSES,
				new BaseParser.NodeParser<FoundTerrainsEntity.TerrainsItem.BonusesItem>() {
					@Override
					public FoundTerrainsEntity.TerrainsItem.BonusesItem parseNode(
							JsonElement arrayItem) {
						JsonObject arrayObject = arrayItem.getAsJsonObject();
						return parseBonusesItem(arrayObject);
					}
				});
		arrayElement.setBonuses(bonuses);

		return arrayElement;
	}

	/**
	 * Builds one BonusesItem with text and value as strings and isContributing as a boolean. These
	 * are the same fields the other parsers read for their terrain bonus items.
	 */
	private FoundTerrainsEntity.TerrainsItem.BonusesItem parseBonusesItem(
			JsonObject jsonObject) {
		FoundTerrainsEntity.TerrainsItem.BonusesItem arrayElement = new FoundTerrainsEntity.TerrainsItem.BonusesItem();

		String text = parseString(jsonObject, BONUSESITEM_TEXT);
		arrayElement.setText(text);

		String value = parseString(jsonObject, BONUSESITEM_VALUE);
		arrayElement.setValue(value);

		boolean isContributing = parseBoolean(jsonObject,
				BONUSESITEM_ISCONTRIBUTING);
		arrayElement.setIsContributing(isContributing);

		return arrayElement;
	}

}
