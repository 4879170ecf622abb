/*
 * Builds a MarriagesEntity from JSON that holds two arrays, current marriages and an archive of
 * past ones. deserializeEntity passes each array to the inherited parseArray with an anonymous
 * NodeParser, which casts every element to a JsonObject and delegates to a per-item method. Those
 * item methods descend further into nested user and alliance objects. A nested object that
 * getJsonObject does not supply comes back as null rather than as an empty instance, so readers of
 * the entity must check for null. The parser keeps no state between calls beyond its constant
 * keys.
 */
package org.pelrirel.android.v6.gson.greatpeople.marriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity.CurrentMarriagesItem;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity.MarriagesArchiveItem;

public class MarriagesEntityParser extends AbstractEntityParser<MarriagesEntity> {

	/**
	 * These are literal JSON property names. Texts such as id, name and user repeat because each
	 * nesting level is read from its own JsonObject, so the same key cannot clash across levels.
	 */
	private static final String MARRIAGESCURRENTENTITY_CURRENTMARRIAGES = "currentMarriages";

	private static final String CURRENTMARRIAGESITEM_NUMBER = "number";

	private static final String CURRENTMARRIAGESITEM_USER = "user";

	private static final String USER_ID = "id";

	private static final String USER_NAME = "name";

	private static final String USER_POINTS = "points";

	private static final String USER_ALLIANCE = "alliance";

	private static final String ALLIANCE_ID = "id";

	private static final String ALLIANCE_NAME = "name";

	private static final String MARRIAGESCURRENTENTITY_MARRIAGESARCHIVE = "marriagesArchive";

	private static final String MARRIAGESARCHIVEITEM_STATUS = "status";

	private static final String MARRIAGESARCHIVEITEM_DATE = "date";

	private static final String MARRIAGESARCHIVEITEM_DESCRIPTION = "description";

	private static final String MARRIAGESARCHIVEITEM_USER = "user";

	/**
	 * These keys have the same text as USER_ID and USER_NAME but are read by parseArchiveUser for
	 * archive users.
	 */
	private static final String ARCHIVEUSER_ID = "id";

	private static final String ARCHIVEUSER_NAME = "name";


	@Override
	protected MarriagesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MarriagesEntity marriagesCurrentEntity = new MarriagesEntity();

		// getAsJsonObject throws IllegalStateException when an array element is not a JSON object,
		// so one malformed element aborts the whole parse instead of being skipped.
		CurrentMarriagesItem[] currentMarriages = parseArray(json, MARRIAGESCURRENTENTITY_CURRENTMARRIAGES, new BaseParser.NodeParser<CurrentMarriagesItem>() {

			@Override
			public CurrentMarriagesItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseCurrentMarriagesItem(json);
			}
		});
		marriagesCurrentEntity.setCurrentMarriages(currentMarriages);

		// The archive array is parsed independently of the current array. Its item type differs,
		// so it needs its own NodeParser and item method.
		MarriagesArchiveItem[] marriagesArchive = parseArray(json, MARRIAGESCURRENTENTITY_MARRIAGESARCHIVE, new BaseParser.NodeParser<MarriagesArchiveItem>() {
			@Override
			public MarriagesArchiveItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseMarriagesArchiveItem(json);
			}
		});
		marriagesCurrentEntity.setMarriagesArchive(marriagesArchive);

		return marriagesCurrentEntity;
	}

	/**
	 * Reads the number and the nested user for one current-marriage element. The user comes from
	 * parseUser and can be null when the element carries no user object.
	 */
	private CurrentMarriagesItem parseCurrentMarriagesItem(
			JsonObject json) {
		CurrentMarriagesItem currentMarriagesItem  = new CurrentMarriagesItem();

		int number = parseInt(json, CURRENTMARRIAGESITEM_NUMBER);
		currentMarriagesItem.setNumber(number);

		CurrentMarriagesItem.User user = parseUser(json, CURRENTMARRIAGESITEM_USER);
		currentMarriagesItem.setUser(user);

		return currentMarriagesItem;
	}

	/**
	 * Looks up propertyName inside obj and returns null when getJsonObject gives null, leaving the
	 * item's user null. Otherwise it fills id, name and points and then descends one more level
	 * into the alliance.
	 */
	private CurrentMarriagesItem.User parseUser(
	            JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
	    CurrentMarriagesItem.User user = null;
	    if (json == null) {
			return user;
		}
	    user = new CurrentMarriagesItem.User();

	    int id = parseInt(json, USER_ID);
	    user.setId(id);

	    String name = parseString(json, USER_NAME);
	    user.setName(name);

	    int points = parseInt(json, USER_POINTS);
	    user.setPoints(points);

	    CurrentMarriagesItem.User.Alliance alliance = parseAlliance(json, USER_ALLIANCE);
	    user.setAlliance(alliance);

	    return user;
	}

	/**
	 * Applies the same null-when-absent rule one level deeper, so a user can exist with a null
	 * alliance. Only id and name are read here.
	 */
	private CurrentMarriagesItem.User.Alliance parseAlliance(
	            JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
	    CurrentMarriagesItem.User.Alliance alliance = null;
	    if (json == null) {
			return alliance;
		}
	    alliance = new CurrentMarriagesItem.User.Alliance();

	    int id = parseInt(json, ALLIANCE_ID);
	    alliance.setId(id);

	    String name = parseString(json, ALLIANCE_NAME);
	    alliance.setName(name);

	    return alliance;
	}

	/**
	 * Archive items carry status, date and description in place of the current item's number. The
	 * date is kept as the raw string and is not converted to a date type.
	 */
	private MarriagesArchiveItem parseMarriagesArchiveItem(
			JsonObject json) {
		MarriagesArchiveItem marriagesArchiveItem  = new MarriagesArchiveItem();

		int status = parseInt(json, MARRIAGESARCHIVEITEM_STATUS);
		marriagesArchiveItem.setStatus(status);

		String date = parseString(json, MARRIAGESARCHIVEITEM_DATE);
		marriagesArchiveItem.setDate(date);

		String description = parseString(json, MARRIAGESARCHIVEITEM_DESCRIPTION);
		marriagesArchiveItem.setDescription(description);

		MarriagesArchiveItem.User user = parseArchiveUser(json, MARRIAGESARCHIVEITEM_USER);
		marriagesArchiveItem.setUser(user);

		return marriagesArchiveItem;
	}

	/**
	 * Archive users need their own method because MarriagesArchiveItem.User is a different type
	 * from CurrentMarriagesItem.User. It holds only id and name, with no points or alliance.
	 */
	private MarriagesArchiveItem.User parseArchiveUser(
	            JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
	    MarriagesArchiveItem.User user = null;
	    if (json == null) {
			return user;
		}
	    user = new MarriagesArchiveItem.User();

	    int id = parseInt(json, ARCHIVEUSER_ID);
	    user.setId(id);

	    String name = parseString(json, ARCHIVEUSER_NAME);
	    user.setName(name);

	    return user;
	}
}
