/*
 * Maps the email-registration check response onto a LoginRegistrationEmailEntity, copying a
 * validity flag and the terms-of-use and privacy-policy strings through the inherited parseBoolean
 * and parseString helpers.
 */
package org.pelrirel.android.v6.gson.login.register;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;

public class LoginRegistrationEmailEntityParser extends AbstractEntityParser<LoginRegistrationEmailEntity> {

	/**
	 * These key constants must match the response's field names exactly, including case; a
	 * mismatched key leaves the field with whatever the inherited helper returns for an absent
	 * key.
	 */
	private static final String LOGINREGISTRATIONEMAILENTITY_ISVALID = "isValid";

	private static final String LOGINREGISTRATIONEMAILENTITY_PRIVACYPOLICY = "privacyPolicy";

	private static final String LOGINREGISTRATIONEMAILENTITY_TERMSOFUSE = "termsOfUse";

	@Override
	protected LoginRegistrationEmailEntity deserializeEntity(
			JsonObject json,
			Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		LoginRegistrationEmailEntity loginRegistrationEmailEntity = new LoginRegistrationEmailEntity();
		// All three fields are read straight from the root object, so this response is expected to
		// be flat.
		boolean isValid = parseBoolean(json, LOGINREGISTRATIONEMAILENTITY_ISVALID);
		loginRegistrationEmailEntity.setIsValid(isValid);
		String termsOfUse = parseString(json, LOGINREGISTRATIONEMAILENTITY_TERMSOFUSE);
		loginRegistrationEmailEntity.setTermsOfUse(termsOfUse);
		String privacyPolicy = parseString(json, LOGINREGISTRATIONEMAILENTITY_PRIVACYPOLICY);
		loginRegistrationEmailEntity.setPrivacyPolicy(privacyPolicy);

		return loginRegistrationEmailEntity;
	}

}
