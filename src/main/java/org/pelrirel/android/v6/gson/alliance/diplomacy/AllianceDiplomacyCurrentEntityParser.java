/*
 * Builds an AllianceDiplomacyCurrentEntity from a JSON object made of a top-level hasRights flag
 * and an array under "alliances", where each element becomes an AlliancesItem. deserializeEntity
 * reads the flag first. It then passes parseArray a NodeParser callback that converts each element
 * through parseAlliancesItem. The typed read helpers (parseInt, parseString, parseBoolean,
 * parseLong, parseArray) are inherited from the base parser classes.
 */
package org.pelrirel.android.v6.gson.alliance.diplomacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;

public class AllianceDiplomacyCurrentEntityParser extends
		AbstractEntityParser<AllianceDiplomacyCurrentEntity> {

	/**
	 * Keys with the ALLIANCESITEM_ prefix are looked up inside each element of the alliances
	 * array, never on the top-level object.
	 */
	private static final String ALLIANCESITEM_GOLD = "gold";

	private static final String ALLIANCESITEM_ISACTIVE = "isActive";

	private static final String ALLIANCESITEM_ENDDATE = "endDate";

	private static final String ALLIANCESITEM_STARTDATE = "startDate";

	private static final String ALLIANCESITEM_STARTIN = "startIn";

	private static final String ALLIANCESITEM_RELATIONID = "relationId";

	private static final String ALLIANCESITEM_NAME = "name";

	private static final String ALLIANCESITEM_ID = "id";

	private static final String ALLIANCEDIPLOMACYCURRENTENTITY_ALLIANCES = "alliances";

	private static final String ALLIANCEDIPLOMACYCURRENTENTITY_HASRIGHTS = "hasRights";

	@Override
	protected AllianceDiplomacyCurrentEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		AllianceDiplomacyCurrentEntity allianceDiplomacyCurrentEntity = new AllianceDiplomacyCurrentEntity();
		boolean hasRights = parseBoolean(json,
				ALLIANCEDIPLOMACYCURRENTENTITY_HASRIGHTS);
		allianceDiplomacyCurrentEntity.setHasRights(hasRights);
		// parseArray drives the loop over the array and calls parseNode once per element, and the
		// resulting array is stored on the entity as returned.
		AllianceDiplomacyCurrentEntity.AlliancesItem[] alliances = parseArray(
				json, ALLIANCEDIPLOMACYCURRENTENTITY_ALLIANCES,
				new BaseParser.NodeParser<AllianceDiplomacyCurrentEntity.AlliancesItem>() {
					@Override
					public AllianceDiplomacyCurrentEntity.AlliancesItem parseNode(JsonElement node) {
						// This local json shadows the method parameter and refers to the current
						// array element. Gson's getAsJsonObject throws IllegalStateException for
						// an element that is not a JSON object, which ends the whole parse.
						JsonObject json = node.getAsJsonObject();
						return parseAlliancesItem(json);
					}
				});
		allianceDiplomacyCurrentEntity.setAlliances(alliances);
		return allianceDiplomacyCurrentEntity;
	}

	private AllianceDiplomacyCurrentEntity.AlliancesItem parseAlliancesItem(
			JsonObject json) {
		AllianceDiplomacyCurrentEntity.AlliancesItem alliancesItem = new AllianceDiplomacyCurrentEntity.AlliancesItem();
		int id = parseInt(json, ALLIANCESITEM_ID);
		alliancesItem.setId(id);
		String name = parseString(json, ALLIANCESITEM_NAME);
		alliancesItem.setName(name);
		int relationId = parseInt(json, ALLIANCESITEM_RELATIONID);
		alliancesItem.setRelationId(relationId);
		int gold = parseInt(json, ALLIANCESITEM_GOLD);
		alliancesItem.setGold(gold);
		boolean isActive = parseBoolean(json, ALLIANCESITEM_ISACTIVE);
		alliancesItem.setIsActive(isActive);
		// startIn is the only field read as a long. startDate and endDate are kept as raw strings,
		// and no date parsing happens here.
		long startIn = parseLong(json, ALLIANCESITEM_STARTIN);
		alliancesItem.setStartIn(startIn);
		String endDate = parseString(json, ALLIANCESITEM_ENDDATE);
		alliancesItem.setEndDate(endDate);
		String startDate = parseString(json, ALLIANCESITEM_STARTDATE);
		alliancesItem.setStartDate(startDate);
		return alliancesItem;
	}

}
