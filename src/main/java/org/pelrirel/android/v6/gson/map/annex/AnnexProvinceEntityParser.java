/*
 * Builds an AnnexProvinceEntity from a JSON object with three nested objects and one array.
 * deserializeEntity reads the special-resource flag, the two population numbers and the terrain
 * type directly. It delegates specialResource, requiredResources and resources to helpers that
 * look up a child object and return null when getJsonObject yields none, and it maps
 * terrainBonuses through parseArray with an anonymous NodeParser. Required resources are read as
 * int and stored through the IRequiredResources interface, whereas available resources are read as
 * long into the concrete Resources type. The class keeps only constant key names.
 */
package org.pelrirel.android.v6.gson.map.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;

public class AnnexProvinceEntityParser extends
		AbstractEntityParser<AnnexProvinceEntity> {
	/**
	 * Top-level keys come first, then keys read inside the nested objects; REQUIREDRESOURCES_ and
	 * RESOURCES_ use identical strings because they are read from different child objects.
	 */
	private static final String ANNEXPROVINCEENTITY_FREEPOPULATION = "freePopulation";
	private static final String ANNEXPROVINCEENTITY_HASSPECIALRESOURCEBONUS = "hasSpecialResourceBonus";
	private static final String ANNEXPROVINCEENTITY_REQUIREDFREEPOPULATION = "requiredFreePopulation";
	private static final String ANNEXPROVINCEENTITY_REQUIREDRESOURCES = "requiredResources";
	private static final String ANNEXPROVINCEENTITY_RESOURCES = "resources";
	private static final String ANNEXPROVINCEENTITY_SPECIALRESOURCE = "specialResource";
	private static final String ANNEXPROVINCEENTITY_TERRAINBONUSES = "terrainBonuses";
	private static final String ANNEXPROVINCEENTITY_TERRAINTYPE = "terrainType";
	private static final String REQUIREDRESOURCES_GOLD = "gold";
	private static final String REQUIREDRESOURCES_IRON = "iron";
	private static final String REQUIREDRESOURCES_STONE = "stone";
	private static final String REQUIREDRESOURCES_WOOD = "wood";
	private static final String RESOURCES_GOLD = "gold";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_WOOD = "wood";
	private static final String SPECIALRESOURCE_DESCRIPTION = "description";
	private static final String SPECIALRESOURCE_ID = "id";
	private static final String SPECIALRESOURCE_NAME = "name";
	private static final String TERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String TERRAINBONUSESITEM_TEXT = "text";
	private static final String TERRAINBONUSESITEM_VALUE = "value";

	@Override
	protected AnnexProvinceEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		AnnexProvinceEntity result = new AnnexProvinceEntity();

		// The flag and the specialResource object are read independently, so the entity can hold a
		// true flag with a null specialResource, or the reverse, if the payload has them that way.
		boolean hasSpecialResourceBonus = parseBoolean(json, ANNEXPROVINCEENTITY_HASSPECIALRESOURCEBONUS);
		result.setHasSpecialResourceBonus(hasSpecialResourceBonus);

		AnnexProvinceEntity.SpecialResource specialResource = parseSpecialResource(
				json, ANNEXPROVINCEENTITY_SPECIALRESOURCE);
		result.setSpecialResource(specialResource);

		// requiredFreePopulation and freePopulation are stored as read with no comparison here, so
		// for example 50 required against 30 free is passed on unchanged.
		int requiredFreePopulation = parseInt(json, ANNEXPROVINCEENTITY_REQUIREDFREEPOPULATION);
		result.setRequiredFreePopulation(requiredFreePopulation);

		// terrainType is a string here, whereas the terrains and modifiers parsers carry terrain
		// ids as ints.
		String terrainType = parseString(json, ANNEXPROVINCEENTITY_TERRAINTYPE);
		result.setTerrainType(terrainType);

		int freePopulation = parseInt(json, ANNEXPROVINCEENTITY_FREEPOPULATION);
		result.setFreePopulation(freePopulation);

		AnnexProvinceEntity.TerrainBonusesItem[] terrainBonuses = parseArray(
				json, ANNEXPROVINCEENTITY_TERRAINBONUSES,
				new BaseParser.NodeParser<AnnexProvinceEntity.TerrainBonusesItem>() {
					@Override
					public AnnexProvinceEntity.TerrainBonusesItem parseNode(
							JsonElement element) {
						// getAsJsonObject throws IllegalStateException if an element of
						// terrainBonuses is not a JSON object.
						JsonObject obj = element.getAsJsonObject();
						return parseTerrainBonusesItem(obj);
					}
				});
		result.setTerrainBonuses(terrainBonuses);

		// Declared as IRequiredResources, so the entity receives the interface type even though
		// parseRequiredResources always builds an AnnexProvinceEntity.RequiredResources.
		IRequiredResources requiredResources = parseRequiredResources(json,
				ANNEXPROVINCEENTITY_REQUIREDRESOURCES);
		result.setRequiredResources(requiredResources);

		AnnexProvinceEntity.Resources resources = parseResources(json,
				ANNEXPROVINCEENTITY_RESOURCES);
		result.setResources(resources);

		return result;
	}

	/**
	 * Reads the four counts as long into the concrete Resources type; the wood, stone, iron, gold
	 * order does not matter since each is looked up by key.
	 */
	private AnnexProvinceEntity.Resources parseResources(JsonObject parent,
			String key) {
		JsonObject obj = getJsonObject(parent, key);
		if (obj == null) {
			return null;
		}
		AnnexProvinceEntity.Resources result = new AnnexProvinceEntity.Resources();

		long wood = parseLong(obj, RESOURCES_WOOD);
		result.setWood(wood);

		long stone = parseLong(obj, RESOURCES_STONE);
		result.setStone(stone);

		long iron = parseLong(obj, RESOURCES_IRON);
		result.setIron(iron);

		long gold = parseLong(obj, RESOURCES_GOLD);
		result.setGold(gold);

		return result;
	}

	/**
	 * All three fields, including id, are read as strings; returns null when no specialResource
	 * object is found.
	 */
	private AnnexProvinceEntity.SpecialResource parseSpecialResource(
			JsonObject parent, String key) {
		JsonObject obj = getJsonObject(parent, key);
		if (obj == null) {
			return null;
		}
		AnnexProvinceEntity.SpecialResource result = new AnnexProvinceEntity.SpecialResource();

		String name = parseString(obj, SPECIALRESOURCE_NAME);
		result.setName(name);

		String description = parseString(obj, SPECIALRESOURCE_DESCRIPTION);
		result.setDescription(description);

		String id = parseString(obj, SPECIALRESOURCE_ID);
		result.setId(id);

		return result;
	}

	private AnnexProvinceEntity.TerrainBonusesItem parseTerrainBonusesItem(
			JsonObject obj) {
		AnnexProvinceEntity.TerrainBonusesItem result = new AnnexProvinceEntity.TerrainBonusesItem();

		String text = parseString(obj, TERRAINBONUSESITEM_TEXT);
		result.setText(text);

		String value = parseString(obj, TERRAINBONUSESITEM_VALUE);
		result.setValue(value);

		boolean isContributing = parseBoolean(obj, TERRAINBONUSESITEM_ISCONTRIBUTING);
		result.setIsContributing(isContributing);

		return result;
	}

	/**
	 * Follows the same null rule as the other nested helpers, but the counts go through parseInt
	 * and the interface setters, so required amounts are held as ints while resources uses long.
	 */
	private IRequiredResources parseRequiredResources(JsonObject parent,
			String key) {
		JsonObject obj = getJsonObject(parent, key);
		if (obj == null) {
			return null;
		}
		IRequiredResources result = new AnnexProvinceEntity.RequiredResources();

		int wood = parseInt(obj, REQUIREDRESOURCES_WOOD);
		result.setWood(wood);

		int stone = parseInt(obj, REQUIREDRESOURCES_STONE);
		result.setStone(stone);

		int iron = parseInt(obj, REQUIREDRESOURCES_IRON);
		result.setIron(iron);

		int gold = parseInt(obj, REQUIREDRESOURCES_GOLD);
		result.setGold(gold);

		return result;
	}
}
