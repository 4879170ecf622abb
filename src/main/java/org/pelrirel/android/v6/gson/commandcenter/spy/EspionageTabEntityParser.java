/*
 * Turns one JSON object into an EspionageAllTabEntity that holds three typed arrays (users,
 * alliances and independent cities) plus three boolean flags. Each array goes to the inherited
 * parseArray together with an anonymous NodeParser. That parser casts every element to a
 * JsonObject and hands it to a private per-item method, which creates one item and fills it key by
 * key. The three item methods do not call each other and share no state. Adding a field means
 * adding a constant, a read and a setter call in the matching method.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity.AlliancesItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity.IndependentCitiesItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity.UsersItem;

public class EspionageTabEntityParser extends
		AbstractEntityParser<EspionageAllTabEntity> {
	/**
	 * Top-level keys of the response object; the entity variable and constants use the Home name
	 * even though the built type is EspionageAllTabEntity.
	 */
	private static final String ESPIONAGEHOMEENTITY_USERS = "users";
	private static final String ESPIONAGEHOMEENTITY_ALLIANCES = "alliances";
	private static final String ESPIONAGEHOMEENTITY_INDEPENDENTCITIES = "independentCities";
	private static final String ESPIONAGEHOMEENTITY_HASHISTORY = "hasHistory";
	private static final String ESPIONAGEHOMEENTITY_CANRECALLALLSPIES = "canRecallAllSpies";
	private static final String ESPIONAGEHOMEENTITY_IS_LAST_PAGE = "isLastPage";
	/**
	 * Item keys such as id, distance and spyCount repeat across the three item kinds with
	 * identical strings but separate constants, so one kind's key can change without touching the
	 * others.
	 */
	private static final String USERSITEM_ID = "id";
	private static final String USERSITEM_NAME = "name";
	private static final String USERSITEM_DISTANCE = "distance";
	private static final String USERSITEM_POINTS = "points";
	private static final String USERSITEM_SPYCOUNT = "spyCount";
	private static final String USERSITEM_ISABANDONEDEMPIRE = "isAbandonedEmpire";
	private static final String USERSITEM_ISBARBARIANCAMP = "isBarbarianCamp";
	private static final String USERSITEM_HOLDINGID = "holdingId";
	private static final String USERSITEM_SPYCAPITALMISSIONID = "spyCapitalMissionId";
	private static final String USERSITEM_CANSPYCAPITAL = "canSpyCapital";
	private static final String ALLIANCESITEM_ID = "id";
	private static final String ALLIANCESITEM_NAME = "name";
	private static final String ALLIANCESITEM_DISTANCE = "distance";
	private static final String ALLIANCESITEM_SPYCOUNT = "spyCount";
	private static final String INDEPENDENTCITIESITEM_ID = "id";
	private static final String INDEPENDENTCITIESITEM_LEVEL = "level";
	private static final String INDEPENDENTCITIESITEM_DISTANCE = "distance";
	private static final String INDEPENDENTCITIESITEM_SPYCOUNT = "spyCount";

	@Override
	protected EspionageAllTabEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		EspionageAllTabEntity espionageHomeEntity = new EspionageAllTabEntity();

		// The anonymous parser declares its own json, which hides the method parameter, so item
		// fields are read from the array element and not from the top-level object.
		// getAsJsonObject throws IllegalStateException when an element is not a JSON object, for
		// example a bare number inside users.
		UsersItem[] users = parseArray(json, ESPIONAGEHOMEENTITY_USERS,
				new NodeParser<UsersItem>() {
					@Override
					public UsersItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseUsersItem(json);
					}
				});
		espionageHomeEntity.setUsers(users);
		// Alliances follow the same pattern as users, but each element goes to parseAlliancesItem,
		// which reads only four keys.
		AlliancesItem[] alliances = parseArray(json,
				ESPIONAGEHOMEENTITY_ALLIANCES, new NodeParser<AlliancesItem>() {
					@Override
					public AlliancesItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseAlliancesItem(json);
					}
				});
		espionageHomeEntity.setAlliances(alliances);
		// Independent cities use the same element-to-object cast, so a non-object element fails
		// here just as it would for users.
		IndependentCitiesItem[] independentCities = parseArray(json,
				ESPIONAGEHOMEENTITY_INDEPENDENTCITIES,
				new NodeParser<IndependentCitiesItem>() {
					@Override
					public IndependentCitiesItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseIndependentCitiesItem(json);
					}
				});
		espionageHomeEntity.setIndependentCities(independentCities);
		// The flags are read after the arrays, but each is a separate key lookup, so their
		// position relative to the arrays does not affect the result.
		boolean hasHistory = parseBoolean(json,
				ESPIONAGEHOMEENTITY_HASHISTORY);
		espionageHomeEntity.setHasHistory(hasHistory);
		
		// The JSON key is isLastPage while the setter is setLastPage, so a text search for one
		// name will not find the other.
		boolean isLastPage = parseBoolean(json, ESPIONAGEHOMEENTITY_IS_LAST_PAGE);
		espionageHomeEntity.setLastPage(isLastPage);
		
		boolean canRecallAllSpies = parseBoolean(json,
				ESPIONAGEHOMEENTITY_CANRECALLALLSPIES);
		espionageHomeEntity.setCanRecallAllSpies(canRecallAllSpies);

		return espionageHomeEntity;
	}

	/**
	 * Reads ten keys from one users element (six ints, one string and three booleans) into a new
	 * UsersItem; it is reached only through the users NodeParser above.
	 */
	private UsersItem parseUsersItem(JsonObject json) {
		UsersItem usersItem = new UsersItem();
		int id = parseInt(json, USERSITEM_ID);
		usersItem.setId(id);
		String name = parseString(json, USERSITEM_NAME);
		usersItem.setName(name);
		int distance = parseInt(json, USERSITEM_DISTANCE);
		usersItem.setDistance(distance);
		int points = parseInt(json, USERSITEM_POINTS);
		usersItem.setPoints(points);
		int spyCount = parseInt(json, USERSITEM_SPYCOUNT);
		usersItem.setSpyCount(spyCount);
		boolean isAbandonedEmpire = parseBoolean(json, USERSITEM_ISABANDONEDEMPIRE);
		usersItem.setIsAbandonedEmpire(isAbandonedEmpire);
		boolean isBarbarianCamp = parseBoolean(json, USERSITEM_ISBARBARIANCAMP);
		usersItem.setIsBarbarianCamp(isBarbarianCamp);
		int holdingId = parseInt(json, USERSITEM_HOLDINGID);
		usersItem.setHoldingId(holdingId);
		int spyCapitalMissionId = parseInt(json, USERSITEM_SPYCAPITALMISSIONID);
		usersItem.setSpyCapitalMissionId(spyCapitalMissionId);
		boolean canSpyCapital = parseBoolean(json, USERSITEM_CANSPYCAPITAL);
		usersItem.setCanSpyCapital(canSpyCapital);

		return usersItem;
	}

	/**
	 * Builds an AlliancesItem from four keys: id, name, distance and spyCount. Unlike users, it
	 * has no points or boolean flags.
	 */
	private AlliancesItem parseAlliancesItem(JsonObject json) {
		AlliancesItem alliancesItem = new AlliancesItem();
		int id = parseInt(json, ALLIANCESITEM_ID);
		alliancesItem.setId(id);
		String name = parseString(json, ALLIANCESITEM_NAME);
		alliancesItem.setName(name);
		int distance = parseInt(json, ALLIANCESITEM_DISTANCE);
		alliancesItem.setDistance(distance);
		int spyCount = parseInt(json, ALLIANCESITEM_SPYCOUNT);
		alliancesItem.setSpyCount(spyCount);

		return alliancesItem;
	}

	/**
	 * Builds an IndependentCitiesItem from four int keys; it carries a level where the other two
	 * item kinds carry a name.
	 */
	private IndependentCitiesItem parseIndependentCitiesItem(JsonObject json) {
		IndependentCitiesItem independentCitiesItem = new IndependentCitiesItem();
		int id = parseInt(json, INDEPENDENTCITIESITEM_ID);
		independentCitiesItem.setId(id);
		int level = parseInt(json, INDEPENDENTCITIESITEM_LEVEL);
		independentCitiesItem.setLevel(level);
		int distance = parseInt(json, INDEPENDENTCITIESITEM_DISTANCE);
		independentCitiesItem.setDistance(distance);
		int spyCount = parseInt(json, INDEPENDENTCITIESITEM_SPYCOUNT);
		independentCitiesItem.setSpyCount(spyCount);

		return independentCitiesItem;
	}
}
