/*
 * Turns a JSON object into a SendSpiesRallyPointEntity by reading four top-level properties and
 * one nested holding object through the base parser's helpers. deserializeEntity fills the scalar
 * fields first. It then hands the nested object to parseHolding, which builds a Holding only when
 * getJsonObject returns an object. The holding's barbarian camp id is read from the key
 * nomadCampId, not from a key matching the field name.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;

public class SendSpiesRallyPointEntityParser extends
		AbstractEntityParser<SendSpiesRallyPointEntity> {
	
	private static final String SENDSPIESRALLYPOINTENTITY_ALLIANCEID = "allianceId";
	private static final String SENDSPIESRALLYPOINTENTITY_ALLIANCENAME = "allianceName";
	private static final String SENDSPIESRALLYPOINTENTITY_ESPIONAGELEVEL = "espionageLevel";
	private static final String SENDSPIESRALLYPOINTENTITY_SPYCOUNT = "spyCount";
	/**
	 * Names the nested object that parseHolding reads; its own keys are the HOLDING constants
	 * below.
	 */
	private static final String SENDSPIESRALLYPOINTENTITY_HOLDING = "holding";
	
	private static final String HOLDING_ID = "id";
	private static final String HOLDING_NAME = "name";
	private static final String HOLDING_DISTANCE = "distance";
	/**
	 * The JSON key differs from the field: its value goes into setBarbarianCampId.
	 */
	private static final String HOLDING_BARBARIANCAMPID = "nomadCampId";
	private static final String HOLDINGTYPE = "holdingType";
	private static final String HOLDING_SPYMISSIONID = "spyMissionId";
	private static final String HOLDING_LASTREPORTID = "lastReportId";

	@Override
	protected SendSpiesRallyPointEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		SendSpiesRallyPointEntity sendSpiesRallyPointEntity = new SendSpiesRallyPointEntity();
		
		int allianceId = parseInt(json, SENDSPIESRALLYPOINTENTITY_ALLIANCEID);
		sendSpiesRallyPointEntity.setAllianceId(allianceId);
		
		String allianceName = parseString(json, SENDSPIESRALLYPOINTENTITY_ALLIANCENAME);
		sendSpiesRallyPointEntity.setAllianceName(allianceName);
		
		int espionageLevel = parseInt(json, SENDSPIESRALLYPOINTENTITY_ESPIONAGELEVEL);
		sendSpiesRallyPointEntity.setEspionageLevel(espionageLevel);
		
		int spyCount = parseInt(json, SENDSPIESRALLYPOINTENTITY_SPYCOUNT);
		sendSpiesRallyPointEntity.setSpyCount(spyCount);
		
		// A null result is stored as is. The entity's getDistance needs a non-null holding, so
		// callers must check getHolding first.
		SendSpiesRallyPointEntity.Holding holding = parseHolding(json, SENDSPIESRALLYPOINTENTITY_HOLDING);
		sendSpiesRallyPointEntity.setHolding(holding);
		
		
		return sendSpiesRallyPointEntity;
	}
	
	private SendSpiesRallyPointEntity.Holding parseHolding(JsonObject obj, String propertyName) {
		// Looks up the nested object by the given property name; the helper's result decides
		// whether any Holding is built.
		JsonObject json = getJsonObject(obj, propertyName);
		SendSpiesRallyPointEntity.Holding holding = null;
		// Without a nested object, no Holding is created and null is returned, rather than an
		// empty Holding with zeroed fields.
		if (json != null) {
			holding = new SendSpiesRallyPointEntity.Holding();
			int id = parseInt(json, HOLDING_ID);
			holding.setId(id);
			String barbarianCampId = parseString(json, HOLDING_BARBARIANCAMPID);
			holding.setBarbarianCampId(barbarianCampId);
			int holdingType = parseInt(json, HOLDINGTYPE);
			holding.setHoldingType(holdingType);
			String name = parseString(json, HOLDING_NAME);
			holding.setName(name);
			int distance = parseInt(json, HOLDING_DISTANCE);
			holding.setDistance(distance);
			int spyMissionId = parseInt(json, HOLDING_SPYMISSIONID);
			holding.setSpyMissionId(spyMissionId);
			int lastReportId = parseInt(json, HOLDING_LASTREPORTID);
			holding.setLastReportId(lastReportId);
		}
		// Returns either a fully filled Holding or null; no partly filled holding is ever
		// returned.
		return holding;
	}
}
