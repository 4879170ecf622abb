/*
 * Converts one JSON object into a MassEspionageAllianceEntity. Alliance id, name and a success
 * flag are read directly. The totalArmy array goes to the inherited parseArray with an anonymous
 * NodeParser, which turns each element into a TotalArmyItem through parseTotalArmyItem. This
 * TotalArmyItem is the nested class of MassEspionageAllianceEntity, a different type from the one
 * in MassEspionagePlayerEntity. That is why MassEspionageEntityPlayerParser keeps its own copy of
 * the same key set and item method, and army format changes have to be made in both.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity.TotalArmyItem;

public class MassEspionageAllianceEntityParser extends
		AbstractEntityParser<MassEspionageAllianceEntity> {
	private static final String MASSESPIONAGEALLIANCEENTITY_ALLIANCEID = "allianceId";
	private static final String MASSESPIONAGEALLIANCEENTITY_ALLIANCENAME = "allianceName";
	private static final String MASSESPIONAGEALLIANCEENTITY_ISSUCCESSFULL = "isSuccessfull";
	/**
	 * totalArmy names an array of objects, each handled by parseTotalArmyItem with the ten keys
	 * listed after it.
	 */
	private static final String MASSESPIONAGEALLIANCEENTITY_TOTALARMY = "totalArmy";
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
	protected MassEspionageAllianceEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MassEspionageAllianceEntity massEspionageAllianceEntity = new MassEspionageAllianceEntity();

		int allianceId = parseInt(json,
				MASSESPIONAGEALLIANCEENTITY_ALLIANCEID);
		massEspionageAllianceEntity.setAllianceId(allianceId);
		String allianceName = parseString(json,
				MASSESPIONAGEALLIANCEENTITY_ALLIANCENAME);
		massEspionageAllianceEntity.setAllianceName(allianceName);
		boolean isSuccessfull = parseBoolean(json,
				MASSESPIONAGEALLIANCEENTITY_ISSUCCESSFULL);
		massEspionageAllianceEntity.setIsSuccessfull(isSuccessfull);
		TotalArmyItem[] totalArmy = parseArray(json,
				MASSESPIONAGEALLIANCEENTITY_TOTALARMY,
				new NodeParser<TotalArmyItem>() {
					@Override
					public TotalArmyItem parseNode(JsonElement node) {
						// This local json hides the method parameter, so reads target the array
						// element. getAsJsonObject throws IllegalStateException if an element is
						// not a JSON object.
						JsonObject json = node.getAsJsonObject();
						return parseTotalArmyItem(json);
					}
				});
		massEspionageAllianceEntity.setTotalArmy(totalArmy);

		return massEspionageAllianceEntity;
	}

	/**
	 * Fills one TotalArmyItem from ten keys of a single array element. The local String named type
	 * is read from the JSON and is unrelated to the reflect Type parameter of deserializeEntity.
	 */
	private TotalArmyItem parseTotalArmyItem(JsonObject json) {
		TotalArmyItem totalArmyItem = new TotalArmyItem();
		int attack = parseInt(json, TOTALARMYITEM_ATTACK);
		totalArmyItem.setAttack(attack);
		int hitPoints = parseInt(json, TOTALARMYITEM_HITPOINTS);
		totalArmyItem.setHitPoints(hitPoints);
		// speed, pillageStrength and upkeep are the only fields read with parseDouble; every other
		// numeric field here goes through parseInt, so a value such as 1.5 keeps its fraction only
		// for these three.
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
