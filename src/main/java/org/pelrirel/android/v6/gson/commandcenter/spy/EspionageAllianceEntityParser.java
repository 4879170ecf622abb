/*
 * Builds an EspionageAllianceEntity from a JSON object. It reads the alliance's id and name, three
 * boolean flags, a shortest travel time and an array of holdings. Each holdings element passes
 * through an anonymous NodeParser to parseHoldingsItem, which reads six scalar fields. The value
 * lookups are inherited from AbstractEntityParser/BaseParser, and the parser keeps no state
 * between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;

public class EspionageAllianceEntityParser extends
		AbstractEntityParser<EspionageAllianceEntity> {
	/**
	 * The HOLDINGSITEM_ keys are read from each element of the "holdings" array, and the
	 * ESPIONAGEALLIANCEENTITY_ keys from the top-level object.
	 */
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_NAME = "name";
	private static final String HOLDINGSITEM_MISSIONID = "missionId";
	private static final String HOLDINGSITEM_SPYSTATE = "spyState";
	private static final String HOLDINGSITEM_TRAVELTIME = "travelTime";
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String ESPIONAGEALLIANCEENTITY_ALLIANCEID = "allianceId";
	private static final String ESPIONAGEALLIANCEENTITY_ALLIANCENAME = "allianceName";
	private static final String ESPIONAGEALLIANCEENTITY_HAVESPIESINFILTRATED = "haveSpiesInfiltrated";
	private static final String ESPIONAGEALLIANCEENTITY_ISLASTREPORTAVAILABLE = "isLastReportAvailable";
	private static final String ESPIONAGEALLIANCEENTITY_CANMASSINFILTRATE = "canMassInfiltrate";
	private static final String ESPIONAGEALLIANCEENTITY_HOLDINGS = "holdings";
	private static final String ESPIONAGEALLIANCEENTITY_SHORTESTTRAVELTIME = "shortestTravelTime";

	/**
	 * Each field is an independent lookup on the same object, so the order of the reads only sets
	 * the order of the setter calls. The type and context arguments are unused.
	 */
	@Override
	protected EspionageAllianceEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		EspionageAllianceEntity espionageAllianceEntity = new EspionageAllianceEntity();
		int allianceId = parseInt(json, ESPIONAGEALLIANCEENTITY_ALLIANCEID);
		espionageAllianceEntity.setAllianceId(allianceId);
		String allianceName = parseString(json,
				ESPIONAGEALLIANCEENTITY_ALLIANCENAME);
		espionageAllianceEntity.setAllianceName(allianceName);
		boolean haveSpiesInfiltrated = parseBoolean(json,
				ESPIONAGEALLIANCEENTITY_HAVESPIESINFILTRATED);
		espionageAllianceEntity
				.setHaveSpiesInfiltrated(haveSpiesInfiltrated);
		boolean isLastReportAvailable = parseBoolean(json,
				ESPIONAGEALLIANCEENTITY_ISLASTREPORTAVAILABLE);
		espionageAllianceEntity
				.setIsLastReportAvailable(isLastReportAvailable);
		boolean canMassInfiltrate = parseBoolean(json,
				ESPIONAGEALLIANCEENTITY_CANMASSINFILTRATE);
		espionageAllianceEntity.setCanMassInfiltrate(canMassInfiltrate);
		EspionageAllianceEntity.HoldingsItem[] holdings = parseArray(json,
				ESPIONAGEALLIANCEENTITY_HOLDINGS,
				new BaseParser.NodeParser<EspionageAllianceEntity.HoldingsItem>() {

					@Override
					public EspionageAllianceEntity.HoldingsItem parseNode(JsonElement node) {
						// If an element of "holdings" is not a JSON object, Gson's getAsJsonObject
						// throws IllegalStateException and the entity is not built.
						JsonObject json = node.getAsJsonObject();
						return parseHoldingsItem(json);
					}
				});
		espionageAllianceEntity.setHoldings(holdings);
		int shortestTravelTime = parseInt(json,
				ESPIONAGEALLIANCEENTITY_SHORTESTTRAVELTIME);
		espionageAllianceEntity.setShortestTravelTime(shortestTravelTime);
		return espionageAllianceEntity;
	}

	/**
	 * The holding id here is read as an int. The counter-espionage parser reads its holding id as
	 * a string.
	 */
	private EspionageAllianceEntity.HoldingsItem parseHoldingsItem(JsonObject json) {
		EspionageAllianceEntity.HoldingsItem holdingsItem = new EspionageAllianceEntity.HoldingsItem();
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		String name = parseString(json, HOLDINGSITEM_NAME);
		holdingsItem.setName(name);
		int missionId = parseInt(json, HOLDINGSITEM_MISSIONID);
		holdingsItem.setMissionId(missionId);
		int spyState = parseInt(json, HOLDINGSITEM_SPYSTATE);
		holdingsItem.setSpyState(spyState);
		int travelTime = parseInt(json, HOLDINGSITEM_TRAVELTIME);
		holdingsItem.setTravelTime(travelTime);
		int type = parseInt(json, HOLDINGSITEM_TYPE);
		holdingsItem.setType(type);
		return holdingsItem;
	}

}
