/*
 * Turns a JSON response into a MissionsEntity by reading the nested "missions" object.
 * deserializeEntity creates the entity and hands the work to parseMissions. parseMissions reads
 * two counters and two arrays, passing each array element through an anonymous NodeParser to
 * parsePersonalItem or parseAllianceItem. The inherited helpers parseInt, parseString,
 * parseBoolean, parseArray and getJsonObject decide what an absent or mistyped key yields. No
 * state is kept between calls, and every call builds fresh objects.
 */
package org.pelrirel.android.v6.gson.missions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;

public class MissionsEntityParser extends AbstractEntityParser<MissionsEntity> {
	/**
	 * Key of the nested object that holds all mission data; the keys below are looked up inside
	 * that object, not at the top level.
	 */
	private static final String MISSIONSENTITY_MISSIONS = "missions";

	/**
	 * The "incomming" spelling must match the keys in the JSON exactly; changing it would stop
	 * these values being found.
	 */
	private static final String MISSIONS_INCOMMINGATTACKS = "incommingAttacks";
	private static final String MISSIONS_INCOMMINGALLIANCEATTACKS = "incommingAllianceAttacks";
	private static final String MISSIONS_PERSONAL = "personal";
	private static final String MISSIONS_ALLIANCE = "alliance";

	/**
	 * Keys read from each element of the "personal" array; enemyHoldingType and isHoldingDestroyed
	 * appear only here, not in the alliance set.
	 */
	private static final String PERSONALITEM_ID = "id";
	private static final String PERSONALITEM_FROM = "from";
	private static final String PERSONALITEM_TO = "to";
	private static final String PERSONALITEM_TIMELEFT = "timeLeft";
	private static final String PERSONALITEM_TYPE = "type";
	private static final String PERSONALITEM_SUBTYPE = "subType";
	private static final String PERSONALITEM_ENEMYHOLDINGTYPE = "enemyHoldingType";
	private static final String PERSONALITEM_TAB = "tab";
	private static final String PERSONALITEM_DIRECTION = "direction";
	private static final String PERSONALITEM_ISOWNMISSION = "isOwnMission";
	private static final String PERSONALITEM_ISHOLDINGDESTROYED = "isHoldingDestroyed";

	/**
	 * These share their string values with the personal keys but are separate constants, so one
	 * set can change without touching the other.
	 */
	private static final String ALLIANCEITEM_ID = "id";
	private static final String ALLIANCEITEM_FROM = "from";
	private static final String ALLIANCEITEM_TO = "to";
	private static final String ALLIANCEITEM_TIMELEFT = "timeLeft";
	private static final String ALLIANCEITEM_TYPE = "type";
	private static final String ALLIANCEITEM_SUBTYPE = "subType";
	private static final String ALLIANCEITEM_TAB = "tab";
	private static final String ALLIANCEITEM_DIRECTION = "direction";
	private static final String ALLIANCEITEM_ISOWNMISSION = "isOwnMission";

	/**
	 * The type and ctx parameters are unused; the returned entity is never null, but its missions
	 * field is null whenever getJsonObject yields null for "missions".
	 */
	@Override
	protected MissionsEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		MissionsEntity missionsEntity = new MissionsEntity();

		MissionsEntity.Missions missions = parseMissions(json, MISSIONSENTITY_MISSIONS);
		missionsEntity.setMissions(missions);

