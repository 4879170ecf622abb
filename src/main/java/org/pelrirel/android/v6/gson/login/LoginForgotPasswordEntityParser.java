/*
 * Maps a forgot-password JSON response to a LoginForgotPasswordEntity that carries only the
 * boolean read from the "success" key; any other keys in the object are ignored.
 */
package org.pelrirel.android.v6.gson.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;

public class LoginForgotPasswordEntityParser extends
		AbstractEntityParser<LoginForgotPasswordEntity> {

	private static final String LOGINFORGOTPASSWORDENTITY_SUCCESS = "success";

	@Override
	protected LoginForgotPasswordEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		// A new entity is created on each call, so parsed results are never shared between
		// responses.
		LoginForgotPasswordEntity loginForgotPasswordEntity = new LoginForgotPasswordEntity();

		boolean success = parseBoolean(json,
				LOGINFORGOTPASSWORDENTITY_SUCCESS);
		loginForgotPasswordEntity.setSuccess(success);

		return loginForgotPasswordEntity;
	}

}
