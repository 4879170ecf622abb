/*
 * Maps the JSON of a holding that is still being built to an UnderConstructionEntity.
 * deserializeEntity reads distance, info, timeLeft and the x/y position with the inherited
 * parseInt and parseString helpers and sets each one on a fresh entity. It keeps no state and uses
 * neither the type nor the context argument.
 */
package org.pelrirel.android.v6.gson.map.personal.possesion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;

public class UnderConstructionEntityParser extends
		AbstractEntityParser<UnderConstructionEntity> {

	private static final String UNDERCONSTRUCTIONENTITY_DISTANCE = "distance";
	private static final String UNDERCONSTRUCTIONENTITY_INFO = "info";
	private static final String UNDERCONSTRUCTIONENTITY_TIMELEFT = "timeLeft";
	private static final String UNDERCONSTRUCTIONENTITY_Y = "y";
	private static final String UNDERCONSTRUCTIONENTITY_X = "x";

	/**
	 * Every numeric field, timeLeft included, goes through parseInt, so the entity holds each of
	 * them as an int in whatever unit the JSON sends.
	 */
	@Override
	protected UnderConstructionEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		UnderConstructionEntity underConstructionEntity = new UnderConstructionEntity();

		int distance = parseInt(json, UNDERCONSTRUCTIONENTITY_DISTANCE);
		underConstructionEntity.setDistance(distance);
		String info = parseString(json, UNDERCONSTRUCTIONENTITY_INFO);
		underConstructionEntity.setInfo(info);
		int timeLeft = parseInt(json, UNDERCONSTRUCTIONENTITY_TIMELEFT);
		underConstructionEntity.setTimeLeft(timeLeft);
		int y = parseInt(json, UNDERCONSTRUCTIONENTITY_Y);
		underConstructionEntity.setY(y);
		int x = parseInt(json, UNDERCONSTRUCTIONENTITY_X);
		underConstructionEntity.setX(x);
		return underConstructionEntity;
	}
}
