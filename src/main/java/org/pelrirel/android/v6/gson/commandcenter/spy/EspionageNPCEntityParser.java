/*
 * Deserializes the espionage view of an NPC owner into an EspionageNPCEntity: a holdings array
 * plus five top-level ids, times and flags. deserializeEntity first turns each holdings element
 * into a HoldingsItem through parseArray and an anonymous NodeParser that calls parseHoldingsItem.
 * It then reads the scalar members with the inherited parseInt and parseBoolean helpers. Apart
 * from the key constants, no state is kept between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;

public class EspionageNPCEntityParser extends AbstractEntityParser<EspionageNPCEntity> {

	private static final String ESPIONAGENPCENTITY_HOLDINGS = "holdings";	
	private static final String ESPIONAGENPCENTITY_TOOWNERID = "toOwnerId";
	private static final String ESPIONAGENPCENTITY_SHORTESTTRAVELTIME = "shortestTravelTime";
	private static final String ESPIONAGENPCENTITY_CANMASSINFILTRATE = "canMassInfiltrate";
	private static final String ESPIONAGENPCENTITY_HAVESPIESINFILTRATED = "haveSpiesInfiltrated";
	private static final String ESPIONAGENPCENTITY_ISLASTREPORTAVAILABLE = "isLastReportAvailable";
	
	/**
	 * These item keys resemble those of EspionageHoldingEntityParser but add level and sentSpies.
	 * They lack name, the four boolean flags and spyCount, and shortestTravelTime sits at the top
	 * level here instead.
	 */
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_POSX = "posX";
	private static final String HOLDINGSITEM_POSY = "posY";
	private static final String HOLDINGSITEM_LEVEL = "level";
	private static final String HOLDINGSITEM_MISSIONID = "missionId";
	private static final String HOLDINGSITEM_DISTANCE = "distance";
	private static final String HOLDINGSITEM_SPYSTATE = "spyState";
	private static final String HOLDINGSITEM_SENTSPIES = "sentSpies";
	private static final String HOLDINGSITEM_TERRAINTYPE = "terrainType";
	private static final String HOLDINGSITEM_TRAVELTIME = "travelTime";
	private static final String HOLDINGSITEM_POPULATION = "population";
	private static final String HOLDINGSITEM_LASTREPORTID = "lastReportId";
	/**
	 * type and context go unused. Both the array and the scalars are read with the inherited
	 * helpers.
	 */
	@Override
	protected EspionageNPCEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		EspionageNPCEntity entity = new EspionageNPCEntity();
		
		EspionageNPCEntity.HoldingsItem[] holdings = parseArray(json, ESPIONAGENPCENTITY_HOLDINGS,
				new BaseParser.NodeParser<EspionageNPCEntity.HoldingsItem>() {

					@Override
					public EspionageNPCEntity.HoldingsItem parseNode(JsonElement e) {
						// Each holdings element must be a JSON object. Otherwise getAsJsonObject
						// throws IllegalStateException, which propagates out of parseNode.
						final JsonObject o = e.getAsJsonObject();
						return parseHoldingsItem(o);
					}
				});
		entity.setHoldings(holdings);
		
		// toOwnerId is the only owner identifier kept. The holding items themselves carry no owner
		// field.
		int toOwnerId = parseInt(json, ESPIONAGENPCENTITY_TOOWNERID);
		entity.setToOwnerId(toOwnerId);
		int shortestTravelTime = parseInt(json, ESPIONAGENPCENTITY_SHORTESTTRAVELTIME);
		entity.setShortestTravelTime(shortestTravelTime);
		boolean canMassInfiltrate = parseBoolean(json, ESPIONAGENPCENTITY_CANMASSINFILTRATE);
		entity.setCanMassInfiltrate(canMassInfiltrate);
		boolean haveSpiesInfiltrated = parseBoolean(json, ESPIONAGENPCENTITY_HAVESPIESINFILTRATED);
		entity.setHaveSpiesInfiltrated(haveSpiesInfiltrated);
		boolean isLastReportAvailable = parseBoolean(json, ESPIONAGENPCENTITY_ISLASTREPORTAVAILABLE);
		entity.setIsLastReportAvailable(isLastReportAvailable);
		
		return entity;
	}

	/**
	 * Always returns a new item with twelve ints set from object. Each read is independent, so the
	 * order of the reads does not affect the result.
	 */
	private EspionageNPCEntity.HoldingsItem parseHoldingsItem(JsonObject object) {
		EspionageNPCEntity.HoldingsItem holdingsItem = new EspionageNPCEntity.HoldingsItem();
		
		int posX = parseInt(object, HOLDINGSITEM_POSX);
		holdingsItem.setPosX(posX);
		int posY = parseInt(object, HOLDINGSITEM_POSY);
		holdingsItem.setPosY(posY);
		int missionId = parseInt(object, HOLDINGSITEM_MISSIONID);
		holdingsItem.setMissionId(missionId);
		int id = parseInt(object, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		int level = parseInt(object, HOLDINGSITEM_LEVEL);
		holdingsItem.setLevel(level);
		int terrainType = parseInt(object, HOLDINGSITEM_TERRAINTYPE);
		holdingsItem.setTerrainType(terrainType);
		int distance = parseInt(object, HOLDINGSITEM_DISTANCE);
		holdingsItem.setDistance(distance);
		int sentSpies = parseInt(object, HOLDINGSITEM_SENTSPIES);
		holdingsItem.setSentSpies(sentSpies);
		int spyState = parseInt(object, HOLDINGSITEM_SPYSTATE);
		holdingsItem.setSpyState(spyState);
		int population = parseInt(object, HOLDINGSITEM_POPULATION);
		holdingsItem.setPopulation(population);
		int travelTime = parseInt(object, HOLDINGSITEM_TRAVELTIME);
		holdingsItem.setTravelTime(travelTime);
		int lastReportId = parseInt(object, HOLDINGSITEM_LASTREPORTID);
		holdingsItem.setLastReportId(lastReportId);
		
		
		return holdingsItem;
	}

}
