/*
 * Builds an AnnexAnnexEntity from a JSON object. deserializeEntity, the hook overridden from
 * AbstractEntityParser, reads the hasModifiers and hasNPC flags and then the terrainTypes and
 * terrainBonuses arrays, setting each on a new entity. Array elements pass through anonymous
 * NodeParser instances that cast each element to JsonObject and hand it to a private item builder,
 * which reads only string and boolean fields. The class keeps no state beyond its constant key
 * names.
 */
package org.pelrirel.android.v6.gson.map.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;

public class AnnexAnnexEntityParser extends
		AbstractEntityParser<AnnexAnnexEntity> {
	/**
	 * JSON key names: the TERRAINBONUSESITEM_ and TERRAINTYPESITEM_ keys are looked up inside each
	 * array element, the others on the top-level object.
	 */
	private static final String ANNEXANNEXENTITY_HASMODIFIERS = "hasModifiers";
	private static final String ANNEXANNEXENTITY_HASNPC = "hasNPC";
	private static final String ANNEXANNEXENTITY_TERRAINBONUSES = "terrainBonuses";
	private static final String ANNEXANNEXENTITY_TERRAINTYPES = "terrainTypes";
	private static final String TERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String TERRAINBONUSESITEM_TEXT = "text";
	private static final String TERRAINBONUSESITEM_VALUE = "value";
	private static final String TERRAINTYPESITEM_ID = "id";
	private static final String TERRAINTYPESITEM_TERRAINNAME = "terrainName";

	@Override
	protected AnnexAnnexEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		AnnexAnnexEntity result = new AnnexAnnexEntity();

		boolean hasModifiers = parseBoolean(json, ANNEXANNEXENTITY_HASMODIFIERS);
		result.setHasModifiers(hasModifiers);

		boolean hasNPC = parseBoolean(json, ANNEXANNEXENTITY_HASNPC);
		result.setHasNPC(hasNPC);

		AnnexAnnexEntity.TerrainTypesItem[] terrainTypes = parseArray(json,
				ANNEXANNEXENTITY_TERRAINTYPES,
				new BaseParser.NodeParser<AnnexAnnexEntity.TerrainTypesItem>() {
					@Override
					public AnnexAnnexEntity.TerrainTypesItem parseNode(
							JsonElement element) {
						// getAsJsonObject throws IllegalStateException when an element is not a
						// JSON object, such as a number or null inside terrainTypes, and this
						// callback does not catch it.
						JsonObject obj = element.getAsJsonObject();
						return parseTerrainTypesItem(obj);
					}
				});
		result.setTerrainTypes(terrainTypes);

		AnnexAnnexEntity.TerrainBonusesItem[] terrainBonuses = parseArray(
				json, ANNEXANNEXENTITY_TERRAINBONUSES,
				new BaseParser.NodeParser<AnnexAnnexEntity.TerrainBonusesItem>() {
					@Override
					public AnnexAnnexEntity.TerrainBonusesItem parseNode(
							JsonElement element) {
						JsonObject obj = element.getAsJsonObject();
						return parseTerrainBonusesItem(obj);
					}
				});
		result.setTerrainBonuses(terrainBonuses);

		return result;
	}

	/**
	 * Reads id and terrainName as strings; id stays a String here, unlike the int ids read by the
	 * modifiers and terrains parsers.
	 */
	private AnnexAnnexEntity.TerrainTypesItem parseTerrainTypesItem(
			JsonObject obj) {
		AnnexAnnexEntity.TerrainTypesItem result = new AnnexAnnexEntity.TerrainTypesItem();

		String id = parseString(obj, TERRAINTYPESITEM_ID);
		result.setId(id);

		String terrainName = parseString(obj, TERRAINTYPESITEM_TERRAINNAME);
		result.setTerrainName(terrainName);

		return result;
	}

	/**
	 * value is read with parseString rather than a numeric helper, so the item holds it as a
	 * String next to the boolean isContributing flag.
	 */
	private AnnexAnnexEntity.TerrainBonusesItem parseTerrainBonusesItem(
			JsonObject obj) {
		AnnexAnnexEntity.TerrainBonusesItem result = new AnnexAnnexEntity.TerrainBonusesItem();

		String text = parseString(obj, TERRAINBONUSESITEM_TEXT);
		result.setText(text);

		String value = parseString(obj, TERRAINBONUSESITEM_VALUE);
		result.setValue(value);

		boolean isContributing = parseBoolean(obj, TERRAINBONUSESITEM_ISCONTRIBUTING);
		result.setIsContributing(isContributing);

		return result;
	}
}