		return missionsEntity;
	}

	private MissionsEntity.Missions parseMissions(JsonObject obj, String propertyName) {
		MissionsEntity.Missions missions;
		// A null result here leaves missions null rather than building an empty Missions, so
		// callers of getMissions() must check for null.
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			missions = null;
		} else {
			missions = new MissionsEntity.Missions();

			// Both counters are stored as primitive ints, so the entity cannot tell a real zero
			// apart from whatever parseInt returns for a missing key.
			int incommingAttacks = parseInt(json, MISSIONS_INCOMMINGATTACKS);
			missions.setIncommingAttacks(incommingAttacks);

			int incommingAllianceAttacks = parseInt(json, MISSIONS_INCOMMINGALLIANCEATTACKS);
			missions.setIncommingAllianceAttacks(incommingAllianceAttacks);

			// parseArray calls parseNode once per element of "personal"; the inner json shadows
			// the outer one, and getAsJsonObject throws IllegalStateException for any element that
			// is not a JSON object, which aborts the whole deserialization.
			MissionsEntity.Missions.PersonalItem[] personal = parseArray(json, MISSIONS_PERSONAL, new BaseParser.NodeParser<MissionsEntity.Missions.PersonalItem>() {
				@Override
				public MissionsEntity.Missions.PersonalItem parseNode(JsonElement node) {
					JsonObject json = node.getAsJsonObject();
					return parsePersonalItem(json);
				}
			});
			missions.setPersonal(personal);

			// Same pattern as the personal array, with each element handed to parseAllianceItem.
			MissionsEntity.Missions.AllianceItem[] alliance = parseArray(json, MISSIONS_ALLIANCE, new BaseParser.NodeParser<MissionsEntity.Missions.AllianceItem>() {
				@Override
				public MissionsEntity.Missions.AllianceItem parseNode(JsonElement node) {
					JsonObject json = node.getAsJsonObject();
					return parseAllianceItem(json);
				}
			});
			missions.setAlliance(alliance);
		}

		return missions;
	}

	/**
	 * Each key is read on its own and passed straight to its setter, with no validation or range
	 * check; from, to and tab are strings, while type, subType and direction are ints.
	 */
	private MissionsEntity.Missions.PersonalItem parsePersonalItem(JsonObject json) {
		MissionsEntity.Missions.PersonalItem personalItem= new MissionsEntity.Missions.PersonalItem();

		int id = parseInt(json, PERSONALITEM_ID);
		personalItem.setId(id);

		String from = parseString(json, PERSONALITEM_FROM);
		personalItem.setFrom(from);

		String to = parseString(json, PERSONALITEM_TO);
		personalItem.setTo(to);

		int timeLeft = parseInt(json, PERSONALITEM_TIMELEFT);
		personalItem.setTimeLeft(timeLeft);

		int type = parseInt(json, PERSONALITEM_TYPE);
		personalItem.setType(type);

		int subType = parseInt(json, PERSONALITEM_SUBTYPE);
		personalItem.setSubType(subType);

		int enemyHoldingType = parseInt(json, PERSONALITEM_ENEMYHOLDINGTYPE);
		personalItem.setEnemyHoldingType(enemyHoldingType);

		String tab = parseString(json, PERSONALITEM_TAB);
		personalItem.setTab(tab);

		int direction = parseInt(json, PERSONALITEM_DIRECTION);
		personalItem.setDirection(direction);

		boolean isOwnMission = parseBoolean(json, PERSONALITEM_ISOWNMISSION);
		personalItem.setIsOwnMission(isOwnMission);

		boolean isHoldingDestroyed = parseBoolean(json, PERSONALITEM_ISHOLDINGDESTROYED);
		personalItem.setIsHoldingDestroyed(isHoldingDestroyed);

		return personalItem;
	}

	/**
	 * Follows the same sequence as parsePersonalItem without enemyHoldingType and
	 * isHoldingDestroyed, so an AllianceItem never gets those two values from JSON.
	 */
	private MissionsEntity.Missions.AllianceItem parseAllianceItem(JsonObject json) {
		MissionsEntity.Missions.AllianceItem allianceItem = new MissionsEntity.Missions.AllianceItem();

		int id = parseInt(json, ALLIANCEITEM_ID);
		allianceItem.setId(id);

		String from = parseString(json, ALLIANCEITEM_FROM);
		allianceItem.setFrom(from);

		String to = parseString(json, ALLIANCEITEM_TO);
		allianceItem.setTo(to);

		int timeLeft = parseInt(json, ALLIANCEITEM_TIMELEFT);
		allianceItem.setTimeLeft(timeLeft);

		int type = parseInt(json, ALLIANCEITEM_TYPE);
		allianceItem.setType(type);

		int subType = parseInt(json, ALLIANCEITEM_SUBTYPE);
		allianceItem.setSubType(subType);

		String tab = parseString(json, ALLIANCEITEM_TAB);
		allianceItem.setTab(tab);

		int direction = parseInt(json, ALLIANCEITEM_DIRECTION);
		allianceItem.setDirection(direction);

		boolean isOwnMission = parseBoolean(json, ALLIANCEITEM_ISOWNMISSION);
		allianceItem.setIsOwnMission(isOwnMission);

		return allianceItem;
	}
}
