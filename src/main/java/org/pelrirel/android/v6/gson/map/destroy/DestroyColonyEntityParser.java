/*
 * Builds a DestroyColonyEntity from a JSON object. The scalar fields (the special-resource flag,
 * terrain type, distance, points, population to return and its target, travel time and destroy id)
 * are read directly from the outer object. The specialResource property is read as a nested
 * object. The terrainBonuses and governorBonuses arrays are each mapped element by element,
 * through an anonymous NodeParser, into item objects. Three private helpers each build one nested
 * type from its own JsonObject, and none of them keeps state of its own.
 */
package org.pelrirel.android.v6.gson.map.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;

public class DestroyColonyEntityParser extends AbstractEntityParser<DestroyColonyEntity> {

	/**
	 * TERRAINBONUSESITEM and GOVERNORBONUSESITEM share the strings "text" and "value". This is
	 * harmless because each key is looked up only inside its own bonus element, never in the outer
	 * object.
	 */
	private static final String TERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String TERRAINBONUSESITEM_TEXT = "text";
	private static final String TERRAINBONUSESITEM_VALUE = "value";
	private static final String DESTROYCOLONYENTITY_DESTROYID = "destroyId";
	private static final String DESTROYCOLONYENTITY_TRAVELTIME = "travelTime";
	private static final String DESTROYCOLONYENTITY_POPULATIONTORETURN = "populationToReturn";
	private static final String SPECIALRESOURCE_DESCRIPTION = "description";
	private static final String DESTROYCOLONYENTITY_GOVERNORBONUSES = "governorBonuses";
	private static final String DESTROYCOLONYENTITY_RETURNPOPULATIONTO = "returnPopulationTo";
	private static final String DESTROYCOLONYENTITY_HASSPECIALRESOURCEBONUS = "hasSpecialResourceBonus";
	private static final String GOVERNORBONUSESITEM_VALUE = "value";
	private static final String GOVERNORBONUSESITEM_TEXT = "text";
	private static final String DESTROYCOLONYENTITY_TERRAINTYPE = "terrainType";
	private static final String SPECIALRESOURCE_NAME = "name";
	private static final String DESTROYCOLONYENTITY_DISTANCE = "distance";
	private static final String DESTROYCOLONYENTITY_SPECIALRESOURCE = "specialResource";
	private static final String DESTROYCOLONYENTITY_POINTS = "points";
	private static final String DESTROYCOLONYENTITY_TERRAINBONUSES = "terrainBonuses";

