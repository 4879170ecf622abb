/*
 * Converts a JSON object into a MoveArmyCurrentEntity that holds a boolean flag and a list of
 * units. deserializeEntity reads "isInAllianceHolding" through the inherited parseBoolean. It then
 * passes the "units" array to parseArray with an anonymous NodeParser that treats each element as
 * an object and delegates to parseUnitsItem, which copies type, name and count into a new
 * UnitsItem. Both values are set on the entity before it is returned.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;

public class MoveArmyCurrentEntityParser extends
		AbstractEntityParser<MoveArmyCurrentEntity> {

	private static final String MOVEARMYCURRENTENTITY_ISINALLIANCEHOLDING = "isInAllianceHolding";
	private static final String MOVEARMYCURRENTENTITY_UNITS = "units";
	private static final String UNITSITEM_COUNT = "count";
	private static final String UNITSITEM_NAME = "name";
	private static final String UNITSITEM_TYPE = "type";

	@Override
	protected MoveArmyCurrentEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MoveArmyCurrentEntity moveArmyCurrentEntity = new MoveArmyCurrentEntity();
		boolean isInAllianceHolding = parseBoolean(json,
				MOVEARMYCURRENTENTITY_ISINALLIANCEHOLDING);
		moveArmyCurrentEntity.setIsInAllianceHolding(isInAllianceHolding);
		MoveArmyCurrentEntity.UnitsItem[] units = parseArray(json,
				MOVEARMYCURRENTENTITY_UNITS,
				new BaseParser.NodeParser<MoveArmyCurrentEntity.UnitsItem>() {
					@Override
					public MoveArmyCurrentEntity.UnitsItem parseNode(
							JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException for an element that
						// is not an object, such as a bare number.
						JsonObject json = node.getAsJsonObject();
						return parseUnitsItem(json);
					}
				});
		moveArmyCurrentEntity.setUnits(units);
		return moveArmyCurrentEntity;
	}

	private MoveArmyCurrentEntity.UnitsItem parseUnitsItem(JsonObject json) {
		MoveArmyCurrentEntity.UnitsItem unitsItem = new MoveArmyCurrentEntity.UnitsItem();
		String type = parseString(json, UNITSITEM_TYPE);
		unitsItem.setType(type);
		String name = parseString(json, UNITSITEM_NAME);
		unitsItem.setName(name);
		int count = parseInt(json, UNITSITEM_COUNT);
		unitsItem.setCount(count);
		return unitsItem;
	}
}
