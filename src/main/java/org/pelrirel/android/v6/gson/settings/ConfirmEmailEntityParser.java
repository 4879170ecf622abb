/*
 * Maps an email confirmation response onto a ConfirmEmailEntity by reading the email address as a
 * string and the isConfirmed flag as a boolean through the inherited parse helpers.
 */
package org.pelrirel.android.v6.gson.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;

public class ConfirmEmailEntityParser extends AbstractEntityParser<ConfirmEmailEntity>
{

	@Override
	protected ConfirmEmailEntity deserializeEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context)
	{
		ConfirmEmailEntity entity = new ConfirmEmailEntity();
		String email = parseString(jsonObject, CONFIRMEMAILENTITY_EMAIL);
		entity.setEmail(email);
		// The two fields are read independently, so the order of these reads has no effect on the
		// result.
		boolean isConfirmed = parseBoolean(jsonObject, CONFIRMEMAILENTITY_ISCONFIRMED);
		entity.setIsConfirmed(isConfirmed);
		return entity;
	}

	private static final String CONFIRMEMAILENTITY_EMAIL = "email";
	private static final String CONFIRMEMAILENTITY_ISCONFIRMED = "isConfirmed";
}
