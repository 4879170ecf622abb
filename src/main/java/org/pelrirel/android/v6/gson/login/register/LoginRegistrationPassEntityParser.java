/*
 * Reads the single "isValid" flag of the password-registration check response into a new
 * LoginRegistrationPassEntity; the type and context arguments go unused.
 */
package org.pelrirel.android.v6.gson.login.register;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;

public class LoginRegistrationPassEntityParser extends
		AbstractEntityParser<LoginRegistrationPassEntity> {

	private static final String LOGINREGISTRATIONPASSENTITY_ISVALID = "isValid";

	@Override
	protected LoginRegistrationPassEntity deserializeEntity(JsonObject json,
															Type type, JsonDeserializationContext jsonDeserializationContext) {
		LoginRegistrationPassEntity loginRegistrationPassEntity = new LoginRegistrationPassEntity();
		// The flag comes from the root object through the inherited parseBoolean, so that helper's
		// handling of a missing or non-boolean value decides what isValid becomes.
		boolean isValid = parseBoolean(json, LOGINREGISTRATIONPASSENTITY_ISVALID);
		loginRegistrationPassEntity.setIsValid(isValid);

		return loginRegistrationPassEntity;
	}

}
