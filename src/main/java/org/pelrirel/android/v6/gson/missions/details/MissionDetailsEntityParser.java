/*
 * Maps one flat JSON object describing a mission into a MissionDetailsEntity. deserializeEntity
 * reads the scalar keys from the top level in a fixed sequence. It hands the nested
 * "lootedResources" object to parseLootedResources and each element of the "army" array to
 * parseArmyItem through an anonymous NodeParser. The inherited read helpers decide what a missing
 * or mistyped key yields. Nothing survives between calls; each invocation builds a new entity and
 * new nested objects.
 */
package org.pelrirel.android.v6.gson.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;

public class MissionDetailsEntityParser extends AbstractEntityParser<MissionDetailsEntity> {
	/**
	 * Every key in this group is read from the object passed to deserializeEntity; only
	 * lootedResources and army point at nested values.
	 */
	private static final String MISSIONDETAILSENTITY_AVAILABLE_DIAMONDS = "availableDiamonds";
	private static final String MISSIONDETAILSENTITY_TYPE = "type";
	private static final String MISSIONDETAILSENTITY_SUBTYPE = "subType";
	private static final String MISSIONDETAILSENTITY_FROM = "from";
	private static final String MISSIONDETAILSENTITY_TO = "to";
	private static final String MISSIONDETAILSENTITY_UNITCOUNT = "unitCount";
	/**
	 * This key is read as a String here, unlike the int "timeLeft" in the list and cancel parsers,
	 * so the entity holds it as text.
	 */
	private static final String MISSIONDETAILSENTITY_TIMELEFT = "timeLeft";
	private static final String MISSIONDETAILSENTITY_ARMYMORALE = "armyMorale";
	private static final String MISSIONDETAILSENTITY_CARGOCAPACITY = "cargoCapacity";
	private static final String MISSIONDETAILSENTITY_DIRECTION = "direction";
	private static final String MISSIONDETAILSENTITY_CANFASTEND = "canFastEnd";
	private static final String MISSIONDETAILSENTITY_DIAMONDPRICE = "diamondPrice";
	private static final String MISSIONDETAILSENTITY_HOLDINGID = "holdingId";
	private static final String MISSIONDETAILSENTITY_HOLDINGTYPE = "holdingType";
	private static final String MISSIONDETAILSENTITY_ENEMYHOLDINGID = "enemyHoldingId";
	private static final String MISSIONDETAILSENTITY_ENEMYHOLDINGTYPE = "enemyHoldingType";
	private static final String MISSIONDETAILSENTITY_USERID = "userId";
	private static final String MISSIONDETAILSENTITY_USERNAME = "userName";
	private static final String MISSIONDETAILSENTITY_SPYMISSIONID = "spyMissionId";
	private static final String MISSIONDETAILSENTITY_LOOTEDRESOURCES = "lootedResources";
	private static final String MISSIONDETAILSENTITY_ARMY = "army";
	private static final String MISSIONDETAILSENTITY_CANSPY = "canSpy";
	private static final String MISSIONDETAILSENTITY_CANRETURN = "canReturn";
	private static final String MISSIONDETAILSENTITY_ISOWNMISSION = "isOwnMission";
	private static final String MISSIONDETAILSENTITY_ISHOLDINGDESTROYED = "isHoldingDestroyed";
	private static final String MISSIONDETAILSENTITY_CANFASTRETURN = "canFastReturn";
	private static final String MISSIONDETAILSENTITY_DIAMONDPRICERETURN = "diamondPriceReturn";
	private static final String MISSIONDETAILSENTITY_CANSIMULATE = "canSimulate";

	/**
	 * Keys looked up inside the nested lootedResources object, not at the top level.
	 */
	private static final String LOOTEDRESOURCES_WOOD = "wood";
	private static final String LOOTEDRESOURCES_IRON = "iron";
	private static final String LOOTEDRESOURCES_STONE = "stone";
	private static final String LOOTEDRESOURCES_GOLD = "gold";

	/**
	 * Keys read from each army element; "type" here is a String, unlike the int mission-level
	 * "type".
	 */
	private static final String ARMYITEM_TYPE = "type";
	private static final String ARMYITEM_NAME = "name";
	private static final String ARMYITEM_DESCRIPTION = "description";
	private static final String ARMYITEM_COUNT = "count";

	@Override
	protected MissionDetailsEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		MissionDetailsEntity missionDetailsEntity = new MissionDetailsEntity();

		int availableDiamonds = parseInt(json, MISSIONDETAILSENTITY_AVAILABLE_DIAMONDS);
		missionDetailsEntity.setAvailableDiamonds(availableDiamonds);

		// Named missionType because the parameter type is already in scope, and Java rejects a
		// local with the same name.
		int missionType = parseInt(json, MISSIONDETAILSENTITY_TYPE);
		missionDetailsEntity.setType(missionType);

		int subType = parseInt(json, MISSIONDETAILSENTITY_SUBTYPE);
		missionDetailsEntity.setSubType(subType);

		String from = parseString(json, MISSIONDETAILSENTITY_FROM);
		missionDetailsEntity.setFrom(from);

		String to = parseString(json, MISSIONDETAILSENTITY_TO);
		missionDetailsEntity.setTo(to);

		int unitCount = parseInt(json, MISSIONDETAILSENTITY_UNITCOUNT);
		missionDetailsEntity.setUnitCount(unitCount);

		String timeLeft = parseString(json, MISSIONDETAILSENTITY_TIMELEFT);
		missionDetailsEntity.setTimeLeft(timeLeft);

		int armyMorale = parseInt(json, MISSIONDETAILSENTITY_ARMYMORALE);
		missionDetailsEntity.setArmyMorale(armyMorale);

