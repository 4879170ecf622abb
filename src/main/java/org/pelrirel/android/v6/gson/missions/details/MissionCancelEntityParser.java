/*
 * Reads one int, "timeLeft", from the top-level object into a new MissionCancelEntity; the type
 * and ctx parameters are unused.
 */
package org.pelrirel.android.v6.gson.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;

public class MissionCancelEntityParser extends AbstractEntityParser<MissionCancelEntity> {
	private static final String CANCELMISSIONENTITY_TIMELEFT = "timeLeft";

	@Override
	protected MissionCancelEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		MissionCancelEntity cancelMissionEntity = new MissionCancelEntity();

		// Read as an int here, whereas MissionDetailsEntityParser reads the same key as a String.
		int timeLeft = parseInt(json, CANCELMISSIONENTITY_TIMELEFT);
		cancelMissionEntity.setTimeLeft(timeLeft);

		return cancelMissionEntity;
	}
}
