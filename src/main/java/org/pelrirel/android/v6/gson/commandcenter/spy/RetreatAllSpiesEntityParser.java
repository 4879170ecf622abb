/*
 * Wraps the single boolean found under the key success in a new RetreatAllSpiesEntity, one per
 * call.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;

public class RetreatAllSpiesEntityParser extends
		AbstractEntityParser<RetreatAllSpiesEntity> {
	/**
	 * Unlike the infiltration and mass espionage parsers, which read isSuccessfull, this response
	 * carries its result flag under success.
	 */
	private static final String RETREATALLSPIESENTITY_SUCCESS = "success";

	@Override
	protected RetreatAllSpiesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		RetreatAllSpiesEntity retreatAllSpiesEntity = new RetreatAllSpiesEntity();

		boolean success = parseBoolean(json, RETREATALLSPIESENTITY_SUCCESS);
		retreatAllSpiesEntity.setSuccess(success);

		return retreatAllSpiesEntity;
	}
}
