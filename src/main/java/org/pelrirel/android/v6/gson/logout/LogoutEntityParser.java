/*
 * Produces a LogoutEntity for the logout response without reading anything from the JSON.
 */
package org.pelrirel.android.v6.gson.logout;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.logout.LogoutEntity;

public class LogoutEntityParser extends AbstractEntityParser<LogoutEntity> {

	@Override
	protected LogoutEntity deserializeEntity(JsonObject json, Type type,
										   JsonDeserializationContext jsonDeserializationContext) {
		// The body, type and context are ignored; every call yields a new empty entity.
		return new LogoutEntity();
	}

}
