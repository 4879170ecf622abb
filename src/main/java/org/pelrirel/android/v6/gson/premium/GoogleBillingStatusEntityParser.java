/*
 * Reads the integer status from a billing-status JSON object, maps it to a StatusCode with
 * fromInt, and stores that code in a new BillingStatusEntity.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;

public class GoogleBillingStatusEntityParser extends
		AbstractEntityParser<BillingStatusEntity> {

	private static final String GOOGLEBILLINGSTATUSENTITY_STATUS = "status";

	@Override
	protected BillingStatusEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		BillingStatusEntity entity = new BillingStatusEntity();
		// The raw int is not kept: only the enum value that fromInt returns for it is stored on
		// the entity.
		int status = parseInt(json, GOOGLEBILLINGSTATUSENTITY_STATUS);
		BillingStatusEntity.StatusCode code = BillingStatusEntity.StatusCode.fromInt(status);
		entity.setStatusCode(code);
		return entity;
	}
}
