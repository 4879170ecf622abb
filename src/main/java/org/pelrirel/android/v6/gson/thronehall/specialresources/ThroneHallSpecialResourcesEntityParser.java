/*
 * Turns a JSON object into a ThroneHallSpecialResourcesEntity by reading its "specialResources"
 * array with the inherited parseArray, which hands each element to an anonymous node parser. Each
 * element is read as a JSON object and mapped field by field into a SpecialResourcesItem by
 * parseSpecialResourcesItem. The resulting array is stored on a new entity. The key constants are
 * the only link between JSON names and setters.
 */
package org.pelrirel.android.v6.gson.thronehall.specialresources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;

public class ThroneHallSpecialResourcesEntityParser extends
		AbstractEntityParser<ThroneHallSpecialResourcesEntity> {

	private static final String THRONEHALLSPECIALRESOURCESENTITY_SPECIALRESOURCES = "specialResources";

	/**
	 * Receives a JsonObject rather than a raw element, and builds a new entity on every call, so
	 * the parser keeps no per-parse state.
	 */
	@Override
	protected ThroneHallSpecialResourcesEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		ThroneHallSpecialResourcesEntity throneHallSpecialResourcesEntity = new ThroneHallSpecialResourcesEntity();
		ThroneHallSpecialResourcesEntity.SpecialResourcesItem[] specialResources = parseArray(
				json, THRONEHALLSPECIALRESOURCESENTITY_SPECIALRESOURCES,
				new BaseParser.NodeParser<ThroneHallSpecialResourcesEntity.SpecialResourcesItem>() {

					@Override
					public ThroneHallSpecialResourcesEntity.SpecialResourcesItem parseNode(JsonElement node) {
						// getAsJsonObject throws IllegalStateException when an array element is
						// not an object, so every element of the array must be a JSON object.
						JsonObject json = node.getAsJsonObject();
						return parseSpecialResourcesItem(json);
					}
				});
		throneHallSpecialResourcesEntity.setSpecialResources(specialResources);
		return throneHallSpecialResourcesEntity;
	}

	private static final String SPECIALRESOURCESITEM_ID = "id";
	private static final String SPECIALRESOURCESITEM_NAME = "name";
	private static final String SPECIALRESOURCESITEM_BONUSNAME = "bonusName";
	private static final String SPECIALRESOURCESITEM_BONUSPERCENT = "bonusPercent";
	private static final String SPECIALRESOURCESITEM_HOLDING = "holding";
	private static final String SPECIALRESOURCESITEM_DISTANCE = "distance";

	/**
	 * Reads id, bonusPercent and distance as ints and name, bonusName and holding as strings. The
	 * order of the steps does not matter because each key is looked up on its own.
	 */
	private ThroneHallSpecialResourcesEntity.SpecialResourcesItem parseSpecialResourcesItem(
			JsonObject json) {
		ThroneHallSpecialResourcesEntity.SpecialResourcesItem specialResourcesItem = new ThroneHallSpecialResourcesEntity.SpecialResourcesItem();

		int id = parseInt(json, SPECIALRESOURCESITEM_ID);
		specialResourcesItem.setId(id);

		String name = parseString(json, SPECIALRESOURCESITEM_NAME);
		specialResourcesItem.setName(name);

		String bonusName = parseString(json, SPECIALRESOURCESITEM_BONUSNAME);
		specialResourcesItem.setBonusName(bonusName);

		int bonusPercent = parseInt(json, SPECIALRESOURCESITEM_BONUSPERCENT);
		specialResourcesItem.setBonusPercent(bonusPercent);

		String holding = parseString(json, SPECIALRESOURCESITEM_HOLDING);
		specialResourcesItem.setHolding(holding);

		int distance = parseInt(json, SPECIALRESOURCESITEM_DISTANCE);
		specialResourcesItem.setDistance(distance);

		return specialResourcesItem;
	}
}
