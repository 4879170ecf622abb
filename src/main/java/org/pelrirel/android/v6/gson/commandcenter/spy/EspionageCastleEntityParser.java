/*
 * Builds an EspionageCastleEntity from a JSON object. It reads alliance id and name, espionage
 * level and spy count from the top level, plus an optional nested "holding" object. parseHolding
 * reads that object's id, name, distance and number, or yields null when the object is absent. The
 * value lookups are inherited, and the parser holds no state.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;

public class EspionageCastleEntityParser extends
		AbstractEntityParser<EspionageCastleEntity> {
	private static final String HOLDING_ID = "id";
	private static final String HOLDING_NAME = "name";
	private static final String HOLDING_DISTANCE = "distance";
	private static final String HOLDING_NUMBER = "number";
	private static final String ESPIONAGECASTLEENTITY_ALLIANCEID = "allianceId";
	private static final String ESPIONAGECASTLEENTITY_ALLIANCENAME = "allianceName";
	private static final String ESPIONAGECASTLEENTITY_ESPIONAGELEVEL = "espionageLevel";
	private static final String ESPIONAGECASTLEENTITY_SPYCOUNT = "spyCount";
	private static final String ESPIONAGECASTLEENTITY_HOLDING = "holding";

	@Override
	protected EspionageCastleEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		EspionageCastleEntity espionageCastleEntity = new EspionageCastleEntity();
		int allianceId = parseInt(json, ESPIONAGECASTLEENTITY_ALLIANCEID);
		espionageCastleEntity.setAllianceId(allianceId);
		String allianceName = parseString(json,
				ESPIONAGECASTLEENTITY_ALLIANCENAME);
		espionageCastleEntity.setAllianceName(allianceName);
		int espionageLevel = parseInt(json,
				ESPIONAGECASTLEENTITY_ESPIONAGELEVEL);
		espionageCastleEntity.setEspionageLevel(espionageLevel);
		int spyCount = parseInt(json, ESPIONAGECASTLEENTITY_SPYCOUNT);
		espionageCastleEntity.setSpyCount(spyCount);
		// The holding may come back null, so code reading the entity's holding has to allow for
		// that.
		EspionageCastleEntity.Holding holding = parseHolding(json,
				ESPIONAGECASTLEENTITY_HOLDING);
		espionageCastleEntity.setHolding(holding);
		return espionageCastleEntity;
	}

	/**
	 * Fetches the nested object under propertyName with the inherited getJsonObject and fills a
	 * Holding from its four fields.
	 */
	private EspionageCastleEntity.Holding parseHolding(JsonObject obj, String propertyName) {
		EspionageCastleEntity.Holding holding;
		JsonObject json = getJsonObject(obj, propertyName);
		// A null from getJsonObject yields a null holding instead of an empty Holding, so "no
		// holding" and "holding with default values" stay distinguishable.
		if (null == json) {
			holding = null;
		} else {
			holding = new EspionageCastleEntity.Holding();
			int id = parseInt(json, HOLDING_ID);
			holding.setId(id);
			String name = parseString(json, HOLDING_NAME);
			holding.setName(name);
			int distance = parseInt(json, HOLDING_DISTANCE);
			holding.setDistance(distance);
			int number = parseInt(json, HOLDING_NUMBER);
			holding.setNumber(number);
		}
		return holding;
	}
}
