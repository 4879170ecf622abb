/*
 * Builds a SearchPlayerAndAllianceEntity from a combined search response that carries two arrays,
 * alliances and users. deserializeEntity parses them one after the other through the inherited
 * parseArray, each with its own NodeParser callback that turns an element into a JsonObject and
 * forwards it to the matching item method. The two item methods share no state; each creates a
 * fresh item and copies fields by key. An alliance holds id, name, points and member count; a user
 * holds id, name, alliance, points and an x and y position.
 */
package org.pelrirel.android.v6.gson.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;

public class SearchPlayerAndAllianceEntityParser extends AbstractEntityParser<SearchPlayerAndAllianceEntity>
{

	@Override
	protected SearchPlayerAndAllianceEntity deserializeEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context)
	{
		SearchPlayerAndAllianceEntity entity = new SearchPlayerAndAllianceEntity();

		SearchPlayerAndAllianceEntity.AlliancesItem[] alliances = parseArray(jsonObject,
				SEARCHPLAYERANDALLIANCEENTITY_ALLIANCES, new BaseParser.NodeParser<SearchPlayerAndAllianceEntity.AlliancesItem>()
				{
					@Override
					public SearchPlayerAndAllianceEntity.AlliancesItem parseNode(JsonElement from)
					{
						// An element that is not a JSON object makes getAsJsonObject throw
						// IllegalStateException, which ends the whole parse.
						JsonObject jsonObject = from.getAsJsonObject();
						return parseAlliancesItem(jsonObject);
					}
				});
		entity.setAlliances(alliances);

		// Users are read from the same top-level object as alliances, and neither array depends on
		// the other, so swapping these two blocks would not change the result.
		SearchPlayerAndAllianceEntity.UsersItem[] users = parseArray(jsonObject, SEARCHPLAYERANDALLIANCEENTITY_USERS,
				new BaseParser.NodeParser<SearchPlayerAndAllianceEntity.UsersItem>()
				{
					@Override
					public SearchPlayerAndAllianceEntity.UsersItem parseNode(JsonElement from)
					{
						JsonObject jsonObject = from.getAsJsonObject();
						return parseUsersItem(jsonObject);
					}
				});
		entity.setUsers(users);
		return entity;
	}

	private SearchPlayerAndAllianceEntity.AlliancesItem parseAlliancesItem(JsonObject jsonObject)
	{
		SearchPlayerAndAllianceEntity.AlliancesItem item = new SearchPlayerAndAllianceEntity.AlliancesItem();

		int id = parseInt(jsonObject, ALLIANCESITEM_ID);
		item.setId(id);
		String name = parseString(jsonObject, ALLIANCESITEM_NAME);
		item.setName(name);
		int points = parseInt(jsonObject, ALLIANCESITEM_POINTS);
		item.setPoints(points);
		int memberCount = parseInt(jsonObject, ALLIANCESITEM_MEMBERCOUNT);
		item.setMemberCount(memberCount);
		return item;
	}

	private SearchPlayerAndAllianceEntity.UsersItem parseUsersItem(JsonObject jsonObject)
	{
		SearchPlayerAndAllianceEntity.UsersItem item = new SearchPlayerAndAllianceEntity.UsersItem();

		int id = parseInt(jsonObject, USERSITEM_ID);
		item.setId(id);
		String name = parseString(jsonObject, USERSITEM_NAME);
		item.setName(name);
		// The user's alliance is read as a string under the key alliance, while
		// SearchPlayerEntityParser reads allianceName.
		String alliance = parseString(jsonObject, USERSITEM_ALLIANCE);
		item.setAlliance(alliance);
		int points = parseInt(jsonObject, USERSITEM_POINTS);
		item.setPoints(points);
		int x = parseInt(jsonObject, USERSITEM_X);
		item.setX(x);
		int y = parseInt(jsonObject, USERSITEM_Y);
		item.setY(y);
		return item;
	}

	private static final String SEARCHPLAYERANDALLIANCEENTITY_ALLIANCES = "alliances";
	private static final String SEARCHPLAYERANDALLIANCEENTITY_USERS = "users";
	private static final String ALLIANCESITEM_ID = "id";
	private static final String ALLIANCESITEM_NAME = "name";
	private static final String ALLIANCESITEM_POINTS = "points";
	private static final String ALLIANCESITEM_MEMBERCOUNT = "memberCount";
	/**
	 * The user keys repeat some alliance keys (id, name, points) but are separate constants, so
	 * one item layout can change without touching the other.
	 */
	private static final String USERSITEM_ID = "id";
	private static final String USERSITEM_NAME = "name";
	private static final String USERSITEM_ALLIANCE = "alliance";
	private static final String USERSITEM_POINTS = "points";
	private static final String USERSITEM_X = "x";
	private static final String USERSITEM_Y = "y";
}
