/*
 * Turns a JSON object into a DisbandArmyEntity. deserializeEntity hands the "army" array to the
 * inherited parseArray together with an anonymous NodeParser, which treats each element as an
 * object and passes it to parseArmyItem. parseArmyItem copies type and name as strings, woodPrice
 * and ironPrice as doubles and count as an int into a fresh ArmyItem, and the resulting array is
 * stored on the entity with setArmy.
 */
package org.pelrirel.android.v6.gson.commandcenter.disband;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;

public class DisbandArmyEntityParser extends AbstractEntityParser<DisbandArmyEntity> {

	private static final String ARMYITEM_COUNT = "count";
	private static final String ARMYITEM_IRONPRICE = "ironPrice";
	private static final String ARMYITEM_NAME = "name";
	private static final String ARMYITEM_TYPE = "type";
	private static final String ARMYITEM_WOODPRICE = "woodPrice";
	private static final String DISBANDARMYENTITY_ARMY = "army";

	@Override
	protected DisbandArmyEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		DisbandArmyEntity disbandArmyEntity = new DisbandArmyEntity();
		DisbandArmyEntity.ArmyItem[] army = parseArray(json,
				DISBANDARMYENTITY_ARMY,
				new BaseParser.NodeParser<DisbandArmyEntity.ArmyItem>() {
					@Override
					public DisbandArmyEntity.ArmyItem parseNode(JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException when an element is
						// not a JSON object, so every entry of "army" must be an object.
						JsonObject json = node.getAsJsonObject();
						return parseArmyItem(json);
					}
				});
		disbandArmyEntity.setArmy(army);
		return disbandArmyEntity;
	}

	private DisbandArmyEntity.ArmyItem parseArmyItem(JsonObject json) {
		DisbandArmyEntity.ArmyItem armyItem = new DisbandArmyEntity.ArmyItem();
		String type = parseString(json, ARMYITEM_TYPE);
		armyItem.setType(type);
		String name = parseString(json, ARMYITEM_NAME);
		armyItem.setName(name);
		// Both prices are read as doubles, so a value such as 12.5 keeps its fraction, while count
		// is read as an int.
		double woodPrice = parseDouble(json, ARMYITEM_WOODPRICE);
		armyItem.setWoodPrice(woodPrice);
		double ironPrice = parseDouble(json, ARMYITEM_IRONPRICE);
		armyItem.setIronPrice(ironPrice);
		int count = parseInt(json, ARMYITEM_COUNT);
		armyItem.setCount(count);
		return armyItem;
	}

}
