/*
 * Reads the single success flag of a password change response into a new ChangePasswordEntity; the
 * JSON key is kept in one private constant.
 */
package org.pelrirel.android.v6.gson.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;

public class ChangePasswordEntityParser extends AbstractEntityParser<ChangePasswordEntity>
{

	@Override
	protected ChangePasswordEntity deserializeEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context)
	{
		ChangePasswordEntity entity = new ChangePasswordEntity();
		// The inherited parseBoolean reads the flag, and it goes to the entity unchanged.
		boolean success = parseBoolean(jsonObject, CHANGEPASSWORDENTITY_SUCCESS);
		entity.setSuccess(success);
		return entity;
	}

	private static final String CHANGEPASSWORDENTITY_SUCCESS = "success";
}
