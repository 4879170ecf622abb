/*
 * Builds an AllianceInviteEntity from a JSON reply that holds a success flag and a users array.
 * deserializeEntity reads the flag, then passes the array to the inherited parseArray with an
 * anonymous NodeParser. That NodeParser turns each element into a UsersItem by calling
 * parseUsersItem. UsersItem is the record type nested in the player search entity, so invite
 * results share that shape.
 */
package org.pelrirel.android.v6.gson.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity.UsersItem;

/**
 * Parser of AllianceInviteEntity
 */
public class AllianceInviteEntityParser extends
		AbstractEntityParser<AllianceInviteEntity> {
	private static final String ALLIANCEINVITEENTITY_USERS = "users";
	private static final String ALLIANCEINVITEENTITY_SUCCESS = "success";

	@Override
	protected AllianceInviteEntity deserializeEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		AllianceInviteEntity allianceInviteEntity = new AllianceInviteEntity();

		boolean success = parseBoolean(json, ALLIANCEINVITEENTITY_SUCCESS);
		allianceInviteEntity.setSuccess(success);

		// Gson's getAsJsonObject throws IllegalStateException when an element is not a JSON
		// object, so every entry in users must be an object.
		UsersItem[] users = parseArray(json, ALLIANCEINVITEENTITY_USERS,
				new NodeParser<UsersItem>() {
					@Override
					public UsersItem parseNode(
							JsonElement node) {
						// This local json is the array element's own object and hides the outer
						// parameter. An anonymous class allows that, but a lambda declaring the
						// same name here would not compile.
						JsonObject json = node.getAsJsonObject();
						return parseUsersItem(json);
					}
				});
		allianceInviteEntity.setUsers(users);
		
		return allianceInviteEntity;
	}

	/**
	 * UsersItem JSON Parser
	 */
	private static final String USERSITEM_ID = "id";
	/**
	 * Keys read from inside each users element by parseUsersItem, separate from the top-level keys
	 * of the reply.
	 */
	private static final String USERSITEM_POINTS = "points";
	private static final String USERSITEM_ALLIANCENAME = "allianceName";
	private static final String USERSITEM_NAME = "name";

	private UsersItem parseUsersItem(JsonObject json) {
		UsersItem usersItem = new UsersItem();

		int id = parseInt(json, USERSITEM_ID);
		usersItem.setId(id);

		String name = parseString(json, USERSITEM_NAME);
		usersItem.setName(name);

		String allianceName = parseString(json, USERSITEM_ALLIANCENAME);
		usersItem.setAllianceName(allianceName);

		int points = parseInt(json, USERSITEM_POINTS);
		usersItem.setPoints(points);

		return usersItem;
	}
}
