/*
 * Builds a FoundCommersialPointEntity from one JSON object. The structure is the same as the
 * colony parser: top-level keys go straight to setters, and the specialResource object, the
 * requiredResources object and each terrainBonuses element go to private helpers that build the
 * nested FoundCommersialPointEntity types. This entity adds an int terrainId and has no population
 * or special-bonus fields. Each call builds fresh objects and keeps no state.
 */
package org.pelrirel.android.v6.gson.map.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;

public class FoundCommersialPointEntityParser extends
		AbstractEntityParser<FoundCommersialPointEntity> {

	/**
	 * Key constants. The FOUNDCOMMERSIALPOINTENTITY_ keys come from the top level, and the other
	 * prefixes name keys inside the nested objects and array elements. The key strings match those
	 * in the colony parser, but this class has no fromDistance or population keys and adds
	 * terrainId.
	 */
	private static final String FOUNDCOMMERSIALPOINTENTITY_DISTANCE = "distance";
	private static final String FOUNDCOMMERSIALPOINTENTITY_FOUNDATIONTIME = "foundationTime";
	private static final String FOUNDCOMMERSIALPOINTENTITY_MODIFIERID = "modifierId";
	private static final String FOUNDCOMMERSIALPOINTENTITY_REQUIREDRESOURCES = "requiredResources";
	private static final String FOUNDCOMMERSIALPOINTENTITY_SPECIALRESOURCE = "specialResource";
	private static final String FOUNDCOMMERSIALPOINTENTITY_TERRAINBONUSES = "terrainBonuses";
	private static final String FOUNDCOMMERSIALPOINTENTITY_TERRAINID = "terrainId";
	private static final String FOUNDCOMMERSIALPOINTENTITY_TERRAINTYPE = "terrainType";
	private static final String FOUNDCOMMERSIALPOINTENTITY_TRAVELTIME = "travelTime";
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
	 * Fills the entity in a fixed sequence of independent reads. No value depends on an earlier
	 * one. Special resource and required resources may end up null when their nested objects are
	 * not found.
	 */
	@Override
	protected FoundCommersialPointEntity deserializeEntity(
			JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		FoundCommersialPointEntity entity = new FoundCommersialPointEntity();

		// terrainId is read as an int here. FoundModifiersEntityParser reads a terrainId key as a
		// String, so the two parsers cannot share this line unchanged.
		int terrainId = parseInt(jsonObject,
				FOUNDCOMMERSIALPOINTENTITY_TERRAINID);
		entity.setTerrainId(terrainId);

		// modifierId is an int for this entity, whereas the colony parser stores the same key as a
		// String.
		int modifierId = parseInt(jsonObject,
				FOUNDCOMMERSIALPOINTENTITY_MODIFIERID);
		entity.setModifierId(modifierId);

		FoundCommersialPointEntity.SpecialResource specialResource = parseSpecialResource(
				jsonObject, FOUNDCOMMERSIALPOINTENTITY_SPECIALRESOURCE);
		entity.setSpecialResource(specialResource);

		String terrainType = parseString(jsonObject,
				FOUNDCOMMERSIALPOINTENTITY_TERRAINTYPE);
		entity.setTerrainType(terrainType);

		// Each terrainBonuses element is converted by the anonymous NodeParser. An element that is
		// not a JSON object makes getAsJsonObject throw IllegalStateException, which ends parsing
		// of the whole entity.
		FoundCommersialPointEntity.TerrainBonusesItem[] terrainBonuses = parseArray(
				jsonObject,
				FOUNDCOMMERSIALPOINTENTITY_TERRAINBONUSES,
				new BaseParser.NodeParser<FoundCommersialPointEntity.TerrainBonusesItem>() {
					@Override
					public FoundCommersialPointEntity.TerrainBonusesItem parseNode(
							JsonElement arrayItem) {
						JsonObject arrayObject = arrayItem.getAsJsonObject();
						return parseTerrainBonusesItem(arrayObject);
					}
				});
		entity.setTerrainBonuses(terrainBonuses);

		int distance = parseInt(jsonObject,
				FOUNDCOMMERSIALPOINTENTITY_DISTANCE);
		entity.setDistance(distance);

		int travelTime = parseInt(jsonObject,
				FOUNDCOMMERSIALPOINTENTITY_TRAVELTIME);
		entity.setTravelTime(travelTime);

		int foundationTime = parseInt(jsonObject,
				FOUNDCOMMERSIALPOINTENTITY_FOUNDATIONTIME);
		entity.setFoundationTime(foundationTime);

		FoundCommersialPointEntity.RequiredResources requiredResources = parseRequiredResources(
				jsonObject, FOUNDCOMMERSIALPOINTENTITY_REQUIREDRESOURCES);
		entity.setRequiredResources(requiredResources);

		return entity;
	}

	/**
	 * Returns null when getJsonObject yields null for the key name, so holders of the entity must
	 * expect a null special resource. Otherwise it reads id as an int and name and description as
	 * strings, all from the nested object.
	 */
	private FoundCommersialPointEntity.SpecialResource parseSpecialResource(
			JsonObject obj, final String name) {

		JsonObject jsonObject = getJsonObject(obj, name);
		if (jsonObject == null) {
			return null;
		}
		FoundCommersialPointEntity.SpecialResource entity = new FoundCommersialPointEntity.SpecialResource();

		int id = parseInt(jsonObject, SPECIALRESOURCE_ID);
		entity.setId(id);

		// resourceName keeps the parameter name, which is the lookup key, unshadowed.
		String resourceName = parseString(jsonObject, SPECIALRESOURCE_NAME);
		entity.setName(resourceName);

		String description = parseString(jsonObject, SPECIALRESOURCE_DESCRIPTION);
		entity.setDescription(description);

		return entity;
	}

	/**
	 * Called once per array element. It keeps text and value as strings and isContributing as a
	 * boolean, the same fields the colony parser reads for its bonus items.
	 */
	private FoundCommersialPointEntity.TerrainBonusesItem parseTerrainBonusesItem(
			JsonObject jsonObject) {
		FoundCommersialPointEntity.TerrainBonusesItem arrayElement = new FoundCommersialPointEntity.TerrainBonusesItem();

		String text = parseString(jsonObject, TERRAINBONUSESITEM_TEXT);
		arrayElement.setText(text);

		String value = parseString(jsonObject, TERRAINBONUSESITEM_VALUE);
		arrayElement.setValue(value);

		boolean isContributing = parseBoolean(jsonObject,
				TERRAINBONUSESITEM_ISCONTRIBUTING);
		arrayElement.setIsContributing(isContributing);

		return arrayElement;
	}

	/**
	 * A null nested object gives null. Otherwise the four int amounts wood, stone, iron and gold
	 * are copied into a new RequiredResources.
	 */
	private FoundCommersialPointEntity.RequiredResources parseRequiredResources(
			JsonObject obj, final String name) {

		JsonObject jsonObject = getJsonObject(obj, name);
		if (jsonObject == null) {
			return null;
		}
		FoundCommersialPointEntity.RequiredResources entity = new FoundCommersialPointEntity.RequiredResources();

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
