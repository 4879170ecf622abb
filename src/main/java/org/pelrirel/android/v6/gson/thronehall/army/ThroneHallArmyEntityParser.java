/*
 * Converts a JSON object holding an "army" array into a ThroneHallArmyEntity whose army is an
 * array of ArmyItem. deserializeEntity hands parseArray from the base class an anonymous
 * NodeParser, and that callback casts each element to a JsonObject and passes it to parseArmyItem.
 * parseArmyItem reads ten scalar keys through the inherited parseInt, parseDouble and parseString
 * helpers and sets each on a fresh ArmyItem. The parser keeps no state between calls; each item
 * and entity is newly built.
 */
package org.pelrirel.android.v6.gson.thronehall.army;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;

public class ThroneHallArmyEntityParser extends AbstractEntityParser<ThroneHallArmyEntity> {

	/**
	 * Keys read from each element of the army array; only the last one names the array on the
	 * outer object.
	 */
	private static final String ARMYITEM_ATTACK = "attack";
	private static final String ARMYITEM_HITPOINTS = "hitPoints";
	private static final String ARMYITEM_SPEED = "speed";
	private static final String ARMYITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String ARMYITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String ARMYITEM_UPKEEP = "upkeep";
	private static final String ARMYITEM_TYPE = "type";
	private static final String ARMYITEM_NAME = "name";
	private static final String ARMYITEM_DESCRIPTION = "description";
	private static final String ARMYITEM_COUNT = "count";
	private static final String THRONEHALLARMYENTITY_ARMY = "army";

	@Override
	protected ThroneHallArmyEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		ThroneHallArmyEntity throneHallArmyEntity = new ThroneHallArmyEntity();
		// The callback reuses the name json for the element, shadowing the outer parameter, so
		// parseArmyItem sees only that element's object.
		ThroneHallArmyEntity.ArmyItem[] army = parseArray(json, THRONEHALLARMYENTITY_ARMY, new BaseParser.NodeParser<ThroneHallArmyEntity.ArmyItem>() {
			@Override
			public ThroneHallArmyEntity.ArmyItem parseNode(JsonElement node) {
				// getAsJsonObject throws IllegalStateException if an array element is not a JSON
				// object, so each element must be an object.
				JsonObject json = node.getAsJsonObject();
				return parseArmyItem(json);
			}
		});
		throneHallArmyEntity.setArmy(army);
		return throneHallArmyEntity;
	}

	/**
	 * Builds one ArmyItem from a single array element; the reads do not depend on each other.
	 */
	private ThroneHallArmyEntity.ArmyItem parseArmyItem(JsonObject json) {
		ThroneHallArmyEntity.ArmyItem armyItem = new ThroneHallArmyEntity.ArmyItem();
		int attack = parseInt(json, ARMYITEM_ATTACK);
		armyItem.setAttack(attack);
		int hitPoints = parseInt(json, ARMYITEM_HITPOINTS);
		armyItem.setHitPoints(hitPoints);
		// Speed, pillage strength and upkeep are read as doubles, while attack, hit points,
		// carrying capacity and count are read as ints.
		double speed = parseDouble(json, ARMYITEM_SPEED);
		armyItem.setSpeed(speed);
		int carryingCapacity = parseInt(json, ARMYITEM_CARRYINGCAPACITY);
		armyItem.setCarryingCapacity(carryingCapacity);
		double pillageStrength = parseDouble(json, ARMYITEM_PILLAGESTRENGTH);
		armyItem.setPillageStrength(pillageStrength);
		double upkeep = parseDouble(json, ARMYITEM_UPKEEP);
		armyItem.setUpkeep(upkeep);
		String type = parseString(json, ARMYITEM_TYPE);
		armyItem.setType(type);
		String name = parseString(json, ARMYITEM_NAME);
		armyItem.setName(name);
		String description = parseString(json, ARMYITEM_DESCRIPTION);
		armyItem.setDescription(description);
		int count = parseInt(json, ARMYITEM_COUNT);
		armyItem.setCount(count);
		return armyItem;
	}
}
