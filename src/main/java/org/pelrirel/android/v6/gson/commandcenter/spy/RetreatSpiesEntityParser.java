/*
 * Reads three ints (the holding id, the count of returning spies and returningIn) from the JSON
 * object and returns them in a new RetreatSpiesEntity created for each call.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;

public class RetreatSpiesEntityParser extends
		AbstractEntityParser<RetreatSpiesEntity> {
	private static final String RETREATSPIESENTITY_HOLDINGID = "holdingId";
	private static final String RETREATSPIESENTITY_RETURNINGSPIES = "returningSpies";
	private static final String RETREATSPIESENTITY_RETURNINGIN = "returningIn";

	@Override
	protected RetreatSpiesEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		RetreatSpiesEntity retreatSpiesEntity = new RetreatSpiesEntity();

		int holdingId = parseInt(json, RETREATSPIESENTITY_HOLDINGID);
		retreatSpiesEntity.setHoldingId(holdingId);
		// returningSpies and returningIn are separate keys. Only the raw ints are stored, so
		// returningIn keeps whatever unit the payload uses, with no conversion here.
		int returningSpies = parseInt(json, RETREATSPIESENTITY_RETURNINGSPIES);
		retreatSpiesEntity.setReturningSpies(returningSpies);
		int returningIn = parseInt(json, RETREATSPIESENTITY_RETURNINGIN);
		retreatSpiesEntity.setReturningIn(returningIn);

		return retreatSpiesEntity;
	}
}
