/*
 * Builds a MilitaryReportResultEntity from a report result JSON object: a winner string, four
 * boolean flags, and summaries of the attacker and the defender. deserializeEntity reads the flags
 * and passes the "attacker" and "defender" sub-objects to parseAttacker and parseDefender, and
 * parseAttacker passes its own "resources" sub-object to parseResources. Each nested parser
 * returns null when its sub-object is absent, so any of those parts may be null. Only the attacker
 * carries resources and populationKilled; the two sides otherwise read the same kinds of fields.
 */
package org.pelrirel.android.v6.gson.militaryreport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;

public class MilitaryReportResultEntityParser extends
		AbstractEntityParser<MilitaryReportResultEntity> {
	/**
	 * Keys read directly from the top-level result object.
	 */
	private static final String MILITARYREPORTRESULTENTITY_WINNER = "winner";
	private static final String MILITARYREPORTRESULTENTITY_ISATTACKERWINNER = "isAttackerWinner";
	private static final String MILITARYREPORTRESULTENTITY_CANCAPITULATE = "canCapitulate";
	private static final String MILITARYREPORTRESULTENTITY_CANACTIVATEPROTECTION = "canActivateProtection";
	private static final String MILITARYREPORTRESULTENTITY_SHOWGENERALSTAB = "showGeneralsTab";
	/**
	 * Keys read inside the "attacker" object, plus the keys of its nested "resources" object.
	 */
	private static final String ATTACKER_NAME = "name";
	private static final String ATTACKER_AVATARURL = "avatarURL";
	private static final String ATTACKER_ALLIANCE = "alliance";
	private static final String ATTACKER_LOCATION = "location";
	private static final String ATTACKER_HONOR = "honor";
	private static final String ATTACKER_POINTS = "points";
	private static final String ATTACKER_MILITARYPOINTS = "militaryPoints";
	private static final String ATTACKER_RESOURCES = "resources";
	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_GOLD = "gold";
	private static final String RESOURCES_POPULATION = "population";
	private static final String ATTACKER_POPULATIONKILLED = "populationKilled";
	private static final String ATTACKER_SUPPLYTRAIN = "supplyTrain";
	private static final String ATTACKER_ALLIANCEID = "allianceId";
	private static final String ATTACKER_USERID = "userId";
	private static final String ATTACKER_PROVINCETYPE = "provinceType";
	private static final String ATTACKER_BCTYPE = "bcType";
	private static final String MILITARYREPORTRESULTENTITY_ATTACKER = "attacker";
	private static final String MILITARYREPORTRESULTENTITY_DEFENDER = "defender";
	private static final String DEFENDER_NAME = "name";
	private static final String DEFENDER_AVATARURL = "avatarURL";
	private static final String DEFENDER_ALLIANCE = "alliance";
	private static final String DEFENDER_LOCATION = "location";
	private static final String DEFENDER_HONOR = "honor";
	private static final String DEFENDER_PROVINCETYPE = "provinceType";
	private static final String DEFENDER_POINTS = "points";
	private static final String DEFENDER_MILITARYPOINTS = "militaryPoints";
	private static final String DEFENDER_SUPPLYTRAIN = "supplyTrain";
	private static final String DEFENDER_ALLIANCEID = "allianceId";
	private static final String DEFENDER_USERID = "userId";
	/**
	 * The defender's bcType comes from the JSON key "nomadType", while the attacker's comes from
	 * "bcType". Changing this string changes what setBcType receives for the defender.
	 */
	private static final String DEFENDER_BCTYPE = "nomadType";

	/**
	 * Each flag is a separate key lookup, so their order does not matter. winner and
	 * isAttackerWinner come from different keys, and nothing here derives one from the other or
	 * checks that they agree. type and ctx are not used.
	 */
	@Override
	protected MilitaryReportResultEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		final MilitaryReportResultEntity militaryReportResultEntity = new MilitaryReportResultEntity();

		String winner = this.parseString(json,
				MILITARYREPORTRESULTENTITY_WINNER);
		militaryReportResultEntity.setWinner(winner);

		boolean canActivateProtection = this.parseBoolean(
				json, MILITARYREPORTRESULTENTITY_CANACTIVATEPROTECTION);
		militaryReportResultEntity.setCanActivateProtection(canActivateProtection);

		boolean canCapitulate = this.parseBoolean(
				json, MILITARYREPORTRESULTENTITY_CANCAPITULATE);
		militaryReportResultEntity.setCanCapitulate(canCapitulate);

		boolean showGeneralsTab = this.parseBoolean(
				json, MILITARYREPORTRESULTENTITY_SHOWGENERALSTAB);
		militaryReportResultEntity.setShowGeneralsTab(showGeneralsTab);

		boolean isAttackerWinner = this.parseBoolean(json,
				MILITARYREPORTRESULTENTITY_ISATTACKERWINNER);
		militaryReportResultEntity.setIsAttackerWinner(isAttackerWinner);

		MilitaryReportResultEntity.Attacker attacker = this
				.parseAttacker(json, MILITARYREPORTRESULTENTITY_ATTACKER);
		militaryReportResultEntity.setAttacker(attacker);

		MilitaryReportResultEntity.Defender defender = this
				.parseDefender(json, MILITARYREPORTRESULTENTITY_DEFENDER);
		militaryReportResultEntity.setDefender(defender);

		return militaryReportResultEntity;
	}

	/**
	 * Returns null when the propertyName object is missing; otherwise it fills every attacker
	 * field, with each read independent of the others.
	 */
	private MilitaryReportResultEntity.Attacker parseAttacker(
			JsonObject obj, String propertyName) {
		MilitaryReportResultEntity.Attacker attacker = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return attacker;
		}
		attacker = new MilitaryReportResultEntity.Attacker();

		String name = this.parseString(json, ATTACKER_NAME);
		attacker.setName(name);

		String avatarURL = this.parseString(json,
				ATTACKER_AVATARURL);
		attacker.setAvatarURL(avatarURL);

		String alliance = this.parseString(json,
				ATTACKER_ALLIANCE);
		attacker.setAlliance(alliance);

		String location = this.parseString(json,
				ATTACKER_LOCATION);
		attacker.setLocation(location);

		int honor = this.parseInt(json, ATTACKER_HONOR);
		attacker.setHonor(honor);

		int points = this
				.parseInt(json, ATTACKER_POINTS);
		attacker.setPoints(points);

		int militaryPoints = this.parseInt(json,
				ATTACKER_MILITARYPOINTS);
		attacker.setMilitaryPoints(militaryPoints);

		// Resources is a nested object, not a number. A missing "resources" key leaves the
		// attacker's resources null, while its other fields are still filled.
		MilitaryReportResultEntity.Attacker.Resources resources = this
				.parseResources(json, ATTACKER_RESOURCES);
		attacker.setResources(resources);

		int populationKilled = this.parseInt(json,
				ATTACKER_POPULATIONKILLED);
		attacker.setPopulationKilled(populationKilled);

		int supplyTrain = this.parseInt(json,
				ATTACKER_SUPPLYTRAIN);
		attacker.setSupplyTrain(supplyTrain);

		int allianceId = this.parseInt(json,
				ATTACKER_ALLIANCEID);
		attacker.setAllianceId(allianceId);

		int userId = this.parseInt(json, ATTACKER_USERID);
		attacker.setUserId(userId);

		int provinceType = this.parseInt(json,
				ATTACKER_PROVINCETYPE);
		attacker.setProvinceType(provinceType);

		int bcType = this
				.parseInt(json, ATTACKER_BCTYPE);
		attacker.setBcType(bcType);
		return attacker;
	}

	/**
	 * Reads five integer amounts from the resources object. For example,
	 * {"wood":120,"iron":30,"stone":0,"gold":5,"population":2} gives wood 120, iron 30, stone 0,
	 * gold 5 and population 2. Any absent key gets whatever value the inherited parseInt returns
	 * for it.
	 */
	private MilitaryReportResultEntity.Attacker.Resources parseResources(
			JsonObject obj, String propertyName) {
		MilitaryReportResultEntity.Attacker.Resources resources = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return resources;
		}
		resources = new MilitaryReportResultEntity.Attacker.Resources();

		int wood = this.parseInt(json, RESOURCES_WOOD);
		resources.setWood(wood);

		int iron = this.parseInt(json, RESOURCES_IRON);
		resources.setIron(iron);

		int stone = this.parseInt(json, RESOURCES_STONE);
		resources.setStone(stone);

		int gold = this.parseInt(json, RESOURCES_GOLD);
		resources.setGold(gold);

		int population = this.parseInt(json,
				RESOURCES_POPULATION);
		resources.setPopulation(population);
		return resources;
	}

	/**
	 * Same null rule as parseAttacker. It reads the same scalar fields apart from resources and
	 * populationKilled, which the defender does not have. provinceType is read before points here,
	 * which has no effect because every read is independent.
	 */
	private MilitaryReportResultEntity.Defender parseDefender(
			JsonObject obj, String propertyName) {
		MilitaryReportResultEntity.Defender defender = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return defender;
		}
		defender = new MilitaryReportResultEntity.Defender();

		String name = this.parseString(json, DEFENDER_NAME);
		defender.setName(name);

		String avatarURL = this.parseString(json,
				DEFENDER_AVATARURL);
		defender.setAvatarURL(avatarURL);

		String alliance = this.parseString(json,
				DEFENDER_ALLIANCE);
		defender.setAlliance(alliance);

		String location = this.parseString(json,
				DEFENDER_LOCATION);
		defender.setLocation(location);

		int honor = this.parseInt(json, DEFENDER_HONOR);
		defender.setHonor(honor);

		int provinceType = this.parseInt(json,
				DEFENDER_PROVINCETYPE);
		defender.setProvinceType(provinceType);

		int points = this
				.parseInt(json, DEFENDER_POINTS);
		defender.setPoints(points);

		int militaryPoints = this.parseInt(json,
				DEFENDER_MILITARYPOINTS);
		defender.setMilitaryPoints(militaryPoints);

		int supplyTrain = this.parseInt(json,
				DEFENDER_SUPPLYTRAIN);
		defender.setSupplyTrain(supplyTrain);

		int allianceId = this.parseInt(json,
				DEFENDER_ALLIANCEID);
		defender.setAllianceId(allianceId);

		int userId = this.parseInt(json, DEFENDER_USERID);
		defender.setUserId(userId);

		// Reads the key held in DEFENDER_BCTYPE, "nomadType", into the defender's bcType.
		int bcType = this
				.parseInt(json, DEFENDER_BCTYPE);
		defender.setBcType(bcType);
		return defender;
	}
}
