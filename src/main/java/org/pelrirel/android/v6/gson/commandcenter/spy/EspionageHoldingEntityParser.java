/*
 * Turns one flat JSON object describing an espionage target holding into an
 * EspionageHoldingEntity. deserializeEntity overrides the AbstractEntityParser method and reads
 * seventeen members with the inherited parseInt, parseString and parseBoolean helpers, passing
 * each value straight to the matching setter. The JSON has no nested objects or arrays, so nothing
 * is delegated.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;

/**
 * Holds no instance fields, only the constant member names, so each call works only on the
 * JsonObject it is given.
 */
public class EspionageHoldingEntityParser extends AbstractEntityParser<EspionageHoldingEntity> {
	/**
	 * Each constant is the exact JSON member name that is looked up. Changing one, including odd
	 * spellings such as isFotressBroken below, changes which member is read, so they must match
	 * the payload letter for letter.
	 */
	private static final String ESPIONAGEHOLDINGENTITY_POSX = "posX";
	private static final String ESPIONAGEHOLDINGENTITY_POSY = "posY";
	private static final String ESPIONAGEHOLDINGENTITY_MISSIONID = "missionId";
	private static final String ESPIONAGEHOLDINGENTITY_ID = "id";
	private static final String ESPIONAGEHOLDINGENTITY_NAME = "name";
	private static final String ESPIONAGEHOLDINGENTITY_DISTANCE = "distance";
	private static final String ESPIONAGEHOLDINGENTITY_TERRAINTYPE = "terrainType";
	private static final String ESPIONAGEHOLDINGENTITY_POPULATION = "population";
	private static final String ESPIONAGEHOLDINGENTITY_ISCAPITAL = "isCapital";
	private static final String ESPIONAGEHOLDINGENTITY_ISPILLAGED = "isPillaged";
	private static final String ESPIONAGEHOLDINGENTITY_ISFOTRESSBROKEN = "isFotressBroken";
	private static final String ESPIONAGEHOLDINGENTITY_ISBOXED = "isBoxed";
	private static final String ESPIONAGEHOLDINGENTITY_SPYCOUNT = "spyCount";
	private static final String ESPIONAGEHOLDINGENTITY_SPYSTATE = "spyState";
	private static final String ESPIONAGEHOLDINGENTITY_TRAVELTIME = "travelTime";
	private static final String ESPIONAGEHOLDINGENTITY_LASTREPORTID = "lastReportId";
	private static final String ESPIONAGEHOLDINGENTITY_SHORTESTTRAVELTIME = "shortestTravelTime";

	/**
	 * Builds a fresh entity on every call and fills it field by field. type and context go unused
	 * because every member is a primitive or a string read directly from json. What an absent or
	 * null member turns into is decided by the inherited parse helpers, not here.
	 */
	@Override
	protected EspionageHoldingEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		EspionageHoldingEntity entity = new EspionageHoldingEntity();
		int posX = parseInt(json, ESPIONAGEHOLDINGENTITY_POSX);
		entity.setPosX(posX);
		int posY = parseInt(json, ESPIONAGEHOLDINGENTITY_POSY);
		entity.setPosY(posY);
		int missionId = parseInt(json, ESPIONAGEHOLDINGENTITY_MISSIONID);
		entity.setMissionId(missionId);
		int id = parseInt(json, ESPIONAGEHOLDINGENTITY_ID);
		entity.setId(id);
		// name is the only string member. Of the rest, twelve are ints and four are booleans.
		String name = parseString(json, ESPIONAGEHOLDINGENTITY_NAME);
		entity.setName(name);
		int distance = parseInt(json, ESPIONAGEHOLDINGENTITY_DISTANCE);
		entity.setDistance(distance);
		int terrainType = parseInt(json, ESPIONAGEHOLDINGENTITY_TERRAINTYPE);
		entity.setTerrainType(terrainType);
		int population = parseInt(json, ESPIONAGEHOLDINGENTITY_POPULATION);
		entity.setPopulation(population);
		// The four flags below are read independently, and no combination of them is checked
		// against another.
		boolean isCapital = parseBoolean(json, ESPIONAGEHOLDINGENTITY_ISCAPITAL);
		entity.setIsCapital(isCapital);
		boolean isPillaged = parseBoolean(json,
				ESPIONAGEHOLDINGENTITY_ISPILLAGED);
		entity.setIsPillaged(isPillaged);
		boolean isFotressBroken = parseBoolean(json,
				ESPIONAGEHOLDINGENTITY_ISFOTRESSBROKEN);
		entity.setIsFotressBroken(isFotressBroken);
		boolean isBoxed = parseBoolean(json, ESPIONAGEHOLDINGENTITY_ISBOXED);
		entity.setIsBoxed(isBoxed);
		int spyCount = parseInt(json, ESPIONAGEHOLDINGENTITY_SPYCOUNT);
		entity.setSpyCount(spyCount);
		int spyState = parseInt(json, ESPIONAGEHOLDINGENTITY_SPYSTATE);
		entity.setSpyState(spyState);
		int travelTime = parseInt(json, ESPIONAGEHOLDINGENTITY_TRAVELTIME);
		entity.setTravelTime(travelTime);
		int lastReportId = parseInt(json, ESPIONAGEHOLDINGENTITY_LASTREPORTID);
		entity.setLastReportId(lastReportId);
		int shortestTravelTime = parseInt(json,
				ESPIONAGEHOLDINGENTITY_SHORTESTTRAVELTIME);
		entity.setShortestTravelTime(shortestTravelTime);
		// The entity is returned even if members were absent, because no field is validated or
		// required in this method.
		return entity;
	}
}
