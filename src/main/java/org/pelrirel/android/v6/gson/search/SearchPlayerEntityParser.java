/*
 * Converts a player search response into a SearchPlayerEntity holding an array of users.
 * deserializeEntity passes the users array to the inherited parseArray, whose NodeParser callback
 * turns each element into a JsonObject and hands it to parseUsersItem. That method reads id, name,
 * alliance name and points into a new item. The finished array is set on the entity, which is then
 * returned.
 */
package org.pelrirel.android.v6.gson.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

public class SearchPlayerEntityParser extends AbstractEntityParser<SearchPlayerEntity> {

	@Override
	protected SearchPlayerEntity deserializeEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		SearchPlayerEntity entity = new SearchPlayerEntity();
		SearchPlayerEntity.UsersItem[] users = parseArray(jsonObject, SEARCHPLAYERENTITY_USERS, new BaseParser.NodeParser<SearchPlayerEntity.UsersItem>()
		{
			@Override
			public SearchPlayerEntity.UsersItem parseNode(JsonElement from)
			{
				// getAsJsonObject throws IllegalStateException for any users entry that is not a
				// JSON object.
				JsonObject jsonObject = from.getAsJsonObject();
				return parseUsersItem(jsonObject);
			}
		});
		entity.setUsers(users);
		return entity;
	}

	private SearchPlayerEntity.UsersItem parseUsersItem(JsonObject jsonObject) {
		SearchPlayerEntity.UsersItem item = new SearchPlayerEntity.UsersItem();

		int id = parseInt(jsonObject, USERSITEM_ID);
		item.setId(id);
		String name = parseString(jsonObject, USERSITEM_NAME);
		item.setName(name);
		// This response names the alliance field allianceName, not alliance as in the combined
		// player-and-alliance search.
		String allianceName = parseString(jsonObject, USERSITEM_ALLIANCENAME);
		item.setAllianceName(allianceName);
		int points = parseInt(jsonObject, USERSITEM_POINTS);
		item.setPoints(points);
		return item;
	}

	private static final String SEARCHPLAYERENTITY_USERS = "users";
	private static final String USERSITEM_ID = "id";
	private static final String USERSITEM_NAME = "name";
	private static final String USERSITEM_ALLIANCENAME = "allianceName";
	private static final String USERSITEM_POINTS = "points";
}
