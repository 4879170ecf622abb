/*
 * Turns a JSON response object into a ChangeLanguageEntity whose only populated field is the
 * success flag read from the "success" key.
 */
package org.pelrirel.android.v6.gson.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;

public class ChangeLanguageEntityParser extends AbstractEntityParser<ChangeLanguageEntity> {

	private static final String CHANGELANGUAGEENTITY_SUCCESS = "success";

	@Override
	protected ChangeLanguageEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		// A new entity is built on every call, so no state is shared between parsed responses.
		ChangeLanguageEntity changeLanguageEntity = new ChangeLanguageEntity();
		boolean success = parseBoolean(json, CHANGELANGUAGEENTITY_SUCCESS);
		changeLanguageEntity.setSuccess(success);
		return changeLanguageEntity;
	}

}
