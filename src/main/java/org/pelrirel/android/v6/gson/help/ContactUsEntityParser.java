/*
 * Reads a contact-us response into a ContactUsEntity holding an email string and a confirmation
 * flag.
 */
package org.pelrirel.android.v6.gson.help;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;

public class ContactUsEntityParser extends AbstractEntityParser<ContactUsEntity> {

	private static final String CONTACT_US_IS_CONFIRMED = "isConfirmed";

	private static final String CONTACT_US_EMAIL = "email";

	/**
	 * The email string and the isConfirmed flag are read with the inherited parseString and
	 * parseBoolean helpers and stored on a fresh entity on each call.
	 */
	@Override
	protected ContactUsEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		ContactUsEntity contactUsEntity = new ContactUsEntity();
		String email = parseString(json, CONTACT_US_EMAIL);
		contactUsEntity.setEmail(email);
		boolean isConfirmed = parseBoolean(json, CONTACT_US_IS_CONFIRMED);
		contactUsEntity.setConfirmed(isConfirmed);
		return contactUsEntity;
	}
}
