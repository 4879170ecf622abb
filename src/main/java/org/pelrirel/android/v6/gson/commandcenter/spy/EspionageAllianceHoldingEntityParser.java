/*
 * Reads one flat JSON object into an EspionageAllianceHoldingEntity. It copies map coordinates,
 * mission and holding ids, a name, distance, spy count and state, travel time, the last report id
 * and a shortest travel time. Unlike the other spy parsers it has no nested objects or arrays, so
 * deserializeEntity is its only method. How a missing or mistyped key turns into a value is left
 * to the inherited parseInt and parseString.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceHoldingEntity;

public class EspionageAllianceHoldingEntityParser extends
		AbstractEntityParser<EspionageAllianceHoldingEntity> {
	/**
	 * Every key is read from the same top-level object, so each constant maps one JSON property to
	 * exactly one setter.
	 */
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_POSX = "posX";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_POSY = "posY";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_MISSIONID = "missionId";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_ID = "id";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_NAME = "name";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_DISTANCE = "distance";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_SPYCOUNT = "spyCount";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_SPYSTATE = "spyState";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_TRAVELTIME = "travelTime";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_LASTREPORTID = "lastReportId";
	private static final String ESPIONAGEALLIANCEHOLDINGENTITY_SHORTESTTRAVELTIME = "shortestTravelTime";

	/**
	 * Ten of the eleven fields are ints and only "name" is a string. Adding a field takes one
	 * constant, one parse call and one setter.
	 */
	@Override
	protected EspionageAllianceHoldingEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		EspionageAllianceHoldingEntity espionageAllianceHoldingEntity = new EspionageAllianceHoldingEntity();
		int posX = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_POSX);
		espionageAllianceHoldingEntity.setPosX(posX);
		int posY = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_POSY);
		espionageAllianceHoldingEntity.setPosY(posY);
		int missionId = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_MISSIONID);
		espionageAllianceHoldingEntity.setMissionId(missionId);
		int id = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_ID);
		espionageAllianceHoldingEntity.setId(id);
		String name = parseString(json, ESPIONAGEALLIANCEHOLDINGENTITY_NAME);
		espionageAllianceHoldingEntity.setName(name);
		int distance = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_DISTANCE);
		espionageAllianceHoldingEntity.setDistance(distance);
		int spyCount = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_SPYCOUNT);
		espionageAllianceHoldingEntity.setSpyCount(spyCount);
		int spyState = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_SPYSTATE);
		espionageAllianceHoldingEntity.setSpyState(spyState);
		int travelTime = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_TRAVELTIME);
		espionageAllianceHoldingEntity.setTravelTime(travelTime);
		int lastReportId = parseInt(json, ESPIONAGEALLIANCEHOLDINGENTITY_LASTREPORTID);
		espionageAllianceHoldingEntity.setLastReportId(lastReportId);
		int shortestTravelTime = parseInt(json,
				ESPIONAGEALLIANCEHOLDINGENTITY_SHORTESTTRAVELTIME);
		espionageAllianceHoldingEntity.setShortestTravelTime(shortestTravelTime);
		return espionageAllianceHoldingEntity;
	}

}
