/*
 * Builds an AnnexTerrainsEntity holding a terrains array whose items carry their own bonuses
 * array, so parsing nests two levels of parseArray. deserializeEntity maps each terrains element
 * to parseTerrainsItem. That method reads name, id, hasModifiers and modifierId, then maps its
 * bonuses elements to parseBonusesItem. At each level an anonymous NodeParser casts the element to
 * JsonObject before delegating.
 */
package org.pelrirel.android.v6.gson.map.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;

public class AnnexTerrainsEntityParser extends
		AbstractEntityParser<AnnexTerrainsEntity> {
	private static final String ANNEXTERRAINSENTITY_TERRAINS = "terrains";
	/**
	 * BONUSESITEM_ keys are read inside each bonuses element, and TERRAINSITEM_ keys inside each
	 * terrains element.
	 */
	private static final String BONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String BONUSESITEM_TEXT = "text";
	private static final String BONUSESITEM_VALUE = "value";
	private static final String TERRAINSITEM_BONUSES = "bonuses";
	private static final String TERRAINSITEM_HASMODIFIERS = "hasModifiers";
	private static final String TERRAINSITEM_ID = "id";
	private static final String TERRAINSITEM_MODIFIERID = "modifierId";
	private static final String TERRAINSITEM_NAME = "name";

	@Override
	protected AnnexTerrainsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		AnnexTerrainsEntity result = new AnnexTerrainsEntity();

		AnnexTerrainsEntity.TerrainsItem[] terrains = parseArray(json,
				ANNEXTERRAINSENTITY_TERRAINS,
				new BaseParser.NodeParser<AnnexTerrainsEntity.TerrainsItem>() {
					@Override
					public AnnexTerrainsEntity.TerrainsItem parseNode(
							JsonElement element) {
						JsonObject obj = element.getAsJsonObject();
						return parseTerrainsItem(obj);
					}
				});
		result.setTerrains(terrains);

		return result;
	}

	private AnnexTerrainsEntity.TerrainsItem parseTerrainsItem(JsonObject obj) {
		AnnexTerrainsEntity.TerrainsItem result = new AnnexTerrainsEntity.TerrainsItem();

		String name = parseString(obj, TERRAINSITEM_NAME);
		result.setName(name);

		int id = parseInt(obj, TERRAINSITEM_ID);
		result.setId(id);

		// hasModifiers and modifierId are stored independently, so a modifierId is kept even when
		// hasModifiers is false.
		boolean hasModifiers = parseBoolean(obj, TERRAINSITEM_HASMODIFIERS);
		result.setHasModifiers(hasModifiers);

		int modifierId = parseInt(obj, TERRAINSITEM_MODIFIERID);
		result.setModifierId(modifierId);

		// The inner array is read from the terrain item object, not from the top-level json, so
		// each terrain gets only its own bonuses.
		AnnexTerrainsEntity.TerrainsItem.BonusesItem[] bonuses = parseArray(
				obj, TERRAINSITEM_BONUSES,
				new BaseParser.NodeParser<AnnexTerrainsEntity.TerrainsItem.BonusesItem>() {
					@Override
					public AnnexTerrainsEntity.TerrainsItem.BonusesItem parseNode(
							JsonElement element) {
						// This obj shadows the enclosing method's parameter inside the anonymous
						// class; it refers to the bonus element, not the terrain item.
						JsonObject obj = element.getAsJsonObject();
						return parseBonusesItem(obj);
					}
				});
		result.setBonuses(bonuses);

		return result;
	}

	/**
	 * Same shape as the terrain bonus items in the annex and province parsers: value stays a
	 * string and isContributing a boolean.
	 */
	private AnnexTerrainsEntity.TerrainsItem.BonusesItem parseBonusesItem(JsonObject obj) {
		AnnexTerrainsEntity.TerrainsItem.BonusesItem result = new AnnexTerrainsEntity.TerrainsItem.BonusesItem();

		String text = parseString(obj, BONUSESITEM_TEXT);
		result.setText(text);

		String value = parseString(obj, BONUSESITEM_VALUE);
		result.setValue(value);

		boolean isContributing = parseBoolean(obj, BONUSESITEM_ISCONTRIBUTING);
		result.setIsContributing(isContributing);

		return result;
	}
}
