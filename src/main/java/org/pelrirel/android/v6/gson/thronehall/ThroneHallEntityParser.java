/*
 * Turns a JSON object into a new ThroneHallEntity by overriding the deserializeEntity hook of
 * AbstractEntityParser and copying one boolean onto the entity through the parseBoolean helper the
 * base class supplies.
 */
package org.pelrirel.android.v6.gson.thronehall;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;

public class ThroneHallEntityParser extends AbstractEntityParser<ThroneHallEntity> {

	/**
	 * Key of the only field read; renaming it in the JSON breaks this mapping.
	 */
	private static final String THRONEHALLENTITY_HASHOLDINGONSPECIALRESOURCE = "hasHoldingOnSpecialResource";

	@Override
	protected ThroneHallEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		ThroneHallEntity throneHallEntity = new ThroneHallEntity();
		boolean hasHoldingOnSpecialResource = parseBoolean(json, THRONEHALLENTITY_HASHOLDINGONSPECIALRESOURCE);
		throneHallEntity.setHasHoldingOnSpecialResource(hasHoldingOnSpecialResource);
		return throneHallEntity;
	}
}
