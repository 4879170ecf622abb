/*
 * Turns a JSON object holding a "units" object into a MoveArmyHoldingsEntity. parseUnits looks up
 * that object and, when it is present, reads two arrays, "field" and "garrison". Each array has
 * its own NodeParser callback, which sends every element to parseFieldItem or parseGarrisonItem.
 * Both item parsers build the same Army type and differ only in the move-type constant passed to
 * its constructor, so each entry still records which kind it is after it leaves its array.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;

public class MoveArmyHoldingsEntityParser extends AbstractEntityParser<MoveArmyHoldingsEntity> {

	// MoveArmyHoldingsEntity keys
	private static final String MOVEARMYHOLDINGSENTITY_UNITS = "units";

	// Units keys
	private static final String UNITS_FIELD = "field";
	private static final String UNITS_GARRISON = "garrison";

	// FieldItem keys
	private static final String FIELDITEM_HOLDINGID = "holdingId";
	private static final String FIELDITEM_HOLDINGNAME = "holdingName";
	private static final String FIELDITEM_COUNT = "count";

	// GarrisonItem keys
	private static final String GARRISONITEM_HOLDINGID = "holdingId";
	private static final String GARRISONITEM_HOLDINGNAME = "holdingName";
	private static final String GARRISONITEM_COUNT = "count";

	@Override
	protected MoveArmyHoldingsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MoveArmyHoldingsEntity moveArmyHoldingsEntity;
		moveArmyHoldingsEntity = new MoveArmyHoldingsEntity();
		MoveArmyHoldingsEntity.Units units = parseUnits(json, MOVEARMYHOLDINGSENTITY_UNITS);
		moveArmyHoldingsEntity.setUnits(units);
		return moveArmyHoldingsEntity;
	}

	private MoveArmyHoldingsEntity.Units parseUnits(JsonObject obj,
			String propertyName) {
		MoveArmyHoldingsEntity.Units units;
		JsonObject json = getJsonObject(obj, propertyName);
		// When getJsonObject yields null, the result is null rather than an empty Units. The
		// entity's units can therefore be null, and consumers must check before reading field or
		// garrison.
		if (json == null) {
			units = null;
		} else {
			units = new MoveArmyHoldingsEntity.Units();

			// From here on, json is the nested units object, not the object passed to
			// deserializeEntity. Inside each callback the name is shadowed again by the current
			// array element.
			MoveArmyHoldingsEntity.Units.Army[] field = parseArray(json,
					UNITS_FIELD,
					new BaseParser.NodeParser<MoveArmyHoldingsEntity.Units.Army>() {

						@Override
						public MoveArmyHoldingsEntity.Units.Army parseNode(
								JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseFieldItem(json);
						}
					});
			units.setField(field);

			MoveArmyHoldingsEntity.Units.Army[] garrison = parseArray(json,
					UNITS_GARRISON,
					new BaseParser.NodeParser<MoveArmyHoldingsEntity.Units.Army>() {

						@Override
						public MoveArmyHoldingsEntity.Units.Army parseNode(
								JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseGarrisonItem(json);
						}
					});
			units.setGarrison(garrison);

		}
		return units;
	}

	/**
	 * The keys read here have the same strings as the garrison keys but are held in separate
	 * constants, so changing one set leaves the other untouched.
	 */
	private MoveArmyHoldingsEntity.Units.Army parseFieldItem(JsonObject json) {
		// army kind 1: field
		MoveArmyHoldingsEntity.Units.Army fieldItem = new MoveArmyHoldingsEntity.Units.Army(
				MoveArmyHoldingsEntity.Units.Army.MOVE_TYPE_FIELD);

		int holdingId = parseInt(json, FIELDITEM_HOLDINGID);
		fieldItem.setHoldingId(holdingId);

		String holdingName = parseString(json, FIELDITEM_HOLDINGNAME);
		fieldItem.setHoldingName(holdingName);

		int count = parseInt(json, FIELDITEM_COUNT);
		fieldItem.setCount(count);

		return fieldItem;
	}

	/**
	 * Follows parseFieldItem step for step. Only the move-type constant differs, and that constant
	 * is all that tells the two kinds apart once they share the Army type.
	 */
	private MoveArmyHoldingsEntity.Units.Army parseGarrisonItem(JsonObject json) {
		// army kind 2: garrison
		MoveArmyHoldingsEntity.Units.Army garrisonItem = new MoveArmyHoldingsEntity.Units.Army(
				MoveArmyHoldingsEntity.Units.Army.MOVE_TYPE_GARRISON);

		int holdingId = parseInt(json, GARRISONITEM_HOLDINGID);
		garrisonItem.setHoldingId(holdingId);

		String holdingName = parseString(json, GARRISONITEM_HOLDINGNAME);
		garrisonItem.setHoldingName(holdingName);

		int count = parseInt(json, GARRISONITEM_COUNT);
		garrisonItem.setCount(count);

		return garrisonItem;
	}
}
