/*
 * Deserializes a system message about a donation to an alliance into
 * MessagesSystemAllianceDonationEntity. It reads the donated army array first, then
 * netPointsSubtracted. parseArray walks army, and an anonymous NodeParser sends each node through
 * parseArmyItem. An army entry has the same keys as in the arrival parser plus descriptionArray,
 * and the key constants are declared again here.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;

public class MessagesSystemAllianceDonationEntityParser extends
		AbstractEntityParser<MessagesSystemAllianceDonationEntity> {
	/**
	 * ARMYITEM_* keys apply to each army element, and the MESSAGESSYSTEMALLIANCEDONATIONENTITY_*
	 * keys to the outer object.
	 */
	private static final String ARMYITEM_ATTACK = "attack";
	private static final String ARMYITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String ARMYITEM_COUNT = "count";
	private static final String ARMYITEM_DESCRIPTION = "description";
	private static final String ARMYITEM_DESCRIPTIONARRAY = "descriptionArray";
	private static final String ARMYITEM_HITPOINTS = "hitPoints";
	private static final String ARMYITEM_NAME = "name";
	private static final String ARMYITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String ARMYITEM_SPEED = "speed";
	private static final String ARMYITEM_TYPE = "type";
	private static final String ARMYITEM_UPKEEP = "upkeep";
	private static final String MESSAGESSYSTEMALLIANCEDONATIONENTITY_ARMY = "army";
	private static final String MESSAGESSYSTEMALLIANCEDONATIONENTITY_NETPOINTSSUBTRACTED = "netPointsSubtracted";

	@Override
	protected MessagesSystemAllianceDonationEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MessagesSystemAllianceDonationEntity messagesSystemAllianceDonationEntity = new MessagesSystemAllianceDonationEntity();
		MessagesSystemAllianceDonationEntity.ArmyItem[] army = parseArray(
				json,
				MESSAGESSYSTEMALLIANCEDONATIONENTITY_ARMY,
				new BaseParser.NodeParser<MessagesSystemAllianceDonationEntity.ArmyItem>() {
					@Override
					public MessagesSystemAllianceDonationEntity.ArmyItem parseNode(
							JsonElement node) {
						// Each element must be a JSON object, because getAsJsonObject throws
						// IllegalStateException for anything else.
						JsonObject json = node.getAsJsonObject();
						return parseArmyItem(json);
					}
				});
		messagesSystemAllianceDonationEntity.setArmy(army);
		// netPointsSubtracted is a single int from the outer object. It is not computed from the
		// unit counts or stats parsed above.
		int netPointsSubtracted = parseInt(json,
				MESSAGESSYSTEMALLIANCEDONATIONENTITY_NETPOINTSSUBTRACTED);
		messagesSystemAllianceDonationEntity
				.setNetPointsSubtracted(netPointsSubtracted);
		return messagesSystemAllianceDonationEntity;
	}

	/**
	 * Converts one donated unit entry. type, name, descriptionArray and description are read as
	 * strings, count, attack, hitPoints and carryingCapacity as ints, and speed, pillageStrength
	 * and upkeep as doubles. description is read last here, after the stats, whereas the arrival
	 * parser reads it right after name.
	 */
	private MessagesSystemAllianceDonationEntity.ArmyItem parseArmyItem(
			JsonObject json) {
		MessagesSystemAllianceDonationEntity.ArmyItem armyItem = new MessagesSystemAllianceDonationEntity.ArmyItem();
		String type = parseString(json, ARMYITEM_TYPE);
		armyItem.setType(type);
		String name = parseString(json, ARMYITEM_NAME);
		armyItem.setName(name);
		String descriptionArray = parseString(json, ARMYITEM_DESCRIPTIONARRAY);
		armyItem.setDescriptionArray(descriptionArray);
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
		String description = parseString(json, ARMYITEM_DESCRIPTION);
		armyItem.setDescription(description);
		return armyItem;
	}
}
