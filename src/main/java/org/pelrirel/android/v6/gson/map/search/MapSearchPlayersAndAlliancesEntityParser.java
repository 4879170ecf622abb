/*
 * Parses a combined players-and-alliances search response into one
 * MapSearchPlayersAndAlliancesEntity that holds two arrays. deserializeEntity calls parseArray
 * twice on the same top-level object, first for alliances and then for users. Each call gets its
 * own anonymous NodeParser, which turns an element into an AlliancesItem or a UsersItem. Nothing
 * links a user to an alliance by id: a user item carries only the alliance name as text.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;

public class MapSearchPlayersAndAlliancesEntityParser extends
		AbstractEntityParser<MapSearchPlayersAndAlliancesEntity> {

	/**
	 * Item keys such as id and name repeat across the two arrays, but they are read from different
	 * element objects, so they do not clash.
	 */
	private static final String MAPSEARCHPLAYERSANDALLIANCESENTITY_ALLIANCES = "alliances";
	private static final String ALLIANCESITEM_ID = "id";
	private static final String ALLIANCESITEM_NAME = "name";
	private static final String ALLIANCESITEM_MEMBERCOUNT = "memberCount";
	private static final String MAPSEARCHPLAYERSANDALLIANCESENTITY_USERS = "users";
	private static final String USERSITEM_ID = "id";
	private static final String USERSITEM_NAME = "name";
	private static final String USERSITEM_DISTANCE = "distance";
	/**
	 * The constant's name ends in ALLIANCE, but the key it reads is allianceName.
	 */
	private static final String USERSITEM_ALLIANCE = "allianceName";
	private static final String USERSITEM_POINTS = "points";
	private static final String USERSITEM_X = "x";
	private static final String USERSITEM_Y = "y";

	@Override
	protected MapSearchPlayersAndAlliancesEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MapSearchPlayersAndAlliancesEntity mapSearchPlayersAndAlliancesEntity = new MapSearchPlayersAndAlliancesEntity();

		// Alliances are parsed and set before users. An element that is not a JSON object in
		// either array makes getAsJsonObject throw, and no entity is returned.
		MapSearchPlayersAndAlliancesEntity.AlliancesItem[] alliances = parseArray(
				json, MAPSEARCHPLAYERSANDALLIANCESENTITY_ALLIANCES,
				new BaseParser.NodeParser<MapSearchPlayersAndAlliancesEntity.AlliancesItem>() {

					@Override
					public MapSearchPlayersAndAlliancesEntity.AlliancesItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseAlliancesItem(json);
					}
				});
		mapSearchPlayersAndAlliancesEntity.setAlliances(alliances);
		MapSearchPlayersAndAlliancesEntity.UsersItem[] users = parseArray(json,
				MAPSEARCHPLAYERSANDALLIANCESENTITY_USERS,
				new BaseParser.NodeParser<MapSearchPlayersAndAlliancesEntity.UsersItem>() {

					@Override
					public MapSearchPlayersAndAlliancesEntity.UsersItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseUsersItem(json);
					}
				});
		mapSearchPlayersAndAlliancesEntity.setUsers(users);
		return mapSearchPlayersAndAlliancesEntity;
	}

	/**
	 * Reads id, name and memberCount from one alliance element; memberCount is kept as an int.
	 */
	private MapSearchPlayersAndAlliancesEntity.AlliancesItem parseAlliancesItem(
			JsonObject json) {
		MapSearchPlayersAndAlliancesEntity.AlliancesItem alliancesItem = new MapSearchPlayersAndAlliancesEntity.AlliancesItem();

		int id = parseInt(json, ALLIANCESITEM_ID);
		alliancesItem.setId(id);
		String name = parseString(json, ALLIANCESITEM_NAME);
		alliancesItem.setName(name);
		int memberCount = parseInt(json, ALLIANCESITEM_MEMBERCOUNT);
		alliancesItem.setMemberCount(memberCount);
		return alliancesItem;
	}

	/**
	 * Reads seven fields from one user element, with allianceName taken from the
	 * USERSITEM_ALLIANCE key.
	 */
	private MapSearchPlayersAndAlliancesEntity.UsersItem parseUsersItem(
			JsonObject json) {
		MapSearchPlayersAndAlliancesEntity.UsersItem usersItem = new MapSearchPlayersAndAlliancesEntity.UsersItem();

		int id = parseInt(json, USERSITEM_ID);
		usersItem.setId(id);
		String name = parseString(json, USERSITEM_NAME);
		usersItem.setName(name);
		int distance = parseInt(json, USERSITEM_DISTANCE);
		usersItem.setDistance(distance);
		String allianceName = parseString(json, USERSITEM_ALLIANCE);
		usersItem.setAllianceName(allianceName);
		int points = parseInt(json, USERSITEM_POINTS);
		usersItem.setPoints(points);
		int x = parseInt(json, USERSITEM_X);
		usersItem.setX(x);
		int y = parseInt(json, USERSITEM_Y);
		usersItem.setY(y);
		return usersItem;
	}
}
