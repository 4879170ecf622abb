/*
 * Reads a single boolean under the key isSuccessfull and returns it wrapped in a new
 * InfiltrateSpiesEntity, one instance per call.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;

public class InfiltrateSpiesEntityParser extends
		AbstractEntityParser<InfiltrateSpiesEntity> {
	/**
	 * This string must match the payload key character for character, since it is the only field
	 * this parser reads.
	 */
	private static final String INFILTRATESPIESENTITY_ISSUCCESSFULL = "isSuccessfull";

	@Override
	protected InfiltrateSpiesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		InfiltrateSpiesEntity infiltrateSpiesEntity = new InfiltrateSpiesEntity();

		boolean isSuccessfull = parseBoolean(json,
				INFILTRATESPIESENTITY_ISSUCCESSFULL);
		infiltrateSpiesEntity.setIsSuccessfull(isSuccessfull);

		return infiltrateSpiesEntity;
	}
}
