/*
 * Turns an army-arrival system message JSON object into a MessagesSystemArmyArrivalEntity.
 * deserializeEntity reads four holding fields from the root, passes each element of the "army"
 * array through an anonymous NodeParser to parseArmyItem, and finally gives the nested "resources"
 * object to parseResources. The three methods share only the key constants. Each army item and the
 * resources block is built from its own JSON object, so keys are always resolved against the
 * object they belong to and never against the root.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;

public class MessagesSystemArmyArrivalEntityParser extends
		AbstractEntityParser<MessagesSystemArmyArrivalEntity> {

	/**
	 * These keys are relative to one element of the army array; the same eleven keys are declared
	 * in MessagesSystemArmyMovePartSuccessEntityParser, so a change to the army item format needs
	 * both parsers updated.
	 */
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

	/**
	 * The RESOURCES_ keys are read inside the nested resources object, not from the message root.
	 */
	private static final String RESOURCES_GOLD = "gold";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_WOOD = "wood";

	private static final String MESSAGESSYSTEMARMYARRIVALENTITY_RESOURCES = "resources";
	private static final String MESSAGESSYSTEMARMYARRIVALENTITY_ARMY = "army";
	private static final String MESSAGESSYSTEMARMYARRIVALENTITY_ISHOLDINGDESTROYED = "isHoldingDestroyed";
	private static final String MESSAGESSYSTEMARMYARRIVALENTITY_HOLDINGTYPE = "holdingType";
	private static final String MESSAGESSYSTEMARMYARRIVALENTITY_HOLDINGID = "holdingId";
	private static final String MESSAGESSYSTEMARMYARRIVALENTITY_HOLDINGNAME = "holdingName";

	@Override
	protected MessagesSystemArmyArrivalEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MessagesSystemArmyArrivalEntity entity = new MessagesSystemArmyArrivalEntity();
		String holdingName = parseString(json,
				MESSAGESSYSTEMARMYARRIVALENTITY_HOLDINGNAME);
		entity.setHoldingName(holdingName);

		int holdingId = parseInt(json, MESSAGESSYSTEMARMYARRIVALENTITY_HOLDINGID);
		entity.setHoldingId(holdingId);

		int holdingType = parseInt(json,
				MESSAGESSYSTEMARMYARRIVALENTITY_HOLDINGTYPE);
		entity.setHoldingType(holdingType);

		boolean isHoldingDestroyed = parseBoolean(json,
				MESSAGESSYSTEMARMYARRIVALENTITY_ISHOLDINGDESTROYED);
		entity.setIsHoldingDestroyed(isHoldingDestroyed);
  
		// parseArray locates the array under "army" and calls parseNode for its elements,
		// collecting the returned items into the ArmyItem array set on the entity.
		MessagesSystemArmyArrivalEntity.ArmyItem[] army = parseArray(
				json,
				MESSAGESSYSTEMARMYARRIVALENTITY_ARMY,
				new BaseParser.NodeParser<MessagesSystemArmyArrivalEntity.ArmyItem>() {
					@Override
					public MessagesSystemArmyArrivalEntity.ArmyItem parseNode(
							JsonElement node) {
						// This local json is the array element and shadows the method's root
						// parameter; getAsJsonObject throws IllegalStateException when an element
						// is not a JSON object, which aborts the parse of the whole message.
						JsonObject json = node.getAsJsonObject();
						return parseArmyItem(json);
					}
		});
		entity.setArmy(army);

		MessagesSystemArmyArrivalEntity.Resources resources = parseResources(
				json, MESSAGESSYSTEMARMYARRIVALENTITY_RESOURCES);
		entity.setResources(resources);

		return entity;
	}

	private MessagesSystemArmyArrivalEntity.ArmyItem parseArmyItem(
			JsonObject armyJson) {
		MessagesSystemArmyArrivalEntity.ArmyItem armyItem = new MessagesSystemArmyArrivalEntity.ArmyItem();

		// Unlike parseResources, this always builds a new item, because each call already has a
		// concrete element object to read from.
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
		// speed, pillageStrength and upkeep are read as doubles while the other numbers are ints,
		// so a fractional value such as 1.5 survives only in these three fields.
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

	private MessagesSystemArmyArrivalEntity.Resources parseResources(
			JsonObject parentJson, String key) {
		JsonObject resourcesJson = getJsonObject(
				parentJson, key);
		// Stays null when there is no resources object, so getResources can return null even when
		// the army array is filled.
		MessagesSystemArmyArrivalEntity.Resources resources = null;
		if (resourcesJson != null) {
			resources = new MessagesSystemArmyArrivalEntity.Resources();
			int wood = parseInt(resourcesJson, RESOURCES_WOOD);
			resources.setWood(wood);
			int iron = parseInt(resourcesJson, RESOURCES_IRON);
			resources.setIron(iron);
			int stone = parseInt(resourcesJson, RESOURCES_STONE);
			resources.setStone(stone);
			int gold = parseInt(resourcesJson, RESOURCES_GOLD);
			resources.setGold(gold);
		}
		return resources;
	}
}
