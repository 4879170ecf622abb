/*
 * Gson deserializer that maps an error object's code and message strings onto an Error, with
 * either left null when absent.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.Error;

public class ErrorParser extends BaseParser implements JsonDeserializer<Error> {

	private static final String CODE = "code";
	private static final String MESSAGE = "message";

	@Override
	public Error deserialize(JsonElement json, Type type,
			JsonDeserializationContext ctx) throws JsonParseException {
		Error error = new Error();
		// Throws IllegalStateException if the element is not a JSON object; a numeric code is kept
		// as its text, e.g. 404 becomes "404".
		JsonObject errorObj = json.getAsJsonObject();
		String code = parseString(errorObj, CODE);
		error.setCode(code);
		String message = parseString(errorObj, MESSAGE);
		error.setMessage(message);
		return error;
	}

}
