/*
 * Produces an empty MessageEntity for any input: the JSON object, type and context are all
 * ignored, so no message field is filled from the response.
 */
package org.pelrirel.android.v6.gson.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;

public class MessageEntityParser extends AbstractEntityParser<MessageEntity> {

	@Override
	protected MessageEntity deserializeEntity(JsonObject jsonObject,
			Type typeOfT, JsonDeserializationContext context) {
		return new MessageEntity();
	}
}
