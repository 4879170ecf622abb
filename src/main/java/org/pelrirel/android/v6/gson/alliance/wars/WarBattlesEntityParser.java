/*
 * Builds a WarBattlesEntity from one JSON object: a last-page flag, one enemy alliance and an
 * array of battles. deserializeEntity reads the flag and the enemy directly, then runs each
 * element of battles through parseBattlesItem by way of the inherited parseArray. Each battle
 * passes its attacker and defender sub-objects to helpers that return null when getJsonObject
 * yields null.
 */
package org.pelrirel.android.v6.gson.alliance.wars;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;

public class WarBattlesEntityParser extends
		AbstractEntityParser<WarBattlesEntity> {

	/**
	 * The id and name keys repeat for the enemy, attacker and defender. Each is read only inside
	 * the nested object its helper selected, so they do not collide.
	 */
	private static final String ENEMYALLIANCE_ID = "id";
	private static final String ENEMYALLIANCE_NAME = "name";
	private static final String ATTACKER_ID = "id";
	private static final String ATTACKER_NAME = "name";
	private static final String DEFENDER_ID = "id";
	private static final String DEFENDER_NAME = "name";
	private static final String BATTLESITEM_REPORTID = "reportId";
	private static final String BATTLESITEM_DATE = "date";
	private static final String BATTLESITEM_WINNER = "winner";
	private static final String BATTLESITEM_ATTACKER = "attacker";
	private static final String BATTLESITEM_DEFENDER = "defender";
	private static final String WARBATTLESENTITY_ISLASTPAGE = "isLastPage";
	private static final String WARBATTLESENTITY_ENEMYALLIANCE = "enemyAlliance";
	private static final String WARBATTLESENTITY_BATTLES = "battles";

	@Override
	protected WarBattlesEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		WarBattlesEntity warBattlesEntity = new WarBattlesEntity();
		// The flag is stored as read, and the type and ctx arguments are not used.
		boolean isLastPage = parseBoolean(json, WARBATTLESENTITY_ISLASTPAGE);
		warBattlesEntity.setIsLastPage(isLastPage);
		WarBattlesEntity.EnemyAlliance enemyAlliance = parseEnemyAlliance(json,
				WARBATTLESENTITY_ENEMYALLIANCE);
		warBattlesEntity.setEnemyAlliance(enemyAlliance);
		WarBattlesEntity.BattlesItem[] battles = parseArray(json,
				WARBATTLESENTITY_BATTLES,
				new BaseParser.NodeParser<WarBattlesEntity.BattlesItem>() {

					@Override
					public WarBattlesEntity.BattlesItem parseNode(
							JsonElement node) {
						// The local json shadows the method parameter. getAsJsonObject throws
						// IllegalStateException if an element of battles is not a JSON object.
						JsonObject json = node.getAsJsonObject();
						return parseBattlesItem(json);
					}
				});
		warBattlesEntity.setBattles(battles);

		return warBattlesEntity;
	}

	private WarBattlesEntity.EnemyAlliance parseEnemyAlliance(JsonObject json,
			String propertyName) {
		WarBattlesEntity.EnemyAlliance enemyAlliance;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			enemyAlliance = null;
		} else {
			enemyAlliance = new WarBattlesEntity.EnemyAlliance();

			int id = parseInt(json, ENEMYALLIANCE_ID);
			enemyAlliance.setId(id);
			String name = parseString(json, ENEMYALLIANCE_NAME);
			enemyAlliance.setName(name);
		}
		return enemyAlliance;
	}

	/**
	 * Example:
	 * {"reportId":12,"winner":"Foo","attacker":{"id":1,"name":"Foo"},"defender":{"id":2,"name":"Bar"}}
	 * gives report 12, winner Foo, attacker 1 Foo and defender 2 Bar. The winner stays a plain
	 * string and is not matched to either side's id.
	 */
	private WarBattlesEntity.BattlesItem parseBattlesItem(JsonObject json) {
		WarBattlesEntity.BattlesItem battlesItem = new WarBattlesEntity.BattlesItem();

		int reportId = parseInt(json, BATTLESITEM_REPORTID);
		battlesItem.setReportId(reportId);
		String date = parseString(json, BATTLESITEM_DATE);
		battlesItem.setDate(date);
		String winner = parseString(json, BATTLESITEM_WINNER);
		battlesItem.setWinner(winner);
		WarBattlesEntity.BattlesItem.Attacker attacker = parseAttacker(json,
				BATTLESITEM_ATTACKER);
		battlesItem.setAttacker(attacker);
		WarBattlesEntity.BattlesItem.Defender defender = parseDefender(json,
				BATTLESITEM_DEFENDER);
		battlesItem.setDefender(defender);
		return battlesItem;
	}

	/**
	 * The attacker and defender helpers differ only in their target type, so a change to one
	 * side's key layout needs the same change in the other.
	 */
	private WarBattlesEntity.BattlesItem.Attacker parseAttacker(JsonObject json,
			String propertyName) {
		WarBattlesEntity.BattlesItem.Attacker attacker;
		json = getJsonObject(json, propertyName);
		// A null lookup leaves the attacker null while the rest of the battle is still filled in.
		if (json == null) {
			attacker = null;
		} else {
			attacker = new WarBattlesEntity.BattlesItem.Attacker();

			int id = parseInt(json, ATTACKER_ID);
			attacker.setId(id);
			String name = parseString(json, ATTACKER_NAME);
			attacker.setName(name);
		}
		return attacker;
	}

	private WarBattlesEntity.BattlesItem.Defender parseDefender(JsonObject json,
			String propertyName) {
		WarBattlesEntity.BattlesItem.Defender defender;
		json = getJsonObject(json, propertyName);
		if (json == null) {
			defender = null;
		} else {
			defender = new WarBattlesEntity.BattlesItem.Defender();

			int id = parseInt(json, DEFENDER_ID);
			defender.setId(id);
			String name = parseString(json, DEFENDER_NAME);
			defender.setName(name);
		}
		return defender;
	}
}
