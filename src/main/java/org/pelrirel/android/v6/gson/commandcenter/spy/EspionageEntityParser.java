/*
 * Builds an EspionageEntity from a JSON object. The top level supplies three boolean flags, a
 * shortest travel time and a level, plus a nested "user" object and a "holdings" array. parseUser
 * fills the user, or returns null when the object is absent. Each holdings element goes through an
 * anonymous NodeParser to parseHoldingsItem. Value lookups come from the inherited helpers, and no
 * state is kept between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;

public class EspionageEntityParser extends
		AbstractEntityParser<EspionageEntity> {
	/**
	 * ESPIONAGEENTITY_ keys are read from the top level, USER_ keys from the nested user object
	 * and HOLDINGSITEM_ keys from each holdings element. The key "level" appears both at the top
	 * level and in each holding, and the two are read from different objects.
	 */
	private static final String ESPIONAGEENTITY_HAVESPIESINFILTRATED = "haveSpiesInfiltrated";
	private static final String ESPIONAGEENTITY_ISLASTREPORTAVAILABLE = "isLastReportAvailable";
	private static final String ESPIONAGEENTITY_CANMASSINFILTRATE = "canMassInfiltrate";
	private static final String ESPIONAGEENTITY_USER = "user";
	private static final String ESPIONAGEENTITY_HOLDINGS = "holdings";
	private static final String ESPIONAGEENTITY_SHORTESTTRAVELTIME = "shortestTravelTime";
	private static final String ESPIONAGEENTITY_LEVEL = "level";
	private static final String USER_ID = "id";
	private static final String USER_NAME = "name";
	private static final String USER_POINTS = "points";
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String HOLDINGSITEM_MISSIONID = "missionId";
	private static final String HOLDINGSITEM_SPYSTATE = "spyState";
	private static final String HOLDINGSITEM_TRAVELTIME = "travelTime";
	private static final String HOLDINGSITEM_LEVEL = "level";

	/**
	 * The user and the holdings are parsed in between the scalar reads. Each read uses only its
	 * own key, so reordering them changes nothing but the order of the setters. The type and
	 * context arguments are unused.
	 */
	@Override
	protected EspionageEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		EspionageEntity espionageEntity = new EspionageEntity();
		boolean haveSpiesInfiltrated = parseBoolean(json,
				ESPIONAGEENTITY_HAVESPIESINFILTRATED);
		espionageEntity.setHaveSpiesInfiltrated(haveSpiesInfiltrated);
		boolean isLastReportAvailable = parseBoolean(json,
				ESPIONAGEENTITY_ISLASTREPORTAVAILABLE);
		espionageEntity.setIsLastReportAvailable(isLastReportAvailable);
		boolean canMassInfiltrate = parseBoolean(json, ESPIONAGEENTITY_CANMASSINFILTRATE);
		espionageEntity.setCanMassInfiltrate(canMassInfiltrate);
		// The user becomes null when the nested object is absent, so consumers must check it
		// before use.
		EspionageEntity.User user = parseUser(json,
				ESPIONAGEENTITY_USER);
		espionageEntity.setUser(user);
		EspionageEntity.HoldingsItem[] holdings = parseArray(json,
				ESPIONAGEENTITY_HOLDINGS, new BaseParser.NodeParser<EspionageEntity.HoldingsItem>() {

					@Override
					public EspionageEntity.HoldingsItem parseNode(JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException when a holdings
						// element is not an object.
						JsonObject json = node.getAsJsonObject();
						return parseHoldingsItem(json);
					}
				});
		espionageEntity.setHoldings(holdings);
		int shortestTravelTime = parseInt(json,
				ESPIONAGEENTITY_SHORTESTTRAVELTIME);
		espionageEntity.setShortestTravelTime(shortestTravelTime);
		int level = parseInt(json, ESPIONAGEENTITY_LEVEL);
		espionageEntity.setLevel(level);
		return espionageEntity;
	}

	/**
	 * A null from getJsonObject leads to a null user, not an empty one. Otherwise id, name and
	 * points are copied from the nested object.
	 */
	private EspionageEntity.User parseUser(JsonObject obj, String propertyName) {
		EspionageEntity.User user;
		JsonObject json = getJsonObject(obj, propertyName);
		if (null == json) {
			user = null;
		} else {
			user = new EspionageEntity.User();
			int id = parseInt(json, USER_ID);
			user.setId(id);
			String name = parseString(json, USER_NAME);
			user.setName(name);
			int points = parseInt(json, USER_POINTS);
			user.setPoints(points);
		}
		return user;
	}

	/**
	 * Fills one holding from seven int fields. Its "level" is the holding's own and is separate
	 * from the entity-level value read in deserializeEntity.
	 */
	private EspionageEntity.HoldingsItem parseHoldingsItem(JsonObject json) {
		EspionageEntity.HoldingsItem holdingsItem = new EspionageEntity.HoldingsItem();
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		int type = parseInt(json, HOLDINGSITEM_TYPE);
		holdingsItem.setType(type);
		int number = parseInt(json, HOLDINGSITEM_NUMBER);
		holdingsItem.setNumber(number);
		int missionId = parseInt(json, HOLDINGSITEM_MISSIONID);
		holdingsItem.setMissionId(missionId);
		int spyState = parseInt(json, HOLDINGSITEM_SPYSTATE);
		holdingsItem.setSpyState(spyState);
		int travelTime = parseInt(json, HOLDINGSITEM_TRAVELTIME);
		holdingsItem.setTravelTime(travelTime);
		int level = parseInt(json, HOLDINGSITEM_LEVEL);
		holdingsItem.setLevel(level);
		return holdingsItem;
	}
}
