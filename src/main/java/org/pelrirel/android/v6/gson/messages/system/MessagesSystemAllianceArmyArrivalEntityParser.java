/*
 * Reads a system message about an alliance army arriving at a holding into
 * MessagesSystemAllianceArmyArrivalEntity. Four holding fields come from the outer object. The
 * army array is then walked by parseArray, with an anonymous NodeParser unwrapping each node and
 * passing it to parseArmyItem. Each ArmyItem collects three strings, four integer stats and three
 * decimal stats for one unit entry. The entity is created per call and written only through
 * setters.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;

public class MessagesSystemAllianceArmyArrivalEntityParser extends
		AbstractEntityParser<MessagesSystemAllianceArmyArrivalEntity> {
	/**
	 * ARMYITEM_* keys are looked up on each element of army, and the
	 * MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_* keys on the outer object. The donation parser
	 * keeps its own copies of the same ARMYITEM_* names, so a renamed key has to change in both
	 * files.
	 */
	private static final String ARMYITEM_ATTACK = "attack";
	private static final String ARMYITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String ARMYITEM_COUNT = "count";
	private static final String ARMYITEM_DESCRIPTION = "description";
	private static final String ARMYITEM_HITPOINTS = "hitPoints";
	private static final String ARMYITEM_NAME = "name";
	private static final String ARMYITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String ARMYITEM_SPEED = "speed";
	private static final String ARMYITEM_TYPE = "type";
	private static final String ARMYITEM_UPKEEP = "upkeep";
	private static final String MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_ARMY = "army";
	private static final String MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_HOLDINGID = "holdingId";
	private static final String MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_HOLDINGNAME = "holdingName";
	private static final String MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_HOLDINGTYPE = "holdingType";
	private static final String MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_ISHOLDINGDESTROYED = "isHoldingDestroyed";

	@Override
	protected MessagesSystemAllianceArmyArrivalEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MessagesSystemAllianceArmyArrivalEntity messagesSystemAllianceArmyArrivalEntity = new MessagesSystemAllianceArmyArrivalEntity();
		String holdingName = parseString(json,
				MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_HOLDINGNAME);
		messagesSystemAllianceArmyArrivalEntity.setHoldingName(holdingName);
		boolean isHoldingDestroyed = parseBoolean(json,
				MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_ISHOLDINGDESTROYED);
		messagesSystemAllianceArmyArrivalEntity
				.setIsHoldingDestroyed(isHoldingDestroyed);
		int holdingId = parseInt(json,
				MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_HOLDINGID);
		messagesSystemAllianceArmyArrivalEntity.setHoldingId(holdingId);
		// holdingType is read as an int code, whereas each army element's type is read as a
		// string.
		int holdingType = parseInt(json,
				MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_HOLDINGTYPE);
		messagesSystemAllianceArmyArrivalEntity.setHoldingType(holdingType);
		MessagesSystemAllianceArmyArrivalEntity.ArmyItem[] army = parseArray(
				json,
				MESSAGESSYSTEMALLIANCEARMYARRIVALENTITY_ARMY,
				new BaseParser.NodeParser<MessagesSystemAllianceArmyArrivalEntity.ArmyItem>() {
					@Override
					public MessagesSystemAllianceArmyArrivalEntity.ArmyItem parseNode(
							JsonElement node) {
						// Every army entry must be a JSON object, because getAsJsonObject throws
						// IllegalStateException for anything else.
						JsonObject json = node.getAsJsonObject();
						return parseArmyItem(json);
					}
				});
		messagesSystemAllianceArmyArrivalEntity.setArmy(army);
		return messagesSystemAllianceArmyArrivalEntity;
	}

	/**
	 * Converts one army entry, and the helper chosen decides the Java type. speed, pillageStrength
	 * and upkeep go through parseDouble, so a value such as 1.5 keeps its fraction. count, attack,
	 * hitPoints and carryingCapacity go through parseInt. Moving a field between these groups also
	 * needs the matching setter type on ArmyItem.
	 */
	private MessagesSystemAllianceArmyArrivalEntity.ArmyItem parseArmyItem(
			JsonObject json) {
		MessagesSystemAllianceArmyArrivalEntity.ArmyItem armyItem = new MessagesSystemAllianceArmyArrivalEntity.ArmyItem();
		String type = parseString(json, ARMYITEM_TYPE);
		armyItem.setType(type);
		String name = parseString(json, ARMYITEM_NAME);
		armyItem.setName(name);
		String description = parseString(json, ARMYITEM_DESCRIPTION);
		armyItem.setDescription(description);
		int count = parseInt(json, ARMYITEM_COUNT);
		armyItem.setCount(count);
		int attack = parseInt(json, ARMYITEM_ATTACK);
		armyItem.setAttack(attack);
		int hitPoints = parseInt(json, ARMYITEM_HITPOINTS);
		armyItem.setHitPoints(hitPoints);
		double speed = parseDouble(json, ARMYITEM_SPEED);
		armyItem.setSpeed(speed);
		int carryingCapacity = parseInt(json, ARMYITEM_CARRYINGCAPACITY);
		armyItem.setCarryingCapacity(carryingCapacity);
		double pillageStrength = parseDouble(json, ARMYITEM_PILLAGESTRENGTH);
		armyItem.setPillageStrength(pillageStrength);
		double upkeep = parseDouble(json, ARMYITEM_UPKEEP);
		armyItem.setUpkeep(upkeep);
		return armyItem;
	}
}