	@Override
	protected DestroyColonyEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext ctx) {
		DestroyColonyEntity destroyColonyEntity = new DestroyColonyEntity();
		// The flag is stored exactly as read. Nothing here checks it against whether
		// specialResource is present, so the entity can hold a true flag with a null resource, or
		// the reverse.
		boolean hasSpecialResourceBonus = parseBoolean(json, DESTROYCOLONYENTITY_HASSPECIALRESOURCEBONUS);
		destroyColonyEntity.setHasSpecialResourceBonus(hasSpecialResourceBonus);
		DestroyColonyEntity.SpecialResource specialResource = parseSpecialResource(json, DESTROYCOLONYENTITY_SPECIALRESOURCE);
		destroyColonyEntity.setSpecialResource(specialResource);
		String terrainType = parseString(json, DESTROYCOLONYENTITY_TERRAINTYPE);
		destroyColonyEntity.setTerrainType(terrainType);
		DestroyColonyEntity.TerrainBonusesItem[] terrainBonuses = parseArray(json, DESTROYCOLONYENTITY_TERRAINBONUSES,
				new BaseParser.NodeParser<DestroyColonyEntity.TerrainBonusesItem>() {
					@Override
					public DestroyColonyEntity.TerrainBonusesItem parseNode(JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException for a terrainBonuses
						// element that is not an object, so one malformed entry fails the whole
						// entity.
						JsonObject json = node.getAsJsonObject();
						return parseTerrainBonusesItem(json);
					}
				});
		destroyColonyEntity.setTerrainBonuses(terrainBonuses);
		DestroyColonyEntity.GovernorBonusesItem[] governorBonuses = parseArray(json, DESTROYCOLONYENTITY_GOVERNORBONUSES,
				new BaseParser.NodeParser<DestroyColonyEntity.GovernorBonusesItem>() {
					@Override
					public DestroyColonyEntity.GovernorBonusesItem parseNode(JsonElement node) {
						// The same rule holds for governorBonuses: any non-object element throws
						// instead of being skipped or left as null.
						JsonObject json = node.getAsJsonObject();
						return parseGovernorBonusesItem(json);
					}
				});
		destroyColonyEntity.setGovernorBonuses(governorBonuses);
		// The numeric fields from here to destroyId are stored as parseInt returns them, with no
		// range check. A zero or negative distance or travelTime therefore reaches the entity
		// unchanged.
		int distance = parseInt(json, DESTROYCOLONYENTITY_DISTANCE);
		destroyColonyEntity.setDistance(distance);
		int points = parseInt(json, DESTROYCOLONYENTITY_POINTS);
		destroyColonyEntity.setPoints(points);
		int populationToReturn = parseInt(json, DESTROYCOLONYENTITY_POPULATIONTORETURN);
		destroyColonyEntity.setPopulationToReturn(populationToReturn);
		String returnPopulationTo = parseString(json, DESTROYCOLONYENTITY_RETURNPOPULATIONTO);
		destroyColonyEntity.setReturnPopulationTo(returnPopulationTo);
		int travelTime = parseInt(json, DESTROYCOLONYENTITY_TRAVELTIME);
		destroyColonyEntity.setTravelTime(travelTime);
		int destroyId = parseInt(json, DESTROYCOLONYENTITY_DESTROYID);
		destroyColonyEntity.setDestroyId(destroyId);
		return destroyColonyEntity;
	}

	/**
	 * The special resource is looked up by property name, unlike the array items, which are handed
	 * over already extracted. If getJsonObject yields null, the method returns null rather than an
	 * empty SpecialResource, so code reading the entity must handle a null resource.
	 */
	private DestroyColonyEntity.SpecialResource parseSpecialResource(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) return null;
		DestroyColonyEntity.SpecialResource specialResource = new DestroyColonyEntity.SpecialResource();
		String name = parseString(json, SPECIALRESOURCE_NAME);
		specialResource.setName(name);
		String description = parseString(json, SPECIALRESOURCE_DESCRIPTION);
		specialResource.setDescription(description);
		return specialResource;
	}

	/**
	 * The bonus value is read with parseString, not parseInt, so it is stored in whatever textual
	 * form the JSON carries. isContributing is the only boolean on the item.
	 */
	private DestroyColonyEntity.TerrainBonusesItem parseTerrainBonusesItem(JsonObject json) {
		DestroyColonyEntity.TerrainBonusesItem terrainBonusesItem = new DestroyColonyEntity.TerrainBonusesItem();
		String text = parseString(json, TERRAINBONUSESITEM_TEXT);
		terrainBonusesItem.setText(text);
		String value = parseString(json, TERRAINBONUSESITEM_VALUE);
		terrainBonusesItem.setValue(value);
		boolean isContributing = parseBoolean(json, TERRAINBONUSESITEM_ISCONTRIBUTING);
		terrainBonusesItem.setIsContributing(isContributing);
		return terrainBonusesItem;
	}

	/**
	 * Governor bonus items have the same text/value shape as terrain items but no isContributing
	 * flag. Their value is likewise kept as a string.
	 */
	private DestroyColonyEntity.GovernorBonusesItem parseGovernorBonusesItem(JsonObject json) {
		DestroyColonyEntity.GovernorBonusesItem governorBonusesItem = new DestroyColonyEntity.GovernorBonusesItem();
		String text = parseString(json, GOVERNORBONUSESITEM_TEXT);
		governorBonusesItem.setText(text);
		String value = parseString(json, GOVERNORBONUSESITEM_VALUE);
		governorBonusesItem.setValue(value);
		return governorBonusesItem;
	}
}
