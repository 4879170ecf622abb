/*
 * Gson deserializer that builds a UserData from a JSON object, reading id, x and y as ints and
 * username and distance as strings through the inherited helpers, with each value going to its
 * matching setter.
 */
package org.pelrirel.android.v6.gson.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;

public class UserDataParser extends BaseParser implements JsonDeserializer<UserData> {
	private static final String USERNAME = "username";
	private static final String DISTANCE = "distance";	
	private static final String ID = "id";
	private static final String X = "x";
	private static final String Y = "y";

	@Override
	public UserData deserialize(JsonElement json, Type type,
			JsonDeserializationContext ctx) throws JsonParseException {
		UserData userData = new UserData();
		
		JsonObject userDataObj = json.getAsJsonObject();
		
		int id = parseInt(userDataObj, ID);
		userData.setId(id);
		
		String username = parseString(userDataObj, USERNAME);
		userData.setUsername(username);
		
		// Distance is read as a string here, unlike the integer distance of special resource
		// items, and is stored through a String setter.
		String distance = parseString(userDataObj, DISTANCE);
		userData.setDistance(distance);
		
		int x = parseInt(userDataObj, X);
		userData.setX(x);
		
		int y = parseInt(userDataObj, Y);
		userData.setY(y);
		
		return userData;
	}

}
