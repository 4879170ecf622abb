/*
 * Turns a JSON object into an AllianceDiplomacyReceivedSentEntity holding a hasRights flag and an
 * array of AlliancesItem records read from "alliances". deserializeEntity reads the flag, then
 * parseArray invokes the anonymous NodeParser on each element, which delegates to
 * parseAlliancesItem. Each item carries an id, a name, relationId, toRelationId and an endDate
 * string.
 */
package org.pelrirel.android.v6.gson.alliance.diplomacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;

public class AllianceDiplomacyReceivedSentEntityParser extends
		AbstractEntityParser<AllianceDiplomacyReceivedSentEntity> {

	/**
	 * Item-level keys, resolved against each element of the alliances array rather than the
	 * top-level object.
	 */
	private static final String ALLIANCESITEM_RELATIONID = "relationId";

	private static final String ALLIANCESITEM_ENDDATE = "endDate";

	private static final String ALLIANCESITEM_TORELATIONID = "toRelationId";

	private static final String ALLIANCESITEM_NAME = "name";

	private static final String ALLIANCESITEM_ID = "id";

	private static final String ALLIANCEDIPLOMACYRECEIVEDSENTENTITY_ALLIANCES = "alliances";

	private static final String ALLIANCEDIPLOMACYRECEIVEDSENTENTITY_HASRIGHTS = "hasRights";

	@Override
	protected AllianceDiplomacyReceivedSentEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		AllianceDiplomacyReceivedSentEntity allianceDiplomacyReceivedSentEntity = new AllianceDiplomacyReceivedSentEntity();
		boolean hasRights = parseBoolean(json,
				ALLIANCEDIPLOMACYRECEIVEDSENTENTITY_HASRIGHTS);
		allianceDiplomacyReceivedSentEntity.setHasRights(hasRights);
		// The NodeParser callback is the only place elements are converted, so any new item field
		// is added in parseAlliancesItem, not here.
		AllianceDiplomacyReceivedSentEntity.AlliancesItem[] alliances = parseArray(
				json,
				ALLIANCEDIPLOMACYRECEIVEDSENTENTITY_ALLIANCES,
				new BaseParser.NodeParser<AllianceDiplomacyReceivedSentEntity.AlliancesItem>() {
					@Override
					public AllianceDiplomacyReceivedSentEntity.AlliancesItem parseNode(JsonElement node) {
						// Shadows the outer json with the current element. getAsJsonObject throws
						// IllegalStateException for a non-object element, which aborts the parse.
						JsonObject json = node.getAsJsonObject();
						return parseAlliancesItem(json);
					}
				});
		allianceDiplomacyReceivedSentEntity.setAlliances(alliances);
		return allianceDiplomacyReceivedSentEntity;
	}

	private AllianceDiplomacyReceivedSentEntity.AlliancesItem parseAlliancesItem(
			JsonObject json) {
		AllianceDiplomacyReceivedSentEntity.AlliancesItem alliancesItem = new AllianceDiplomacyReceivedSentEntity.AlliancesItem();
		int id = parseInt(json, ALLIANCESITEM_ID);
		alliancesItem.setId(id);
		String name = parseString(json, ALLIANCESITEM_NAME);
		alliancesItem.setName(name);
		int relationId = parseInt(json, ALLIANCESITEM_RELATIONID);
		alliancesItem.setRelationId(relationId);
		// toRelationId is read from its own key next to relationId, so each item stores both
		// relation values.
		int toRelationId = parseInt(json, ALLIANCESITEM_TORELATIONID);
		alliancesItem.setToRelationId(toRelationId);
		String endDate = parseString(json, ALLIANCESITEM_ENDDATE);
		alliancesItem.setEndDate(endDate);
		return alliancesItem;
	}

}
