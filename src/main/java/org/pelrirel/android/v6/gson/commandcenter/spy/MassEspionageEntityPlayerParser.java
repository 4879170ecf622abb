/*
 * Builds a MassEspionagePlayerEntity from one JSON object. User id, name and a success flag are
 * read directly. The nested resources object becomes a Resources through parseResources. Each
 * element of the totalArmy array becomes a TotalArmyItem through an anonymous NodeParser passed to
 * the inherited parseArray. parseResources and parseTotalArmyItem work only on sub-objects and
 * share no state. The army keys and item method mirror MassEspionageAllianceEntityParser but build
 * MassEspionagePlayerEntity's own nested TotalArmyItem, so format changes must be made in both
 * parsers.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity.Resources;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity.TotalArmyItem;

public class MassEspionageEntityPlayerParser extends
		AbstractEntityParser<MassEspionagePlayerEntity> {
	private static final String MASSESPIONAGEENTITY_USERID = "userId";
	private static final String MASSESPIONAGEENTITY_USERNAME = "userName";
	private static final String MASSESPIONAGEENTITY_ISSUCCESSFULL = "isSuccessfull";
	/**
	 * resources names a nested JSON object rather than an array; the four keys after it are read
	 * inside that object, not at the top level.
	 */
	private static final String MASSESPIONAGEENTITY_RESOURCES = "resources";
	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_GOLD = "gold";
	private static final String MASSESPIONAGEENTITY_TOTALARMY = "totalArmy";
	private static final String TOTALARMYITEM_ATTACK = "attack";
	private static final String TOTALARMYITEM_HITPOINTS = "hitPoints";
	private static final String TOTALARMYITEM_SPEED = "speed";
	private static final String TOTALARMYITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String TOTALARMYITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String TOTALARMYITEM_UPKEEP = "upkeep";
	private static final String TOTALARMYITEM_NAME = "name";
	private static final String TOTALARMYITEM_DESCRIPTION = "description";
	private static final String TOTALARMYITEM_TYPE = "type";
	private static final String TOTALARMYITEM_COUNT = "count";

	@Override
	protected MassEspionagePlayerEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MassEspionagePlayerEntity massEspionageEntity = new MassEspionagePlayerEntity();

		int userId = parseInt(json, MASSESPIONAGEENTITY_USERID);
		massEspionageEntity.setUserId(userId);
		String userName = parseString(json, MASSESPIONAGEENTITY_USERNAME);
		massEspionageEntity.setUserName(userName);
		boolean isSuccessfull = parseBoolean(json,
				MASSESPIONAGEENTITY_ISSUCCESSFULL);
		massEspionageEntity.setIsSuccessfull(isSuccessfull);
		// When getJsonObject gives null, parseResources returns null and setResources receives it,
		// so consumers of the entity must allow for a null Resources.
		Resources resources = parseResources(json,
				MASSESPIONAGEENTITY_RESOURCES);
		massEspionageEntity.setResources(resources);
		TotalArmyItem[] totalArmy = parseArray(json,
				MASSESPIONAGEENTITY_TOTALARMY, new NodeParser<TotalArmyItem>() {
					@Override
					public TotalArmyItem parseNode(JsonElement node) {
						// Each totalArmy element must be a JSON object, otherwise getAsJsonObject
						// throws IllegalStateException; this local json hides the outer parameter.
						JsonObject json = node.getAsJsonObject();
						return parseTotalArmyItem(json);
					}
				});
		massEspionageEntity.setTotalArmy(totalArmy);

		return massEspionageEntity;
	}

	/**
	 * Rebinds the json parameter to the child object under name, so every read below is relative
	 * to that child. For {"resources":{"wood":5}} the wood lookup sees 5, while a top-level wood
	 * key would be ignored.
	 */
	private Resources parseResources(JsonObject json, String name) {
		json = getJsonObject(json, name);
		// Returning early here keeps the four int reads from running against a missing object.
		if (json == null) {
			return null;
		}

		Resources resources = new Resources();
		int wood = parseInt(json, RESOURCES_WOOD);
		resources.setWood(wood);
		int iron = parseInt(json, RESOURCES_IRON);
		resources.setIron(iron);
		int stone = parseInt(json, RESOURCES_STONE);
		resources.setStone(stone);
		int gold = parseInt(json, RESOURCES_GOLD);
		resources.setGold(gold);

		return resources;
	}

	/**
	 * Reads the same ten keys as the alliance parser, with speed, pillageStrength and upkeep as
	 * doubles and the rest as ints or strings. The local String type is unrelated to
	 * deserializeEntity's reflect Type.
	 */
	private TotalArmyItem parseTotalArmyItem(JsonObject json) {
		TotalArmyItem totalArmyItem = new TotalArmyItem();
		int attack = parseInt(json, TOTALARMYITEM_ATTACK);
		totalArmyItem.setAttack(attack);
		int hitPoints = parseInt(json, TOTALARMYITEM_HITPOINTS);
		totalArmyItem.setHitPoints(hitPoints);
		double speed = parseDouble(json, TOTALARMYITEM_SPEED);
		totalArmyItem.setSpeed(speed);
		int carryingCapacity = parseInt(json, TOTALARMYITEM_CARRYINGCAPACITY);
		totalArmyItem.setCarryingCapacity(carryingCapacity);
		double pillageStrength = parseDouble(json,
				TOTALARMYITEM_PILLAGESTRENGTH);
		totalArmyItem.setPillageStrength(pillageStrength);
		double upkeep = parseDouble(json, TOTALARMYITEM_UPKEEP);
		totalArmyItem.setUpkeep(upkeep);
		String name = parseString(json, TOTALARMYITEM_NAME);
		totalArmyItem.setName(name);
		String description = parseString(json, TOTALARMYITEM_DESCRIPTION);
		totalArmyItem.setDescription(description);
		String type = parseString(json, TOTALARMYITEM_TYPE);
		totalArmyItem.setType(type);
		int count = parseInt(json, TOTALARMYITEM_COUNT);
		totalArmyItem.setCount(count);

		return totalArmyItem;
	}
}
