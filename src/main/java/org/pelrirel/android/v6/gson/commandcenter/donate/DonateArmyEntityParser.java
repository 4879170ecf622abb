/*
 * Builds a DonateArmyEntity from the "armyOnField" array of a JSON object. The inherited
 * parseArray walks the array and calls an anonymous NodeParser for each element, which treats the
 * element as an object and delegates to parseArmyOnFieldItem. Each item receives a string type, a
 * string name and an int count, and the finished array is set on the entity before it is returned.
 */
package org.pelrirel.android.v6.gson.commandcenter.donate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;

public class DonateArmyEntityParser extends AbstractEntityParser<DonateArmyEntity> {

	private static final String ARMYONFIELDITEM_COUNT = "count";
	private static final String ARMYONFIELDITEM_NAME = "name";
	private static final String ARMYONFIELDITEM_TYPE = "type";
	private static final String DONATEARMYENTITY_ARMYONFIELD = "armyOnField";

	@Override
	protected DonateArmyEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		DonateArmyEntity donateArmyEntity = new DonateArmyEntity();
		DonateArmyEntity.ArmyOnFieldItem[] armyOnField = parseArray(json,
				DONATEARMYENTITY_ARMYONFIELD,
				new BaseParser.NodeParser<DonateArmyEntity.ArmyOnFieldItem>() {
					@Override
					public DonateArmyEntity.ArmyOnFieldItem parseNode(
							JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException when an entry is not
						// an object, for example a bare string or number.
						JsonObject json = node.getAsJsonObject();
						return parseArmyOnFieldItem(json);
					}
				});
		donateArmyEntity.setArmyOnField(armyOnField);
		return donateArmyEntity;
	}

	private DonateArmyEntity.ArmyOnFieldItem parseArmyOnFieldItem(
			JsonObject json) {
		DonateArmyEntity.ArmyOnFieldItem armyOnFieldItem = new DonateArmyEntity.ArmyOnFieldItem();
		String type = parseString(json, ARMYONFIELDITEM_TYPE);
		armyOnFieldItem.setType(type);
		String name = parseString(json, ARMYONFIELDITEM_NAME);
		armyOnFieldItem.setName(name);
		int count = parseInt(json, ARMYONFIELDITEM_COUNT);
		armyOnFieldItem.setCount(count);
		return armyOnFieldItem;
	}

}
