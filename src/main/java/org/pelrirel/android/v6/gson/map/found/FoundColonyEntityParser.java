/*
 * Builds a FoundColonyEntity from one JSON object. deserializeEntity reads the top-level keys one
 * at a time, each with a base-class helper, and passes every value to the matching setter. Three
 * nested structures go to private helpers: the specialResource object, the requiredResources
 * object and each element of the terrainBonuses array. Each helper returns a new nested
 * FoundColonyEntity value. No state is kept between calls, so every call builds a fresh entity
 * graph.
 */
package org.pelrirel.android.v6.gson.map.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

public class FoundColonyEntityParser extends AbstractEntityParser<FoundColonyEntity> {

	/**
	 * JSON key names. The FOUNDCOLONYENTITY_ keys are read from the top-level object. The
	 * SPECIALRESOURCE_, TERRAINBONUSESITEM_ and REQUIREDRESOURCES_ keys are read from inside the
	 * matching nested object or array element. Renaming a JSON field means changing only its
	 * constant here.
	 */
	private static final String FOUNDCOLONYENTITY_DISTANCE = "distance";
	private static final String FOUNDCOLONYENTITY_FOUNDATIONTIME = "foundationTime";
	private static final String FOUNDCOLONYENTITY_FREEPOPULATION = "freePopulation";
	private static final String FOUNDCOLONYENTITY_FROMDISTANCE = "fromDistance";
	private static final String FOUNDCOLONYENTITY_HASSPECIALRESOURCEBONUS = "hasSpecialResourceBonus";
	private static final String FOUNDCOLONYENTITY_MODIFIERID = "modifierId";
	private static final String FOUNDCOLONYENTITY_REQUIREDFREEPOPULATION = "requiredFreePopulation";
	private static final String FOUNDCOLONYENTITY_REQUIREDRESOURCES = "requiredResources";
	private static final String FOUNDCOLONYENTITY_SPECIALRESOURCE = "specialResource";
	private static final String FOUNDCOLONYENTITY_TERRAINBONUSES = "terrainBonuses";
	private static final String FOUNDCOLONYENTITY_TERRAINTYPE = "terrainType";
	private static final String FOUNDCOLONYENTITY_TRAVELTIME = "travelTime";
	private static final String SPECIALRESOURCE_DESCRIPTION = "description";
	private static final String SPECIALRESOURCE_ID = "id";
	private static final String SPECIALRESOURCE_NAME = "name";
	private static final String TERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String TERRAINBONUSESITEM_TEXT = "text";
	private static final String TERRAINBONUSESITEM_VALUE = "value";
	private static final String REQUIREDRESOURCES_WOOD = "wood";
	private static final String REQUIREDRESOURCES_STONE = "stone";
	private static final String REQUIREDRESOURCES_IRON = "iron";
	private static final String REQUIREDRESOURCES_GOLD = "gold";

