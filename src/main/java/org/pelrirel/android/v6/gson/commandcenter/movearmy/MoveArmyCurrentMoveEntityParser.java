/*
 * Turns a JSON object describing the army's current move into a MoveArmyCurrentMoveEntity. The
 * alliance-holding flag is read straight from the object. Each element of the "units" array goes
 * through an anonymous NodeParser to parseUnitsItem, which fills one UnitsItem from its type, name
 * and count keys. The reading helpers parseBoolean, parseArray, parseString and parseInt come from
 * the inherited parser base.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;

public class MoveArmyCurrentMoveEntityParser extends AbstractEntityParser<MoveArmyCurrentMoveEntity> {

	// MoveArmyCurrentMoveEntity keys
	private static final String MOVEARMYCURRENTMOVEENTITY_ISINALLIANCEHOLDING = "isInAllianceHolding";
	private static final String MOVEARMYCURRENTMOVEENTITY_UNITS = "units";

	// UnitsItem keys
	private static final String UNITSITEM_TYPE = "type";
	private static final String UNITSITEM_NAME = "name";
	private static final String UNITSITEM_COUNT = "count";

	@Override
	protected MoveArmyCurrentMoveEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MoveArmyCurrentMoveEntity moveArmyCurrentMoveEntity = new MoveArmyCurrentMoveEntity();

		boolean isInAllianceHolding = parseBoolean(json, MOVEARMYCURRENTMOVEENTITY_ISINALLIANCEHOLDING);
		moveArmyCurrentMoveEntity.setIsInAllianceHolding(isInAllianceHolding);

		MoveArmyCurrentMoveEntity.UnitsItem[] units = parseArray(json, MOVEARMYCURRENTMOVEENTITY_UNITS,
				new BaseParser.NodeParser<MoveArmyCurrentMoveEntity.UnitsItem>() {
					@Override
					public MoveArmyCurrentMoveEntity.UnitsItem parseNode(JsonElement node) {
						// getAsJsonObject throws IllegalStateException if an element is not a JSON
						// object, so the units array is expected to hold only objects.
						JsonObject json = node.getAsJsonObject();
						return parseUnitsItem(json);
					}
				});
		moveArmyCurrentMoveEntity.setUnits(units);

		return moveArmyCurrentMoveEntity;
	}

	/**
	 * Builds one unit entry and is called once for each element of the units array, in array
	 * order. The keys it reads belong to the nested unit objects, not to the top-level move
	 * object.
	 */
	private MoveArmyCurrentMoveEntity.UnitsItem parseUnitsItem(JsonObject json) {
		MoveArmyCurrentMoveEntity.UnitsItem unitsItem = new MoveArmyCurrentMoveEntity.UnitsItem();

		String type = parseString(json, UNITSITEM_TYPE);
		unitsItem.setType(type);

		String name = parseString(json, UNITSITEM_NAME);
		unitsItem.setName(name);

		int count = parseInt(json, UNITSITEM_COUNT);
		unitsItem.setCount(count);

		return unitsItem;
	}

}
