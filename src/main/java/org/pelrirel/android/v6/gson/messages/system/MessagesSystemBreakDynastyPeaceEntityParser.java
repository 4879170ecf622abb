/*
 * Deserializes a break-dynasty-peace message by returning a new, empty
 * MessagesSystemBreakDynastyPeaceEntity without reading any field of the JSON object.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;

public class MessagesSystemBreakDynastyPeaceEntityParser extends
		AbstractEntityParser<MessagesSystemBreakDynastyPeaceEntity> {

	@Override
	protected MessagesSystemBreakDynastyPeaceEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		// The json, type and ctx arguments go unused, and each call yields a fresh instance.
		return new MessagesSystemBreakDynastyPeaceEntity();
	}
}