	/**
	 * Reads each key and passes it to its setter. The special resource and the required resources
	 * can come back null when their nested objects are not found, so the finished entity may hold
	 * null for those two fields.
	 */
	@Override
	protected FoundColonyEntity deserializeEntity(JsonObject jsonObject,
			Type type, JsonDeserializationContext jsonDeserializationContext) {
		FoundColonyEntity entity = new FoundColonyEntity();

		boolean hasSpecialResourceBonus = parseBoolean(jsonObject, FOUNDCOLONYENTITY_HASSPECIALRESOURCEBONUS);
		entity.setHasSpecialResourceBonus(hasSpecialResourceBonus);

		FoundColonyEntity.SpecialResource specialResource = parseSpecialResource(jsonObject, FOUNDCOLONYENTITY_SPECIALRESOURCE);
		entity.setSpecialResource(specialResource);

		String terrainType = parseString(jsonObject, FOUNDCOLONYENTITY_TERRAINTYPE);
		entity.setTerrainType(terrainType);

		// The anonymous NodeParser turns one array element into one TerrainBonusesItem. Every
		// element must be a JSON object: Gson's getAsJsonObject throws IllegalStateException for a
		// primitive, array or JsonNull element, and that exception ends the whole deserialization.
		FoundColonyEntity.TerrainBonusesItem[] terrainBonuses = parseArray(jsonObject, FOUNDCOLONYENTITY_TERRAINBONUSES, new BaseParser.NodeParser<FoundColonyEntity.TerrainBonusesItem>() {
			@Override
			public FoundColonyEntity.TerrainBonusesItem parseNode(JsonElement arrayItem) {
				JsonObject arrayObject = arrayItem.getAsJsonObject();
				return parseTerrainBonusesItem(arrayObject);
			}
		});
		entity.setTerrainBonuses(terrainBonuses);

		int distance = parseInt(jsonObject, FOUNDCOLONYENTITY_DISTANCE);
		entity.setDistance(distance);

		int fromDistance = parseInt(jsonObject, FOUNDCOLONYENTITY_FROMDISTANCE);
		entity.setFromDistance(fromDistance);

		int travelTime = parseInt(jsonObject, FOUNDCOLONYENTITY_TRAVELTIME);
		entity.setTravelTime(travelTime);

		int foundationTime = parseInt(jsonObject, FOUNDCOLONYENTITY_FOUNDATIONTIME);
		entity.setFoundationTime(foundationTime);

		FoundColonyEntity.RequiredResources requiredResources = parseRequiredResources(jsonObject, FOUNDCOLONYENTITY_REQUIREDRESOURCES);
		entity.setRequiredResources(requiredResources);

		int freePopulation = parseInt(jsonObject, FOUNDCOLONYENTITY_FREEPOPULATION);
		entity.setFreePopulation(freePopulation);

		int requiredFreePopulation = parseInt(jsonObject, FOUNDCOLONYENTITY_REQUIREDFREEPOPULATION);
		entity.setRequiredFreePopulation(requiredFreePopulation);

		// modifierId is read as a String here, while FoundCommersialPointEntityParser reads the
		// same key as an int. Any change to this line has to follow the JSON value's type for this
		// entity.
		String modifierId = parseString(jsonObject, FOUNDCOLONYENTITY_MODIFIERID);
		entity.setModifierId(modifierId);

		return entity;
	}

	/**
	 * Looks up the nested object stored under the key name. When getJsonObject yields null, the
	 * method returns null rather than an empty SpecialResource, so code reading the entity's
	 * special resource must handle null. Otherwise it fills id, name and description from that
	 * nested object only, not from the top level.
	 */
	private FoundColonyEntity.SpecialResource parseSpecialResource(JsonObject obj, final String name) {

		JsonObject jsonObject = getJsonObject(obj, name);
		if (jsonObject == null) {
			return null;
		}
		FoundColonyEntity.SpecialResource entity = new FoundColonyEntity.SpecialResource();

		int id = parseInt(jsonObject, SPECIALRESOURCE_ID);
		entity.setId(id);

		// resourceName avoids shadowing the parameter name, which holds the JSON key of the nested
		// object, not the resource's display name.
		String resourceName = parseString(jsonObject, SPECIALRESOURCE_NAME);
		entity.setName(resourceName);

		String description = parseString(jsonObject, SPECIALRESOURCE_DESCRIPTION);
		entity.setDescription(description);

		return entity;
	}

	/**
	 * Runs once for each terrainBonuses element and receives an object already checked by
	 * getAsJsonObject. text and value are both kept as strings, and value is not converted to a
	 * number. isContributing is read as a boolean.
	 */
	private FoundColonyEntity.TerrainBonusesItem parseTerrainBonusesItem(JsonObject jsonObject) {
		FoundColonyEntity.TerrainBonusesItem arrayElement = new FoundColonyEntity.TerrainBonusesItem();

		String text = parseString(jsonObject, TERRAINBONUSESITEM_TEXT);
		arrayElement.setText(text);

		String value = parseString(jsonObject, TERRAINBONUSESITEM_VALUE);
		arrayElement.setValue(value);

		boolean isContributing = parseBoolean(jsonObject, TERRAINBONUSESITEM_ISCONTRIBUTING);
		arrayElement.setIsContributing(isContributing);

		return arrayElement;
	}

	/**
	 * Follows the same rule as parseSpecialResource: a null nested object gives a null result.
	 * Otherwise it fills the four int amounts (wood, stone, iron, gold) from inside the
	 * requiredResources object.
	 */
	private FoundColonyEntity.RequiredResources parseRequiredResources(JsonObject obj, final String name) {

		JsonObject jsonObject = getJsonObject(obj, name);
		if (jsonObject == null) {
			return null;
		}
		FoundColonyEntity.RequiredResources entity = new FoundColonyEntity.RequiredResources();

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
