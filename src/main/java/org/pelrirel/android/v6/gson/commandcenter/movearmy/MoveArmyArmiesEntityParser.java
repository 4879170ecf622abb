/*
 * Reads an optional "units" object into a MoveArmyArmiesEntity and splits it into a "field" list
 * and a "garrison" list of unit entries. deserializeEntity calls parseUnits only when the key
 * exists. parseUnits fetches the nested object and builds a Units holder, then hands each key that
 * is present, as a JSON array, to parseFieldItems or parseGarrisonItems. Those methods size a Java
 * array to match the JSON array, fill it index by index with parseFieldItem or parseGarrisonItem,
 * and wrap it in a FieldItems or GarrisonItems container.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;

public class MoveArmyArmiesEntityParser extends
		AbstractEntityParser<MoveArmyArmiesEntity> {

	private static final String FIELDITEM_COUNT = "count";
	private static final String FIELDITEM_NAME = "name";
	private static final String FIELDITEM_TYPE = "type";
	private static final String GARRISONITEM_COUNT = "count";
	private static final String GARRISONITEM_NAME = "name";
	private static final String GARRISONITEM_TYPE = "type";
	private static final String MOVEARMYARMIESENTITY_UNITS = "units";
	private static final String UNITS_FIELD = "field";
	private static final String UNITS_GARRISON = "garrison";

	@Override
	protected MoveArmyArmiesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MoveArmyArmiesEntity moveArmyArmiesEntity = new MoveArmyArmiesEntity();
		// When "units" is absent, setUnits is never called, so the entity keeps whatever its
		// constructor left.
		if (json.has(MOVEARMYARMIESENTITY_UNITS)) {
			MoveArmyArmiesEntity.Units units = parseUnits(json,
					MOVEARMYARMIESENTITY_UNITS);
			moveArmyArmiesEntity.setUnits(units);
		}
		return moveArmyArmiesEntity;
	}

	private MoveArmyArmiesEntity.Units parseUnits(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MoveArmyArmiesEntity.Units units;
		// If getJsonObject yields null, units stays null, and deserializeEntity passes that null
		// on to setUnits.
		if (json == null) {
			units = null;
		} else {
			units = new MoveArmyArmiesEntity.Units();
			if (json.has(UNITS_FIELD)) {
				// Gson's getAsJsonArray throws IllegalStateException if "field" is present but is
				// not an array, for example an object or JSON null.
				MoveArmyArmiesEntity.FieldItems field = parseFieldItems(json
						.get(UNITS_FIELD).getAsJsonArray());
				units.setField(field);
			}
			if (json.has(UNITS_GARRISON)) {
				MoveArmyArmiesEntity.GarrisonItems garrison = parseGarrisonItems(json
						.get(UNITS_GARRISON).getAsJsonArray());
				units.setGarrison(garrison);
			}
		}
		return units;
	}

	private MoveArmyArmiesEntity.FieldItems parseFieldItems(JsonArray json) {
		MoveArmyArmiesEntity.FieldItems fieldItems = new MoveArmyArmiesEntity.FieldItems();
		// The parameter is already a JsonArray, so getAsJsonArray returns it unchanged. An empty
		// array [] gives size 0, a zero-length FieldItem array and no loop passes, rather than
		// null.
		int fieldItemsSize = json.getAsJsonArray().size();
		MoveArmyArmiesEntity.FieldItem[] fieldItem = new MoveArmyArmiesEntity.FieldItem[fieldItemsSize];
		for (int i = 0; i < fieldItemsSize; i++) {
			// Index i of the JSON array maps to index i of the result, which keeps the server's
			// order. Every element must be an object.
			fieldItem[i] = parseFieldItem(json.get(i).getAsJsonObject());
		}
		fieldItems.setFieldItem(fieldItem);
		return fieldItems;
	}

	private MoveArmyArmiesEntity.FieldItem parseFieldItem(JsonObject json) {
		MoveArmyArmiesEntity.FieldItem fieldItem = new MoveArmyArmiesEntity.FieldItem();
		String type = parseString(json, FIELDITEM_TYPE);
		fieldItem.setType(type);
		String name = parseString(json, FIELDITEM_NAME);
		fieldItem.setName(name);
		int count = parseInt(json, FIELDITEM_COUNT);
		fieldItem.setCount(count);
		return fieldItem;
	}

	private MoveArmyArmiesEntity.GarrisonItems parseGarrisonItems(JsonArray json) {
		MoveArmyArmiesEntity.GarrisonItems garrisonItems = new MoveArmyArmiesEntity.GarrisonItems();
		// Sizing works as for the field list: three garrison entries give a three-slot array that
		// is filled in order.
		int garrisonItemsSize = json.getAsJsonArray().size();
		MoveArmyArmiesEntity.GarrisonItem[] garrisonItem = new MoveArmyArmiesEntity.GarrisonItem[garrisonItemsSize];
		for (int i = 0; i < garrisonItemsSize; i++) {
			garrisonItem[i] = parseGarrisonItem(json.get(i).getAsJsonObject());
		}
		garrisonItems.setGarrisonItem(garrisonItem);
		return garrisonItems;
	}

	private MoveArmyArmiesEntity.GarrisonItem parseGarrisonItem(JsonObject json) {
		MoveArmyArmiesEntity.GarrisonItem garrisonItem = new MoveArmyArmiesEntity.GarrisonItem();
		String type = parseString(json, GARRISONITEM_TYPE);
		garrisonItem.setType(type);
		String name = parseString(json, GARRISONITEM_NAME);
		garrisonItem.setName(name);
		int count = parseInt(json, GARRISONITEM_COUNT);
		garrisonItem.setCount(count);
		return garrisonItem;
	}

}
