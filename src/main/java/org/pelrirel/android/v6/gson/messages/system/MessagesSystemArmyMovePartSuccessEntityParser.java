/*
 * Deserializes an army-move part-success message whose only content is the "army" array.
 * deserializeEntity gives parseArray an anonymous NodeParser that turns each element into a
 * JsonObject and delegates to parseArmyItem. parseArmyItem fills a
 * MessagesSystemArmyMovePartSuccessEntity.ArmyItem from eleven keyed fields. The key set matches
 * the army-arrival parser, but the result is this entity's own nested ArmyItem type, so the two
 * parsers cannot share item objects.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;

public class MessagesSystemArmyMovePartSuccessEntityParser
		extends
		AbstractEntityParser<MessagesSystemArmyMovePartSuccessEntity> {

	/**
	 * Read from the message root; the ARMYITEM_ keys below are read from each element of this
	 * array instead.
	 */
	private static final String ARMYMOVEPARTSUCCESS_ARMY = "army";

	private static final String ARMYITEM_DESCRIPTION = "description";
	private static final String ARMYITEM_UPKEEP = "upkeep";
	private static final String ARMYITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String ARMYITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String ARMYITEM_SPEED = "speed";
	private static final String ARMYITEM_HITPOINTS = "hitPoints";
	private static final String ARMYITEM_ATTACK = "attack";
	private static final String ARMYITEM_COUNT = "count";
	private static final String ARMYITEM_DESCRIPTIONARRAY = "descriptionArray";
	private static final String ARMYITEM_NAME = "name";
	private static final String ARMYITEM_TYPE = "type";

	@Override
	protected MessagesSystemArmyMovePartSuccessEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MessagesSystemArmyMovePartSuccessEntity entity = new MessagesSystemArmyMovePartSuccessEntity();
		MessagesSystemArmyMovePartSuccessEntity.ArmyItem[] army = parseArray(
				json,
				ARMYMOVEPARTSUCCESS_ARMY,
				new BaseParser.NodeParser<MessagesSystemArmyMovePartSuccessEntity.ArmyItem>() {
					@Override
					public MessagesSystemArmyMovePartSuccessEntity.ArmyItem parseNode(
							JsonElement node) {
						// The element, not the root, is passed on; getAsJsonObject throws when an
						// element is not an object, ending the parse of the whole message.
						JsonObject json = node.getAsJsonObject();
						return parseArmyItem(json);
					}
				});
		entity.setArmy(army);

		return entity;
	}

	/**
	 * Always returns a new item; what each field holds when its key is absent is decided by the
	 * base class parse methods.
	 */
	private MessagesSystemArmyMovePartSuccessEntity.ArmyItem parseArmyItem(
			JsonObject armyJson) {
		MessagesSystemArmyMovePartSuccessEntity.ArmyItem armyItem = new MessagesSystemArmyMovePartSuccessEntity.ArmyItem();

		String type = parseString(armyJson, ARMYITEM_TYPE);
		armyItem.setType(type);
		String name = parseString(armyJson, ARMYITEM_NAME);
		armyItem.setName(name);
		String descriptionArray = parseString(armyJson,
				ARMYITEM_DESCRIPTIONARRAY);
		armyItem.setDescriptionArray(descriptionArray);
		int count = parseInt(armyJson, ARMYITEM_COUNT);
		armyItem.setCount(count);
		int attack = parseInt(armyJson, ARMYITEM_ATTACK);
		armyItem.setAttack(attack);
		int hitPoints = parseInt(armyJson, ARMYITEM_HITPOINTS);
		armyItem.setHitPoints(hitPoints);
		// speed, pillageStrength and upkeep are the only fields read as doubles, keeping
		// fractional values that an int read would lose.
		double speed = parseDouble(armyJson, ARMYITEM_SPEED);
		armyItem.setSpeed(speed);
		int carryingCapacity = parseInt(armyJson,
				ARMYITEM_CARRYINGCAPACITY);
		armyItem.setCarryingCapacity(carryingCapacity);
		double pillageStrength = parseDouble(armyJson,
				ARMYITEM_PILLAGESTRENGTH);
		armyItem.setPillageStrength(pillageStrength);
		double upkeep = parseDouble(armyJson, ARMYITEM_UPKEEP);
		armyItem.setUpkeep(upkeep);
		String description = parseString(armyJson, ARMYITEM_DESCRIPTION);
		armyItem.setDescription(description);
		return armyItem;
	}
}
