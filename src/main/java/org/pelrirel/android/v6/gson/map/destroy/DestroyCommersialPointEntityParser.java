/*
 * Builds a DestroyCommersialPointEntity from a JSON object. The hasSpecialTerrainBonus flag,
 * terrain type, distance, points and destroy id are read as scalars, specialResource as a nested
 * object, and terrainBonuses as an array mapped element by element into TerrainBonusesItem
 * objects. The structure follows the colony parser without governor bonuses, population and travel
 * time. Here the flag is keyed hasSpecialTerrainBonus, whereas the colony parser uses
 * hasSpecialResourceBonus.
 */
package org.pelrirel.android.v6.gson.map.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;

public class DestroyCommersialPointEntityParser extends AbstractEntityParser<DestroyCommersialPointEntity> {

	/**
	 * TERRAINBONUSESITEM keys are resolved only inside one terrain bonus element. SPECIALRESOURCE
	 * keys are resolved only inside the nested specialResource object.
	 */
	private static final String TERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String TERRAINBONUSESITEM_TEXT = "text";
	private static final String TERRAINBONUSESITEM_VALUE = "value";
	private static final String DESTROYCOMMERSIALPOINTENTITY_DESTROYID = "destroyId";
	private static final String SPECIALRESOURCE_DESCRIPTION = "description";
	private static final String DESTROYCOMMERSIALPOINTENTITY_HASSPECIALTERRAINBONUS = "hasSpecialTerrainBonus";
	private static final String DESTROYCOMMERSIALPOINTENTITY_TERRAINTYPE = "terrainType";
	private static final String SPECIALRESOURCE_NAME = "name";
	private static final String DESTROYCOMMERSIALPOINTENTITY_DISTANCE = "distance";
	private static final String DESTROYCOMMERSIALPOINTENTITY_SPECIALRESOURCE = "specialResource";
	private static final String DESTROYCOMMERSIALPOINTENTITY_POINTS = "points";
	private static final String DESTROYCOMMERSIALPOINTENTITY_TERRAINBONUSES = "terrainBonuses";

	@Override
	protected DestroyCommersialPointEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext ctx) {
		DestroyCommersialPointEntity destroyCommersialPointEntity = new DestroyCommersialPointEntity();
		// The flag is stored as read. It is not derived from, or checked against, the
		// specialResource object parsed next.
		boolean hasSpecialTerrainBonus = parseBoolean(json, DESTROYCOMMERSIALPOINTENTITY_HASSPECIALTERRAINBONUS);
		destroyCommersialPointEntity.setHasSpecialTerrainBonus(hasSpecialTerrainBonus);
		DestroyCommersialPointEntity.SpecialResource specialResource = parseSpecialResource(json, DESTROYCOMMERSIALPOINTENTITY_SPECIALRESOURCE);
		destroyCommersialPointEntity.setSpecialResource(specialResource);
		String terrainType = parseString(json, DESTROYCOMMERSIALPOINTENTITY_TERRAINTYPE);
		destroyCommersialPointEntity.setTerrainType(terrainType);
		DestroyCommersialPointEntity.TerrainBonusesItem[] terrainBonuses = parseArray(json, DESTROYCOMMERSIALPOINTENTITY_TERRAINBONUSES,
				new BaseParser.NodeParser<DestroyCommersialPointEntity.TerrainBonusesItem>() {
					@Override
					public DestroyCommersialPointEntity.TerrainBonusesItem parseNode(JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException for a non-object
						// array element, so a malformed bonus entry stops the whole parse.
						JsonObject json = node.getAsJsonObject();
						return parseTerrainBonusesItem(json);
					}
				});
		destroyCommersialPointEntity.setTerrainBonuses(terrainBonuses);
		// distance, points and destroyId are ints taken as parseInt returns them, with no range
		// check.
		int distance = parseInt(json, DESTROYCOMMERSIALPOINTENTITY_DISTANCE);
		destroyCommersialPointEntity.setDistance(distance);
		int points = parseInt(json, DESTROYCOMMERSIALPOINTENTITY_POINTS);
		destroyCommersialPointEntity.setPoints(points);
		int destroyId = parseInt(json, DESTROYCOMMERSIALPOINTENTITY_DESTROYID);
		destroyCommersialPointEntity.setDestroyId(destroyId);
		return destroyCommersialPointEntity;
	}

	/**
	 * Returns null when getJsonObject finds no object under propertyName. Otherwise it builds a
	 * SpecialResource from its name and description strings.
	 */
	private DestroyCommersialPointEntity.SpecialResource parseSpecialResource(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) return null;
		DestroyCommersialPointEntity.SpecialResource specialResource = new DestroyCommersialPointEntity.SpecialResource();
		String name = parseString(json, SPECIALRESOURCE_NAME);
		specialResource.setName(name);
		String description = parseString(json, SPECIALRESOURCE_DESCRIPTION);
		specialResource.setDescription(description);
		return specialResource;
	}

	/**
	 * Converts one terrain bonus element. text and value stay strings, and only isContributing is
	 * read as a boolean.
	 */
	private DestroyCommersialPointEntity.TerrainBonusesItem parseTerrainBonusesItem(JsonObject json) {
		DestroyCommersialPointEntity.TerrainBonusesItem terrainBonusesItem = new DestroyCommersialPointEntity.TerrainBonusesItem();
		String text = parseString(json, TERRAINBONUSESITEM_TEXT);
		terrainBonusesItem.setText(text);
		String value = parseString(json, TERRAINBONUSESITEM_VALUE);
		terrainBonusesItem.setValue(value);
		boolean isContributing = parseBoolean(json, TERRAINBONUSESITEM_ISCONTRIBUTING);
		terrainBonusesItem.setIsContributing(isContributing);
		return terrainBonusesItem;
	}
}
