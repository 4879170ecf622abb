/*
 * Builds a CounterEspionageEntity from a JSON object by reading its "holdings" array, and for each
 * holding its two nested arrays of infiltrated users and infiltrated alliances. deserializeEntity
 * hands each array element to parseHoldingsItem through an anonymous NodeParser, and
 * parseHoldingsItem does the same for the nested arrays with parseInfiltratedUsersItem and
 * parseInfiltratedAlliancesItem. The lookups themselves (parseArray, parseInt, parseString,
 * parseBoolean) are inherited, so how absent keys or wrong value types are handled is decided
 * there. The parser keeps no state between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

public class CounterEspionageEntityParser extends
		AbstractEntityParser<CounterEspionageEntity> {
	/**
	 * The key constants are grouped by the JSON object they are read from. The HOLDINGSITEM_ keys
	 * are read from each holdings entry, the two INFILTRATED prefixes from the nested entries, and
	 * COUNTERESPIONAGEENTITY_HOLDINGS from the top level. Equal strings such as "id" in several
	 * groups are looked up in different objects, so changing one group leaves the others
	 * untouched.
	 */
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_COUNTERESPIONAGELEVEL = "counterEspionageLevel";
	private static final String HOLDINGSITEM_DEFENDINGSPYCOUNT = "defendingSpyCount";
	private static final String HOLDINGSITEM_INFILTRATEDUSERS = "infiltratedUsers";
	private static final String HOLDINGSITEM_INFILTRATEDALLIANCES = "infiltratedAlliances";
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String INFILTRATEDUSERSITEM_MISSIONID = "missionId";
	private static final String INFILTRATEDUSERSITEM_ID = "id";
	private static final String INFILTRATEDUSERSITEM_NAME = "name";
	private static final String INFILTRATEDUSERSITEM_SPYCOUNT = "spyCount";
	private static final String INFILTRATEDUSERSITEM_ESPIONAGELEVEL = "espionageLevel";
	private static final String INFILTRATEDUSERSITEM_INDYNASTICMARRIAGE = "inDynasticMarriage";
	private static final String INFILTRATEDALLIANCESITEM_MISSIONID = "missionId";
	private static final String INFILTRATEDALLIANCESITEM_ID = "id";
	private static final String INFILTRATEDALLIANCESITEM_NAME = "name";
	private static final String INFILTRATEDALLIANCESITEM_SPYCOUNT = "spyCount";
	private static final String INFILTRATEDALLIANCESITEM_ESPIONAGELEVEL = "espionageLevel";
	private static final String COUNTERESPIONAGEENTITY_HOLDINGS = "holdings";

	/**
	 * Only the "holdings" array is read from the top-level object, and the type and context
	 * arguments are not consulted.
	 */
	@Override
	protected CounterEspionageEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		CounterEspionageEntity counterEspionageEntity = new CounterEspionageEntity();
		CounterEspionageEntity.HoldingsItem[] holdings = parseArray(json,
				COUNTERESPIONAGEENTITY_HOLDINGS,
				new BaseParser.NodeParser<CounterEspionageEntity.HoldingsItem>() {

					@Override
					public CounterEspionageEntity.HoldingsItem parseNode(JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException when an array
						// element is not a JSON object, so a stray number or string in the array
						// stops the whole parse.
						JsonObject json = node.getAsJsonObject();
						return parseHoldingsItem(json);
					}
				});
		counterEspionageEntity.setHoldings(holdings);
		return counterEspionageEntity;
	}

	/**
	 * Fills one holdings entry from flat scalar fields first, then from its two nested arrays,
	 * each parsed element by element with the methods below.
	 */
	private CounterEspionageEntity.HoldingsItem parseHoldingsItem(
			JsonObject json) {
		CounterEspionageEntity.HoldingsItem holdingsItem = new CounterEspionageEntity.HoldingsItem();
		// The holding id is read as a string, whereas the ids of infiltrated users and alliances
		// are read as ints, so each must match its JSON type.
		String id = parseString(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		int type = parseInt(json, HOLDINGSITEM_TYPE);
		holdingsItem.setType(type);
		int number = parseInt(json, HOLDINGSITEM_NUMBER);
		holdingsItem.setNumber(number);
		int counterEspionageLevel = parseInt(json,
				HOLDINGSITEM_COUNTERESPIONAGELEVEL);
		holdingsItem.setCounterEspionageLevel(counterEspionageLevel);
		int defendingSpyCount = parseInt(json, HOLDINGSITEM_DEFENDINGSPYCOUNT);
		holdingsItem.setDefendingSpyCount(defendingSpyCount);
		// The users and alliances arrays are read independently from the same holding object, so
		// either can be changed without affecting the other.
		CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem[] infiltratedUsers = parseArray(
				json, HOLDINGSITEM_INFILTRATEDUSERS,
				new BaseParser.NodeParser<CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem>() {

					@Override
					public CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseInfiltratedUsersItem(json);
					}
				});
		holdingsItem.setInfiltratedUsers(infiltratedUsers);
		CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem[] infiltratedAlliances = parseArray(
				json, HOLDINGSITEM_INFILTRATEDALLIANCES,
				new BaseParser.NodeParser<CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem>() {

					@Override
					public CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseInfiltratedAlliancesItem(json);
					}
				});
		holdingsItem.setInfiltratedAlliances(infiltratedAlliances);
		return holdingsItem;
	}

	/**
	 * Maps one infiltrated-user object onto a new item, reading five ints and strings plus one
	 * boolean.
	 */
	private CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem parseInfiltratedUsersItem(
			JsonObject json) {
		CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem infiltratedUsersItem = new CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem();
		int missionId = parseInt(json, INFILTRATEDUSERSITEM_MISSIONID);
		infiltratedUsersItem.setMissionId(missionId);
		int id = parseInt(json, INFILTRATEDUSERSITEM_ID);
		infiltratedUsersItem.setId(id);
		String name = parseString(json, INFILTRATEDUSERSITEM_NAME);
		infiltratedUsersItem.setName(name);
		int spyCount = parseInt(json, INFILTRATEDUSERSITEM_SPYCOUNT);
		infiltratedUsersItem.setSpyCount(spyCount);
		int espionageLevel = parseInt(json, INFILTRATEDUSERSITEM_ESPIONAGELEVEL);
		infiltratedUsersItem.setEspionageLevel(espionageLevel);
		// Only user entries carry inDynasticMarriage; the alliance entries below have no such
		// field.
		boolean inDynasticMarriage = parseBoolean(json,
				INFILTRATEDUSERSITEM_INDYNASTICMARRIAGE);
		infiltratedUsersItem.setInDynasticMarriage(inDynasticMarriage);
		return infiltratedUsersItem;
	}

	/**
	 * Mirrors parseInfiltratedUsersItem with the same five keys but without the boolean flag.
	 */
	private CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem parseInfiltratedAlliancesItem(
			JsonObject json) {
		CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem infiltratedAlliancesItem = new CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem();
		int missionId = parseInt(json, INFILTRATEDALLIANCESITEM_MISSIONID);
		infiltratedAlliancesItem.setMissionId(missionId);
		int id = parseInt(json, INFILTRATEDALLIANCESITEM_ID);
		infiltratedAlliancesItem.setId(id);
		String name = parseString(json, INFILTRATEDALLIANCESITEM_NAME);
		infiltratedAlliancesItem.setName(name);
		int spyCount = parseInt(json, INFILTRATEDALLIANCESITEM_SPYCOUNT);
		infiltratedAlliancesItem.setSpyCount(spyCount);
		int espionageLevel = parseInt(json,
				INFILTRATEDALLIANCESITEM_ESPIONAGELEVEL);
		infiltratedAlliancesItem.setEspionageLevel(espionageLevel);
		return infiltratedAlliancesItem;
	}
}
