/*
 * Reads the uid, locale, name, first_name and last_name string fields of a JSON object into a new
 * UserData and attaches the given token. A null input or a JSON root that is not an object gives a
 * null result.
 */
package org.pelrirel.android.v6.authentication.odnk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.gson.BaseParser;

public class OdnkUserInfoParser extends BaseParser {

	private static final String UID = "uid";
	private static final String LOCALE = "locale";
	private static final String NAME = "name";
	private static final String FIRST_NAME = "first_name";
	private static final String LAST_NAME = "last_name";

	public UserData parse(String result,String token) {
		UserData userData = null;

		if (result != null) {
			JsonParser parser = new JsonParser();
			JsonElement root = parser.parse(result);
			// Arrays, primitives and JSON null all fail this test, leaving userData null.
			if (root != null && root.isJsonObject()) {
				userData = new UserData();
				JsonObject data = root.getAsJsonObject();
				String okUserId = parseString(data, UID);
				// uid becomes the player id, locale the language and name the username.
				userData.setPlayerId(okUserId);
				String locale = parseString(data, LOCALE);
				userData.setLanguage(locale);
				String username = parseString(data, NAME);
				userData.setUsername(username);
				String firstName = parseString(data, FIRST_NAME);
				userData.setFirstName(firstName);
				String lastName = parseString(data, LAST_NAME);
				userData.setLastName(lastName);
				userData.setToken(token);
			}
		}
		return userData;
	}

}
