/*
 * Gson deserializer that maps one message object's id, numeric type and text onto a Message,
 * leaving absent strings null.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.Message;

public class MessageParser extends BaseParser implements
		JsonDeserializer<Message> {

	private static final String ID = "id";
	private static final String TYPE = "type";
	private static final String TEXT = "text";

	@Override
	public Message deserialize(JsonElement json, Type type,
			JsonDeserializationContext ctx) throws JsonParseException {
		Message message = new Message();
		JsonObject messageObj = json.getAsJsonObject();
		String id = parseString(messageObj, ID);
		message.setId(id);

		// A missing or non-primitive type becomes 0, and a string such as "3" is parsed to 3;
		// non-numeric text throws NumberFormatException.
		int messageType = parseInt(messageObj, TYPE);
		message.setType(messageType);

		String text = parseString(messageObj, TEXT);
		message.setText(text);

		return message;
	}

}
