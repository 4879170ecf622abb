/*
 * Builds a ConfirmationMessageEntity from the inner data object of a response by reading its
 * confirmMessage string; AbstractEntityParser.deserialize adds the envelope fields afterwards.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;

public class ConfirmationMessageEntityParser extends
		AbstractEntityParser<ConfirmationMessageEntity> {

	private static final String CONFIRMATIONMESSAGEENTITY_CONFIRMMESSAGE = "confirmMessage";

	@Override
	protected ConfirmationMessageEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		// A missing confirmMessage leaves the text null.
		ConfirmationMessageEntity confirmationMessageEntity = new ConfirmationMessageEntity();

		String confirmMessage = parseString(json,
				CONFIRMATIONMESSAGEENTITY_CONFIRMMESSAGE);
		confirmationMessageEntity.setConfirmMessage(confirmMessage);

		return confirmationMessageEntity;
	}

}
