/*
 * Turns one JSON object into an AllianceWarsEntity holding four arrays: pending wars, active wars,
 * finished wars and per-war income. deserializeEntity passes each array key to the inherited
 * parseArray with an anonymous NodeParser, and each element is built by an item method that calls
 * small helpers for its nested enemyAlliance, myAlliance, war or income objects. Every helper
 * follows the same pattern: it rebinds its json argument to the nested object, returns null if
 * that lookup yields null, and otherwise creates the entity and copies each field with the
 * inherited parseInt, parseString or parseBoolean. The class itself declares no mutable fields,
 * only key constants.
 */
package org.pelrirel.android.v6.gson.alliance.wars;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;

public class AllianceWarsEntityParser extends
		AbstractEntityParser<AllianceWarsEntity> {

	/**
	 * Several constants hold the same key string, such as id, name and militaryPoints. Each one is
	 * only read against the nested object a helper has already selected, so the duplicates never
	 * clash.
	 */
	private static final String ENEMYALLIANCE_ID = "id";
	private static final String ENEMYALLIANCE_NAME = "name";
	private static final String ENEMYALLIANCE_MILITARYPOINTS = "militaryPoints";
	private static final String ENEMYALLIANCE_MEMBERSINVACATIONMODEPERCENT = "membersInVacationModePercent";
	/**
	 * These match the ENEMYALLIANCE keys but are read from the myAlliance object, so the two
	 * alliances' values stay separate.
	 */
	private static final String MYALLIANCE_MILITARYPOINTS = "militaryPoints";
	private static final String MYALLIANCE_MEMBERSINVACATIONMODEPERCENT = "membersInVacationModePercent";
	private static final String WAR_ID = "id";
	private static final String WAR_HASBATTLES = "hasBattles";
	private static final String WAR_STARTDATE = "startDate";
	private static final String WAR_ENDDATE = "endDate";
	private static final String ACTIVEWARSITEM_ENEMYALLIANCE = "enemyAlliance";
	private static final String ACTIVEWARSITEM_MYALLIANCE = "myAlliance";
	private static final String ACTIVEWARSITEM_WAR = "war";
	private static final String FENEMYALLIANCE_ID = "id";
	private static final String FENEMYALLIANCE_NAME = "name";
	private static final String FENEMYALLIANCE_MILITARYPOINTS = "militaryPoints";
	private static final String FMYALLIANCE_MILITARYPOINTS = "militaryPoints";
	private static final String FWAR_ID = "id";
	private static final String FWAR_STARTDATE = "startDate";
	private static final String FWAR_ENDDATE = "endDate";
	private static final String FWAR_WINNERNAME = "winnerName";
	private static final String FINISHEDWARSITEM_ENEMYALLIANCE = "enemyAlliance";
	private static final String FINISHEDWARSITEM_MYALLIANCE = "myAlliance";
	private static final String FINISHEDWARSITEM_WAR = "war";
	private static final String INCOME_WOOD = "wood";
	private static final String INCOME_IRON = "iron";
	private static final String INCOME_GOLD = "gold";
	private static final String WARINCOMEITEM_WARID = "warId";
	private static final String WARINCOMEITEM_INCOME = "income";
	private static final String WARINCOMEITEM_ENEMYALLIANCE = "enemyAlliance";
	private static final String AENEMYALLIANCE_ID = "id";
	private static final String AENEMYALLIANCE_NAME = "name";
	private static final String AWAR_ID = "id";
	private static final String WENEMYALLIANCE_ID = "id";
	private static final String WENEMYALLIANCE_NAME = "name";
	private static final String WAR_STARTSIN = "startsIn";
	private static final String PENDINGWARSITEM_ENEMYALLIANCE = "enemyAlliance";
	private static final String PENDINGWARSITEM_WAR = "war";
	/**
	 * These four top-level keys are the only ones read directly on the object given to
	 * deserializeEntity; every other key is read one level down or deeper.
	 */
	private static final String ALLIANCEWARSENTITY_ACTIVEWARS = "activeWars";
	private static final String ALLIANCEWARSENTITY_PENDINGWARS = "pendingWars";
	private static final String ALLIANCEWARSENTITY_FINISHEDWARS = "finishedWars";
	private static final String ALLIANCEWARSENTITY_WARINCOME = "warIncome";

	/**
	 * Sets each array to whatever parseArray returns, and does nothing to turn a missing array
	 * into an empty one. The type and ctx arguments are not used.
	 */
	@Override
	protected AllianceWarsEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		AllianceWarsEntity allianceWarsEntity = new AllianceWarsEntity();
		AllianceWarsEntity.PendingWarsItem[] pendingWars = parseArray(json,
				ALLIANCEWARSENTITY_PENDINGWARS,
				new BaseParser.NodeParser<AllianceWarsEntity.PendingWarsItem>() {

					@Override
					public AllianceWarsEntity.PendingWarsItem parseNode(
							JsonElement node) {
						// This local json shadows the method parameter. getAsJsonObject throws
						// IllegalStateException when an array element is not a JSON object, so
						// such an element makes this callback throw instead of yielding a null
						// item.
						JsonObject json = node.getAsJsonObject();
						return parsePendingWarsItem(json);
					}
				});
		allianceWarsEntity.setPendingWars(pendingWars);
		AllianceWarsEntity.ActiveWarsItem[] activeWars = parseArray(json,
				ALLIANCEWARSENTITY_ACTIVEWARS,
				new BaseParser.NodeParser<AllianceWarsEntity.ActiveWarsItem>() {

					@Override
					public AllianceWarsEntity.ActiveWarsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseActiveWarsItem(json);
					}
				});
		allianceWarsEntity.setActiveWars(activeWars);
		AllianceWarsEntity.FinishedWarsItem[] finishedWars = parseArray(json,
				ALLIANCEWARSENTITY_FINISHEDWARS,
				new BaseParser.NodeParser<AllianceWarsEntity.FinishedWarsItem>() {

					@Override
					public AllianceWarsEntity.FinishedWarsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseFinishedWarsItem(json);
					}
				});
		allianceWarsEntity.setFinishedWars(finishedWars);
		AllianceWarsEntity.WarIncomeItem[] warIncome = parseArray(json,
				ALLIANCEWARSENTITY_WARINCOME,
				new BaseParser.NodeParser<AllianceWarsEntity.WarIncomeItem>() {

					@Override
					public AllianceWarsEntity.WarIncomeItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseWarIncomeItem(json);
					}
				});
		allianceWarsEntity.setWarIncome(warIncome);

		return allianceWarsEntity;
	}

	/**
	 * A pending item has only an enemy and a war, with no myAlliance block. Example:
	 * {"enemyAlliance":{"id":7,"name":"Foo"},"war":{"id":3,"startsIn":120}} gives enemy id 7 named
	 * Foo and a war with id 3 and startsIn 120.
	 */
	private AllianceWarsEntity.PendingWarsItem parsePendingWarsItem(
			JsonObject json) {
		AllianceWarsEntity.PendingWarsItem pendingWarsItem = new AllianceWarsEntity.PendingWarsItem();

		AllianceWarsEntity.PendingWarsItem.EnemyAlliance enemyAlliance = parseEnemyAlliancePendingWars(
				json, PENDINGWARSITEM_ENEMYALLIANCE);
		pendingWarsItem.setEnemyAlliance(enemyAlliance);
		AllianceWarsEntity.PendingWarsItem.War war = parseWarPending(json,
				PENDINGWARSITEM_WAR);
		pendingWarsItem.setWar(war);
		return pendingWarsItem;
	}

	private AllianceWarsEntity.PendingWarsItem.EnemyAlliance parseEnemyAlliancePendingWars(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.PendingWarsItem.EnemyAlliance enemyAlliance;
		// Rebinding the parameter changes only this method's local reference. The caller's item
		// object is untouched, and the keys below are read from the nested enemyAlliance object.
		json = getJsonObject(json, propertyName);
		// A null lookup leaves the field null rather than an object filled with defaults, so code
		// that reads these items has to null-check each nested part.
		if (json == null) {
			enemyAlliance = null;
		} else {
			enemyAlliance = new AllianceWarsEntity.PendingWarsItem.EnemyAlliance();

			int id = parseInt(json, AENEMYALLIANCE_ID);
			enemyAlliance.setId(id);
			String name = parseString(json, AENEMYALLIANCE_NAME);
			enemyAlliance.setName(name);
		}
		return enemyAlliance;
	}

	private AllianceWarsEntity.PendingWarsItem.War parseWarPending(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.PendingWarsItem.War war;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			war = null;
		} else {
			war = new AllianceWarsEntity.PendingWarsItem.War();

			int id = parseInt(json, AWAR_ID);
			war.setId(id);
			// Pending wars store startsIn as an int instead of the start and end date strings that
			// active and finished wars carry.
			int startsIn = parseInt(json, WAR_STARTSIN);
			war.setStartsIn(startsIn);
		}
		return war;
	}

	/**
	 * The enemy, my-alliance and war blocks are looked up independently, so any one of them can be
	 * null while the others are filled.
	 */
	private AllianceWarsEntity.ActiveWarsItem parseActiveWarsItem(JsonObject json) {
		AllianceWarsEntity.ActiveWarsItem activeWarsItem = new AllianceWarsEntity.ActiveWarsItem();

		AllianceWarsEntity.ActiveWarsItem.EnemyAlliance enemyAlliance = parseEnemyAllianceActive(
				json, ACTIVEWARSITEM_ENEMYALLIANCE);
		activeWarsItem.setEnemyAlliance(enemyAlliance);
		AllianceWarsEntity.ActiveWarsItem.MyAlliance myAlliance = parseMyAllianceActive(
				json, ACTIVEWARSITEM_MYALLIANCE);
		activeWarsItem.setMyAlliance(myAlliance);
		AllianceWarsEntity.ActiveWarsItem.War war = parseWarActive(json,
				ACTIVEWARSITEM_WAR);
		activeWarsItem.setWar(war);
		return activeWarsItem;
	}

	private AllianceWarsEntity.ActiveWarsItem.EnemyAlliance parseEnemyAllianceActive(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.ActiveWarsItem.EnemyAlliance enemyAlliance;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			enemyAlliance = null;
		} else {
			enemyAlliance = new AllianceWarsEntity.ActiveWarsItem.EnemyAlliance();

			int id = parseInt(json, ENEMYALLIANCE_ID);
			enemyAlliance.setId(id);
			String name = parseString(json, ENEMYALLIANCE_NAME);
			enemyAlliance.setName(name);
			// Only the active-war enemy carries both militaryPoints and
			// membersInVacationModePercent. The finished-war enemy reads militaryPoints but not
			// the percentage.
			int militaryPoints = parseInt(json, ENEMYALLIANCE_MILITARYPOINTS);
			enemyAlliance.setMilitaryPoints(militaryPoints);
			int membersInVacationModePercent = parseInt(json,
					ENEMYALLIANCE_MEMBERSINVACATIONMODEPERCENT);
			enemyAlliance.setMembersInVacationModePercent(membersInVacationModePercent);
		}
		return enemyAlliance;
	}

	private AllianceWarsEntity.ActiveWarsItem.MyAlliance parseMyAllianceActive(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.ActiveWarsItem.MyAlliance myAlliance;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			myAlliance = null;
		} else {
			myAlliance = new AllianceWarsEntity.ActiveWarsItem.MyAlliance();

			// The own-alliance block has no id or name, only these two counters.
			int militaryPoints = parseInt(json, MYALLIANCE_MILITARYPOINTS);
			myAlliance.setMilitaryPoints(militaryPoints);
			int membersInVacationModePercent = parseInt(json,
					MYALLIANCE_MEMBERSINVACATIONMODEPERCENT);
			myAlliance
					.setMembersInVacationModePercent(membersInVacationModePercent);
		}
		return myAlliance;
	}

	private AllianceWarsEntity.ActiveWarsItem.War parseWarActive(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.ActiveWarsItem.War war;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			war = null;
		} else {
			war = new AllianceWarsEntity.ActiveWarsItem.War();

			int id = parseInt(json, WAR_ID);
			war.setId(id);
			// hasBattles is read only for active wars. Both dates are kept as the raw strings and
			// are not converted to date types here.
			boolean hasBattles = parseBoolean(json, WAR_HASBATTLES);
			war.setHasBattles(hasBattles);
			String startDate = parseString(json, WAR_STARTDATE);
			war.setStartDate(startDate);
			String endDate = parseString(json, WAR_ENDDATE);
			war.setEndDate(endDate);
		}
		return war;
	}

	/**
	 * Same three-part shape as an active item, but the nested readers take fewer fields: no
	 * vacation percentage and no hasBattles, and a winnerName is added instead.
	 */
	private AllianceWarsEntity.FinishedWarsItem parseFinishedWarsItem(
			JsonObject json) {
		AllianceWarsEntity.FinishedWarsItem finishedWarsItem = new AllianceWarsEntity.FinishedWarsItem();

		AllianceWarsEntity.FinishedWarsItem.EnemyAlliance enemyAlliance = parseEnemyAllianceFinished(
				json, FINISHEDWARSITEM_ENEMYALLIANCE);
		finishedWarsItem.setEnemyAlliance(enemyAlliance);
		AllianceWarsEntity.FinishedWarsItem.MyAlliance myAlliance = parseMyAllianceFinished(
				json, FINISHEDWARSITEM_MYALLIANCE);
		finishedWarsItem.setMyAlliance(myAlliance);
		AllianceWarsEntity.FinishedWarsItem.War war = parseWarFinished(json,
				FINISHEDWARSITEM_WAR);
		finishedWarsItem.setWar(war);
		return finishedWarsItem;
	}

	private AllianceWarsEntity.FinishedWarsItem.EnemyAlliance parseEnemyAllianceFinished(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.FinishedWarsItem.EnemyAlliance enemyAlliance;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			enemyAlliance = null;
		} else {
			enemyAlliance = new AllianceWarsEntity.FinishedWarsItem.EnemyAlliance();

			int id = parseInt(json, FENEMYALLIANCE_ID);
			enemyAlliance.setId(id);
			String name = parseString(json, FENEMYALLIANCE_NAME);
			enemyAlliance.setName(name);
			int militaryPoints = parseInt(json, FENEMYALLIANCE_MILITARYPOINTS);
			enemyAlliance.setMilitaryPoints(militaryPoints);
		}
		return enemyAlliance;
	}

	private AllianceWarsEntity.FinishedWarsItem.MyAlliance parseMyAllianceFinished(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.FinishedWarsItem.MyAlliance myAlliance;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			myAlliance = null;
		} else {
			myAlliance = new AllianceWarsEntity.FinishedWarsItem.MyAlliance();

			// Only militaryPoints is copied, so membersInVacationModePercent is never set on
			// finished wars.
			int militaryPoints = parseInt(json, FMYALLIANCE_MILITARYPOINTS);
			myAlliance.setMilitaryPoints(militaryPoints);
		}
		return myAlliance;
	}

	private AllianceWarsEntity.FinishedWarsItem.War parseWarFinished(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.FinishedWarsItem.War war;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			war = null;
		} else {
			war = new AllianceWarsEntity.FinishedWarsItem.War();

			int id = parseInt(json, FWAR_ID);
			war.setId(id);
			String startDate = parseString(json, FWAR_STARTDATE);
			war.setStartDate(startDate);
			String endDate = parseString(json, FWAR_ENDDATE);
			war.setEndDate(endDate);
			// The winner is kept as a name string, and nothing here links it to either alliance's
			// id.
			String winnerName = parseString(json, FWAR_WINNERNAME);
			war.setWinnerName(winnerName);
		}
		return war;
	}

	/**
	 * Unlike the other items, the war id sits directly on the income item as warId rather than in
	 * a nested war object. Example:
	 * {"warId":5,"enemyAlliance":{"id":7,"name":"Foo"},"income":{"wood":10,"iron":4,"gold":2}}
	 * gives warId 5, enemy 7 Foo and an Income of wood 10, iron 4, gold 2.
	 */
	private AllianceWarsEntity.WarIncomeItem parseWarIncomeItem(JsonObject json) {
		AllianceWarsEntity.WarIncomeItem warIncomeItem = new AllianceWarsEntity.WarIncomeItem();

		// warId is read from the item itself before the nested lookups, so it is set even when
		// enemyAlliance or income comes back null.
		int warId = parseInt(json, WARINCOMEITEM_WARID);
		warIncomeItem.setWarId(warId);
		AllianceWarsEntity.WarIncomeItem.EnemyAlliance enemyAlliance = parseEnemyAllianceIncome(
				json, WARINCOMEITEM_ENEMYALLIANCE);
		warIncomeItem.setEnemyAlliance(enemyAlliance);
		AllianceWarsEntity.WarIncomeItem.Income income = parseIncomeIncome(json,
				WARINCOMEITEM_INCOME);
		warIncomeItem.setIncome(income);
		return warIncomeItem;
	}

	private AllianceWarsEntity.WarIncomeItem.EnemyAlliance parseEnemyAllianceIncome(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.WarIncomeItem.EnemyAlliance enemyAlliance;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			enemyAlliance = null;
		} else {
			enemyAlliance = new AllianceWarsEntity.WarIncomeItem.EnemyAlliance();

			int id = parseInt(json, WENEMYALLIANCE_ID);
			enemyAlliance.setId(id);
			String name = parseString(json, WENEMYALLIANCE_NAME);
			enemyAlliance.setName(name);
		}
		return enemyAlliance;
	}

	private AllianceWarsEntity.WarIncomeItem.Income parseIncomeIncome(
			JsonObject json, String propertyName) {
		AllianceWarsEntity.WarIncomeItem.Income income;
		// When the income lookup yields null, the whole Income is null, not an object with zero
		// amounts.
		json = getJsonObject(json, propertyName);
		if (json == null) {
			income = null;
		} else {
			income = new AllianceWarsEntity.WarIncomeItem.Income();

			// The three amounts are copied as separate ints; no total or ratio is worked out.
			int wood = parseInt(json, INCOME_WOOD);
			income.setWood(wood);
			int iron = parseInt(json, INCOME_IRON);
			income.setIron(iron);
			int gold = parseInt(json, INCOME_GOLD);
			income.setGold(gold);
		}
		return income;
	}
}