		int cargoCapacity = parseInt(json, MISSIONDETAILSENTITY_CARGOCAPACITY);
		missionDetailsEntity.setCargoCapacity(cargoCapacity);

		int direction = parseInt(json, MISSIONDETAILSENTITY_DIRECTION);
		missionDetailsEntity.setDirection(direction);

		boolean canFastEnd = parseBoolean(json, MISSIONDETAILSENTITY_CANFASTEND);
		missionDetailsEntity.setCanFastEnd(canFastEnd);

		// diamondPrice and diamondPriceReturn are separate int keys, and neither is compared with
		// availableDiamonds here.
		int diamondPrice = parseInt(json, MISSIONDETAILSENTITY_DIAMONDPRICE);
		missionDetailsEntity.setDiamondPrice(diamondPrice);

		int holdingId = parseInt(json, MISSIONDETAILSENTITY_HOLDINGID);
		missionDetailsEntity.setHoldingId(holdingId);

		int holdingType = parseInt(json, MISSIONDETAILSENTITY_HOLDINGTYPE);
		missionDetailsEntity.setHoldingType(holdingType);

		int enemyHoldingId = parseInt(json, MISSIONDETAILSENTITY_ENEMYHOLDINGID);
		missionDetailsEntity.setEnemyHoldingId(enemyHoldingId);

		int enemyHoldingType = parseInt(json, MISSIONDETAILSENTITY_ENEMYHOLDINGTYPE);
		missionDetailsEntity.setEnemyHoldingType(enemyHoldingType);

		int userId = parseInt(json, MISSIONDETAILSENTITY_USERID);
		missionDetailsEntity.setUserId(userId);

		String userName = parseString(json, MISSIONDETAILSENTITY_USERNAME);
		missionDetailsEntity.setUserName(userName);

		int spyMissionId = parseInt(json, MISSIONDETAILSENTITY_SPYMISSIONID);
		missionDetailsEntity.setSpyMissionId(spyMissionId);

		// May be null if the nested object is absent; see parseLootedResources.
		MissionDetailsEntity.LootedResources lootedResources = parseLootedResources(json, MISSIONDETAILSENTITY_LOOTEDRESOURCES);
		missionDetailsEntity.setLootedResources(lootedResources);

		// Each element must be a JSON object; getAsJsonObject throws IllegalStateException
		// otherwise, which aborts building the whole entity.
		MissionDetailsEntity.ArmyItem[] army = parseArray(json, MISSIONDETAILSENTITY_ARMY, new BaseParser.NodeParser<MissionDetailsEntity.ArmyItem>() {
			@Override
			public MissionDetailsEntity.ArmyItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseArmyItem(json);
			}
		});
		missionDetailsEntity.setArmy(army);

		boolean canSpy = parseBoolean(json, MISSIONDETAILSENTITY_CANSPY);
		missionDetailsEntity.setCanSpy(canSpy);

		boolean canReturn = parseBoolean(json, MISSIONDETAILSENTITY_CANRETURN);
		missionDetailsEntity.setCanReturn(canReturn);

		boolean isOwnMission = parseBoolean(json, MISSIONDETAILSENTITY_ISOWNMISSION);
		missionDetailsEntity.setIsOwnMission(isOwnMission);

		boolean isHoldingDestroied = parseBoolean(json, MISSIONDETAILSENTITY_ISHOLDINGDESTROYED);
		// Stored through setHoldingDestroyed, unlike the setIsHoldingDestroyed name used on
		// PersonalItem.
		missionDetailsEntity.setHoldingDestroyed(isHoldingDestroied);

		boolean canFastReturn = parseBoolean(json, MISSIONDETAILSENTITY_CANFASTRETURN);
		missionDetailsEntity.setCanFastReturn(canFastReturn);

		int diamondPriceReturn = parseInt(json, MISSIONDETAILSENTITY_DIAMONDPRICERETURN);
		missionDetailsEntity.setDiamondPriceReturn(diamondPriceReturn);

		boolean canSimulate = parseBoolean(json, MISSIONDETAILSENTITY_CANSIMULATE);
		missionDetailsEntity.setCanSimulate(canSimulate);

		return missionDetailsEntity;
	}

	/**
	 * Returns null, not an empty object, when getJsonObject yields null for the key, so
	 * getLootedResources() needs a null check. Otherwise all four amounts are read as ints; for
	 * example, {"wood":5,"gold":2} gives wood 5 and gold 2, while iron and stone get whatever
	 * parseInt returns for an absent key.
	 */
	private MissionDetailsEntity.LootedResources parseLootedResources(JsonObject obj, String propertyName) {
		MissionDetailsEntity.LootedResources lootedResources;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			lootedResources = null;
		} else {
			lootedResources = new MissionDetailsEntity.LootedResources();

			int wood = parseInt(json, LOOTEDRESOURCES_WOOD);
			lootedResources.setWood(wood);

			int iron = parseInt(json, LOOTEDRESOURCES_IRON);
			lootedResources.setIron(iron);

			int stone = parseInt(json, LOOTEDRESOURCES_STONE);
			lootedResources.setStone(stone);

			int gold = parseInt(json, LOOTEDRESOURCES_GOLD);
			lootedResources.setGold(gold);
		}

		return lootedResources;
	}

	/**
	 * type, name and description are copied as strings exactly as given, and count is an int with
	 * no check that it is positive.
	 */
	private MissionDetailsEntity.ArmyItem parseArmyItem(JsonObject json) {
		MissionDetailsEntity.ArmyItem armyItem = new MissionDetailsEntity.ArmyItem();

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
