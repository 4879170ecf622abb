/*
 * Maps a JSON reply holding a single boolean, isSuccessfullySent, onto a new MarryAbroadEntity
 * through the inherited parseBoolean helper; type and ctx go unused.
 */
package org.pelrirel.android.v6.gson.greatpeople.marriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarryAbroadEntity;

public class MarryAbroadEntityParser extends AbstractEntityParser<MarryAbroadEntity> {

	private static final String MARRYABROADENTITY_ISSUCCESSFULLYSENT = "isSuccessfullySent";

	/**
	 * A fresh entity is created per call, so results from separate responses never share an
	 * instance.
	 */
	@Override
	protected MarryAbroadEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		MarryAbroadEntity marryAbroadEntity = new MarryAbroadEntity();
		boolean isSuccessfullySent = parseBoolean(json, MARRYABROADENTITY_ISSUCCESSFULLYSENT);
		marryAbroadEntity.setIsSuccessfullySent(isSuccessfullySent);
		return marryAbroadEntity;
	}
}
