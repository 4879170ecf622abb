/*
 * Turns a battle-report JSON object into a MilitaryReportArmiesEntity tree. deserializeEntity
 * reads the winner string and the two fortress ints at the top level. It passes the attacker and
 * defender sub-objects to parallel chains of helpers: side, then morale (fieldBattle and
 * fortressSiege) and army (a units array and losses). Each object-valued helper fetches its
 * sub-object through getJsonObject and returns null for that branch when the lookup gives null, so
 * the parent's setter receives null instead of the parse failing. Each of the seven helpers has an
 * attacker twin and a defender twin that read the same keys into distinct nested types; the
 * defender side also reads fortressHitPointsLeft.
 */
package org.pelrirel.android.v6.gson.militaryreport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;

public class MilitaryReportArmiesEntityParser extends
		AbstractEntityParser<MilitaryReportArmiesEntity> {

	/**
	 * Several constants hold the same key text (name, start, lost, end, army, morale). Each key is
	 * resolved against whichever sub-object is being parsed at that moment, so these duplicates
	 * never refer to the same JSON property.
	 */
	private static final String MILITARYREPORTARMIESENTITY_WINNER = "winner";
	private static final String MILITARYREPORTARMIESENTITY_ATTACKER = "attacker";
	private static final String ATTACKER_NAME = "name";
	private static final String ATTACKER_MORALE = "morale";
	private static final String MORALE_FIELDBATTLE = "fieldBattle";
	private static final String FIELDBATTLE_START = "start";
	private static final String FIELDBATTLE_LOST = "lost";
	private static final String FIELDBATTLE_END = "end";
	private static final String MORALE_FORTRESSSIEGE = "fortressSiege";
	private static final String FORTRESSSIEGE_START = "start";
	private static final String FORTRESSSIEGE_LOST = "lost";
	private static final String FORTRESSSIEGE_END = "end";
	private static final String ATTACKER_ARMY = "army";
	private static final String ARMY_UNITS = "units";
	private static final String UNITSITEM_NAME = "name";
	private static final String UNITSITEM_LOST = "lost";
	private static final String UNITSITEM_REMAINING = "remaining";
	private static final String ARMY_LOSSES = "losses";
	private static final String LOSSES_WOOD = "wood";
	private static final String LOSSES_IRON = "iron";
	private static final String MILITARYREPORTARMIESENTITY_DEFENDER = "defender";
	private static final String DEFENDER_NAME = "name";
	private static final String DEFENDER_FORTRESSHITPOINTSLEFT = "fortressHitPointsLeft";
	private static final String DEFENDER_MORALE = "morale";
	private static final String DEFENDER_ARMY = "army";
	private static final String MILITARYREPORTARMIESENTITY_FORTRESSHITPOINTS = "fortressHitPoints";
	private static final String MILITARYREPORTARMIESENTITY_FORTRESSLEVEL = "fortressLevel";

	/**
	 * The top-level reads are independent of one another, because each looks only at json. They
	 * can be reordered without changing the result.
	 */
	@Override
	protected MilitaryReportArmiesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		MilitaryReportArmiesEntity militaryReportArmiesEntity = new MilitaryReportArmiesEntity();
		String winner = parseString(json, MILITARYREPORTARMIESENTITY_WINNER);
		militaryReportArmiesEntity.setWinner(winner);
		MilitaryReportArmiesEntity.Attacker attacker = parseAttacker(json,
				MILITARYREPORTARMIESENTITY_ATTACKER);
		militaryReportArmiesEntity.setAttacker(attacker);
		MilitaryReportArmiesEntity.Defender defender = parseDefender(json,
				MILITARYREPORTARMIESENTITY_DEFENDER);
		militaryReportArmiesEntity.setDefender(defender);
		int fortressHitPoints = parseInt(json,
				MILITARYREPORTARMIESENTITY_FORTRESSHITPOINTS);
		militaryReportArmiesEntity.setFortressHitPoints(fortressHitPoints);
		int fortressLevel = parseInt(json,
				MILITARYREPORTARMIESENTITY_FORTRESSLEVEL);
		militaryReportArmiesEntity.setFortressLevel(fortressLevel);
		return militaryReportArmiesEntity;
	}

	/**
	 * Takes the parent object and a key rather than the sub-object itself, so the null check can
	 * live here. For example, {"attacker":{"name":"A"}} yields an Attacker named A whose morale
	 * and army are filled by the helpers below. Each of those is null when its own getJsonObject
	 * lookup gives null.
	 */
	private MilitaryReportArmiesEntity.Attacker parseAttacker(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Attacker attacker;
		if (json == null) {
			attacker = null;
		} else {
			attacker = new MilitaryReportArmiesEntity.Attacker();
			String name = parseString(json, ATTACKER_NAME);
			attacker.setName(name);
			MilitaryReportArmiesEntity.Attacker.Morale morale = parseMoraleAttack(
					json, ATTACKER_MORALE);
			attacker.setMorale(morale);
			MilitaryReportArmiesEntity.Attacker.Army army = parseArmyAttack(
					json, ATTACKER_ARMY);
			attacker.setArmy(army);
		}
		return attacker;
	}

	/**
	 * The two morale phases are parsed independently. When getJsonObject gives null for
	 * fortressSiege but not for fieldBattle, the result is a Morale with a filled FieldBattle and
	 * a null FortressSiege.
	 */
	private MilitaryReportArmiesEntity.Attacker.Morale parseMoraleAttack(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Attacker.Morale morale;
		if (json == null) {
			morale = null;
		} else {
			morale = new MilitaryReportArmiesEntity.Attacker.Morale();
			MilitaryReportArmiesEntity.Attacker.Morale.FieldBattle fieldBattle = parseFieldBattleAttack(
					json, MORALE_FIELDBATTLE);
			morale.setFieldBattle(fieldBattle);
			MilitaryReportArmiesEntity.Attacker.Morale.FortressSiege fortressSiege = parseFortressSiegeAttack(
					json, MORALE_FORTRESSSIEGE);
			morale.setFortressSiege(fortressSiege);
		}
		return morale;
	}

	/**
	 * Reads start, lost and end as three separate ints. No relation between them is checked, so
	 * {"start":100,"lost":30,"end":60} is stored exactly as given.
	 */
	private MilitaryReportArmiesEntity.Attacker.Morale.FieldBattle parseFieldBattleAttack(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Attacker.Morale.FieldBattle fieldBattle;
		if (json == null) {
			fieldBattle = null;
		} else {
			fieldBattle = new MilitaryReportArmiesEntity.Attacker.Morale.FieldBattle();
			int start = parseInt(json, FIELDBATTLE_START);
			fieldBattle.setStart(start);
			int lost = parseInt(json, FIELDBATTLE_LOST);
			fieldBattle.setLost(lost);
			int end = parseInt(json, FIELDBATTLE_END);
			fieldBattle.setEnd(end);
		}
		return fieldBattle;
	}

	/**
	 * Uses the same three-int layout as the field battle but fills the FortressSiege type. The
	 * FORTRESSSIEGE_ keys hold the same text as the FIELDBATTLE_ keys, so the JSON shape of both
	 * phases is identical.
	 */
	private MilitaryReportArmiesEntity.Attacker.Morale.FortressSiege parseFortressSiegeAttack(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Attacker.Morale.FortressSiege fortressSiege;
		if (json == null) {
			fortressSiege = null;
		} else {
			fortressSiege = new MilitaryReportArmiesEntity.Attacker.Morale.FortressSiege();
			int start = parseInt(json, FORTRESSSIEGE_START);
			fortressSiege.setStart(start);
			int lost = parseInt(json, FORTRESSSIEGE_LOST);
			fortressSiege.setLost(lost);
			int end = parseInt(json, FORTRESSSIEGE_END);
			fortressSiege.setEnd(end);
		}
		return fortressSiege;
	}

	/**
	 * Builds the Army in two steps: the units array goes through parseArray with a per-element
	 * callback, and the losses object goes through parseLossesAttack. Each result is set on the
	 * army even when it comes back null.
	 */
	private MilitaryReportArmiesEntity.Attacker.Army parseArmyAttack(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Attacker.Army army;
		if (json == null) {
			army = null;
		} else {
			army = new MilitaryReportArmiesEntity.Attacker.Army();
			MilitaryReportArmiesEntity.Attacker.Army.UnitsItem[] units = parseArray(
					json, ARMY_UNITS,
					new BaseParser.NodeParser<MilitaryReportArmiesEntity.Attacker.Army.UnitsItem>() {
						@Override
						public MilitaryReportArmiesEntity.Attacker.Army.UnitsItem parseNode(
								JsonElement node) {
							// getAsJsonObject throws IllegalStateException for a non-object
							// element, so one malformed unit entry aborts parsing of the entire
							// report.
							JsonObject json = node.getAsJsonObject();
							return parseUnitsItemAttack(json);
						}
					});
			army.setUnits(units);
			MilitaryReportArmiesEntity.Attacker.Army.Losses losses = parseLossesAttack(
					json, ARMY_LOSSES);
			army.setLosses(losses);
		}
		return army;
	}

	/**
	 * Receives the array element directly, so unlike the object-valued helpers it has no null
	 * branch and builds a new UnitsItem on every call. It reads lost and remaining as separate
	 * counts, and their sum is not checked against anything.
	 */
	private MilitaryReportArmiesEntity.Attacker.Army.UnitsItem parseUnitsItemAttack(
			JsonObject json) {
		MilitaryReportArmiesEntity.Attacker.Army.UnitsItem unitsItem = new MilitaryReportArmiesEntity.Attacker.Army.UnitsItem();
		String name = parseString(json, UNITSITEM_NAME);
		unitsItem.setName(name);
		int lost = parseInt(json, UNITSITEM_LOST);
		unitsItem.setLost(lost);
		int remaining = parseInt(json, UNITSITEM_REMAINING);
		unitsItem.setRemaining(remaining);
		return unitsItem;
	}

	/**
	 * Only wood and iron are read from losses, so any other keys inside that object are ignored.
	 */
	private MilitaryReportArmiesEntity.Attacker.Army.Losses parseLossesAttack(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Attacker.Army.Losses losses;
		if (json == null) {
			losses = null;
		} else {
			losses = new MilitaryReportArmiesEntity.Attacker.Army.Losses();
			int wood = parseInt(json, LOSSES_WOOD);
			losses.setWood(wood);
			int iron = parseInt(json, LOSSES_IRON);
			losses.setIron(iron);
		}
		return losses;
	}

	/**
	 * Mirrors parseAttacker but also reads fortressHitPointsLeft from the defender object. The
	 * fortress totals, fortressHitPoints and fortressLevel, are read at the top level in
	 * deserializeEntity instead.
	 */
	private MilitaryReportArmiesEntity.Defender parseDefender(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Defender defender;
		if (json == null) {
			defender = null;
		} else {
			defender = new MilitaryReportArmiesEntity.Defender();
			String name = parseString(json, DEFENDER_NAME);
			defender.setName(name);
			int fortressHitPointsLeft = parseInt(json,
					DEFENDER_FORTRESSHITPOINTSLEFT);
			defender.setFortressHitPointsLeft(fortressHitPointsLeft);
			MilitaryReportArmiesEntity.Defender.Morale morale = parseMorale(
					json, DEFENDER_MORALE);
			defender.setMorale(morale);
			MilitaryReportArmiesEntity.Defender.Army army = parseArmy(json,
					DEFENDER_ARMY);
			defender.setArmy(army);
		}
		return defender;
	}

	/**
	 * Defender counterpart of parseMoraleAttack. It reuses the MORALE_ keys, so both sides' morale
	 * objects share one JSON layout but produce different Java types.
	 */
	private MilitaryReportArmiesEntity.Defender.Morale parseMorale(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Defender.Morale morale;
		if (json == null) {
			morale = null;
		} else {
			morale = new MilitaryReportArmiesEntity.Defender.Morale();
			MilitaryReportArmiesEntity.Defender.Morale.FieldBattle fieldBattle = parseFieldBattle(
					json, MORALE_FIELDBATTLE);
			morale.setFieldBattle(fieldBattle);
			MilitaryReportArmiesEntity.Defender.Morale.FortressSiege fortressSiege = parseFortressSiege(
					json, MORALE_FORTRESSSIEGE);
			morale.setFortressSiege(fortressSiege);
		}
		return morale;
	}

	/**
	 * Defender field-battle phase: the same unchecked start, lost and end triple as the attacker
	 * version.
	 */
	private MilitaryReportArmiesEntity.Defender.Morale.FieldBattle parseFieldBattle(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Defender.Morale.FieldBattle fieldBattle;
		if (json == null) {
			fieldBattle = null;
		} else {
			fieldBattle = new MilitaryReportArmiesEntity.Defender.Morale.FieldBattle();
			int start = parseInt(json, FIELDBATTLE_START);
			fieldBattle.setStart(start);
			int lost = parseInt(json, FIELDBATTLE_LOST);
			fieldBattle.setLost(lost);
			int end = parseInt(json, FIELDBATTLE_END);
			fieldBattle.setEnd(end);
		}
		return fieldBattle;
	}

	/**
	 * Defender fortress-siege phase, read with the same three keys as the attacker's.
	 */
	private MilitaryReportArmiesEntity.Defender.Morale.FortressSiege parseFortressSiege(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Defender.Morale.FortressSiege fortressSiege;
		if (json == null) {
			fortressSiege = null;
		} else {
			fortressSiege = new MilitaryReportArmiesEntity.Defender.Morale.FortressSiege();
			int start = parseInt(json, FORTRESSSIEGE_START);
			fortressSiege.setStart(start);
			int lost = parseInt(json, FORTRESSSIEGE_LOST);
			fortressSiege.setLost(lost);
			int end = parseInt(json, FORTRESSSIEGE_END);
			fortressSiege.setEnd(end);
		}
		return fortressSiege;
	}

	/**
	 * Defender counterpart of parseArmyAttack. Its callback must call parseUnitsItem, not
	 * parseUnitsItemAttack, because the array element type differs between the two sides.
	 */
	private MilitaryReportArmiesEntity.Defender.Army parseArmy(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Defender.Army army;
		if (json == null) {
			army = null;
		} else {
			army = new MilitaryReportArmiesEntity.Defender.Army();
			MilitaryReportArmiesEntity.Defender.Army.UnitsItem[] units = parseArray(
					json, ARMY_UNITS,
					new BaseParser.NodeParser<MilitaryReportArmiesEntity.Defender.Army.UnitsItem>() {
						@Override
						public MilitaryReportArmiesEntity.Defender.Army.UnitsItem parseNode(
								JsonElement node) {
							// As on the attacker side, a non-object element in units makes
							// getAsJsonObject throw and ends the parse.
							JsonObject json = node.getAsJsonObject();
							return parseUnitsItem(json);
						}
					});
			army.setUnits(units);
			MilitaryReportArmiesEntity.Defender.Army.Losses losses = parseLosses(
					json, ARMY_LOSSES);
			army.setLosses(losses);
		}
		return army;
	}

	/**
	 * Builds a new defender UnitsItem from the element itself, reading the same name, lost and
	 * remaining keys as the attacker version.
	 */
	private MilitaryReportArmiesEntity.Defender.Army.UnitsItem parseUnitsItem(
			JsonObject json) {
		MilitaryReportArmiesEntity.Defender.Army.UnitsItem unitsItem = new MilitaryReportArmiesEntity.Defender.Army.UnitsItem();
		String name = parseString(json, UNITSITEM_NAME);
		unitsItem.setName(name);
		int lost = parseInt(json, UNITSITEM_LOST);
		unitsItem.setLost(lost);
		int remaining = parseInt(json, UNITSITEM_REMAINING);
		unitsItem.setRemaining(remaining);
		return unitsItem;
	}

	/**
	 * Defender losses: only wood and iron are read, and the method returns null when getJsonObject
	 * gives null for losses.
	 */
	private MilitaryReportArmiesEntity.Defender.Army.Losses parseLosses(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		MilitaryReportArmiesEntity.Defender.Army.Losses losses;
		if (json == null) {
			losses = null;
		} else {
			losses = new MilitaryReportArmiesEntity.Defender.Army.Losses();
			int wood = parseInt(json, LOSSES_WOOD);
			losses.setWood(wood);
			int iron = parseInt(json, LOSSES_IRON);
			losses.setIron(iron);
		}
		return losses;
	}
}
