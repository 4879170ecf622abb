/*
 * Builds a FoundMilitaryPointEntity from one JSON object. It reads terrainId, terrainType,
 * distance, travelTime and foundationTime at the top level. It passes each terrainBonuses element
 * and the requiredResources object to private helpers that build the nested
 * FoundMilitaryPointEntity types. Unlike the colony and commercial point parsers, it reads no
 * specialResource or modifierId.
 */
package org.pelrirel.android.v6.gson.map.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;

public class FoundMilitaryPointEntityParser extends AbstractEntityParser<FoundMilitaryPointEntity> {

	/**
	 * Key constants. FOUNDMILITARYPOINTENTITY_ keys are top-level. TERRAINBONUSESITEM_ and
	 * REQUIREDRESOURCES_ keys are read inside array elements and the nested requiredResources
	 * object.
	 */
	private static final String FOUNDMILITARYPOINTENTITY_DISTANCE = "distance";
	private static final String FOUNDMILITARYPOINTENTITY_FOUNDATIONTIME = "foundationTime";
	private static final String FOUNDMILITARYPOINTENTITY_REQUIREDRESOURCES = "requiredResources";
	private static final String FOUNDMILITARYPOINTENTITY_TERRAINBONUSES = "terrainBonuses";
	private static final String FOUNDMILITARYPOINTENTITY_TERRAINID = "terrainId";
	private static final String FOUNDMILITARYPOINTENTITY_TERRAINTYPE = "terrainType";
	private static final String FOUNDMILITARYPOINTENTITY_TRAVELTIME = "travelTime";
	private static final String TERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String TERRAINBONUSESITEM_TEXT = "text";
	private static final String TERRAINBONUSESITEM_VALUE = "value";
	private static final String REQUIREDRESOURCES_WOOD = "wood";
	private static final String REQUIREDRESOURCES_STONE = "stone";
	private static final String REQUIREDRESOURCES_IRON = "iron";
	private static final String REQUIREDRESOURCES_GOLD = "gold";

	/**
	 * Each top-level value is read and set independently. Only requiredResources can end up null
	 * through its helper.
	 */
	@Override
	protected FoundMilitaryPointEntity deserializeEntity(JsonObject jsonObject,
			Type type, JsonDeserializationContext jsonDeserializationContext) {
		FoundMilitaryPointEntity entity = new FoundMilitaryPointEntity();

		int terrainId = parseInt(jsonObject, FOUNDMILITARYPOINTENTITY_TERRAINID);
		entity.setTerrainId(terrainId);

		String terrainType = parseString(jsonObject, FOUNDMILITARYPOINTENTITY_TERRAINTYPE);
		entity.setTerrainType(terrainType);

		// Every terrainBonuses element must be a JSON object. Otherwise getAsJsonObject throws
		// IllegalStateException and the entity is not produced.
		FoundMilitaryPointEntity.TerrainBonusesItem[] terrainBonuses = parseArray(jsonObject, FOUNDMILITARYPOINTENTITY_TERRAINBONUSES, new BaseParser.NodeParser<FoundMilitaryPointEntity.TerrainBonusesItem>() {
			@Override
			public FoundMilitaryPointEntity.TerrainBonusesItem parseNode(JsonElement arrayItem) {
				JsonObject arrayObject = arrayItem.getAsJsonObject();
				return parseTerrainBonusesItem(arrayObject);
			}
		});
		entity.setTerrainBonuses(terrainBonuses);

		int distance = parseInt(jsonObject, FOUNDMILITARYPOINTENTITY_DISTANCE);
		entity.setDistance(distance);

		int travelTime = parseInt(jsonObject, FOUNDMILITARYPOINTENTITY_TRAVELTIME);
		entity.setTravelTime(travelTime);

		int foundationTime = parseInt(jsonObject, FOUNDMILITARYPOINTENTITY_FOUNDATIONTIME);
		entity.setFoundationTime(foundationTime);

		FoundMilitaryPointEntity.RequiredResources requiredResources = parseRequiredResources(jsonObject, FOUNDMILITARYPOINTENTITY_REQUIREDRESOURCES);
		entity.setRequiredResources(requiredResources);

		return entity;
	}

	/**
	 * Builds one bonus item per array element. value stays a string, and isContributing is read as
	 * a boolean.
	 */
	private FoundMilitaryPointEntity.TerrainBonusesItem parseTerrainBonusesItem(JsonObject jsonObject) {
		FoundMilitaryPointEntity.TerrainBonusesItem arrayElement = new FoundMilitaryPointEntity.TerrainBonusesItem();

		String text = parseString(jsonObject, TERRAINBONUSESITEM_TEXT);
		arrayElement.setText(text);

		String value = parseString(jsonObject, TERRAINBONUSESITEM_VALUE);
		arrayElement.setValue(value);

		boolean isContributing = parseBoolean(jsonObject, TERRAINBONUSESITEM_ISCONTRIBUTING);
		arrayElement.setIsContributing(isContributing);

		return arrayElement;
	}

	/**
	 * Returns null when getJsonObject yields null for the key name. Otherwise it reads the four
	 * int resource amounts from the nested object into a new RequiredResources.
	 */
	private FoundMilitaryPointEntity.RequiredResources parseRequiredResources(JsonObject obj, final String name) {

		JsonObject jsonObject = getJsonObject(obj, name);
		if (jsonObject == null) {
			return null;
		}
		FoundMilitaryPointEntity.RequiredResources entity = new FoundMilitaryPointEntity.RequiredResources();

		int wood = parseInt(jsonObject, REQUIREDRESOURCES_WOOD);
		entity.setWood(wood);

		int stone = parseInt(jsonObject, REQUIREDRESOURCES_STONE);
		entity.setStone(stone);

		int iron = parseInt(jsonObject, REQUIREDRESOURCES_IRON);
		entity.setIron(iron);

		int gold = parseInt(jsonObject, REQUIREDRESOURCES_GOLD);
		entity.setGold(gold);

		return entity;
	}

}
