/*
 * Copies the "isUsed" and "success" booleans of the user-registration response into a fresh
 * LoginRegistrationUserEntity, each through the inherited parseBoolean on the root object.
 */
package org.pelrirel.android.v6.gson.login.register;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;

public class LoginRegistrationUserEntityParser extends
		AbstractEntityParser<LoginRegistrationUserEntity> {

	private static final String LOGINREGISTRATIONUSERENTITY_ISUSED = "isUsed";

	private static final String LOGINREGISTRATIONUSERENTITY_SUCCESS = "success";

	@Override
	protected LoginRegistrationUserEntity deserializeEntity(
			JsonObject json,
			Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		LoginRegistrationUserEntity loginRegistrationUserEntity = new LoginRegistrationUserEntity();
		// The two flags are read independently from the same object; neither is derived from the
		// other, so any combination of values passes through unchanged.
		boolean isUsed = parseBoolean(json, LOGINREGISTRATIONUSERENTITY_ISUSED);
		loginRegistrationUserEntity.setIsUsed(isUsed);
		boolean success = parseBoolean(json, LOGINREGISTRATIONUSERENTITY_SUCCESS);
		loginRegistrationUserEntity.setSuccess(success);

		return loginRegistrationUserEntity;
	}

}
