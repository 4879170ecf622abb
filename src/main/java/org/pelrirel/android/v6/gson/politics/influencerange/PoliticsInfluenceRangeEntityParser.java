/*
 * Turns a JSON object into an influence-range entity. Three top-level scalars are copied first: a
 * lords string, a lordsFor count and a relation id. The alliances array is then mapped element by
 * element through parseAlliancesItem. Each alliance item holds a name, a fractional percent and a
 * castle count.
 */
package org.pelrirel.android.v6.gson.politics.influencerange;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;

public class PoliticsInfluenceRangeEntityParser extends
		AbstractEntityParser<PoliticsInfluenceRangeEntity> {

	private static final String POLITICSINFLUENCERANGE_ALLIANCERELATIONID = "allianceRelationId";
	private static final String POLITICSINFLUENCERANGE_LORDSFOR = "lordsFor";
	private static final String POLITICSINFLUENCERANGE_CURRENTLORDSOFREALM = "currentLordsOfRealm";
	private static final String POLITICSINFLUENCERANGE_ALLIANCES = "alliances";
	private static final String ALLIANCESITEM_CASTLES = "castles";
	private static final String ALLIANCESITEM_PERCENT = "percent";
	private static final String ALLIANCESITEM_NAME = "name";

	@Override
	protected PoliticsInfluenceRangeEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		PoliticsInfluenceRangeEntity politicsInfluenceRange = new PoliticsInfluenceRangeEntity();
		String currentLordsOfRealm = parseString(json,
				POLITICSINFLUENCERANGE_CURRENTLORDSOFREALM);
		politicsInfluenceRange.setCurrentLordsOfRealm(currentLordsOfRealm);
		int lordsFor = parseInt(json, POLITICSINFLUENCERANGE_LORDSFOR);
		politicsInfluenceRange.setLordsFor(lordsFor);
		int allianceRelationId = parseInt(json,
				POLITICSINFLUENCERANGE_ALLIANCERELATIONID);
		politicsInfluenceRange.setAllianceRelationId(allianceRelationId);
		// Each array element is cast with getAsJsonObject, so an element that is not a JSON object
		// throws IllegalStateException from Gson and aborts the whole entity.
		PoliticsInfluenceRangeEntity.AlliancesItem[] alliances = parseArray(json,
				POLITICSINFLUENCERANGE_ALLIANCES,
				new BaseParser.NodeParser<PoliticsInfluenceRangeEntity.AlliancesItem>() {

					@Override
					public PoliticsInfluenceRangeEntity.AlliancesItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseAlliancesItem(json);
					}

				});
		politicsInfluenceRange.setAlliances(alliances);
		return politicsInfluenceRange;
	}

	/**
	 * Percent is read with parseDouble rather than parseInt, so a value such as 12.5 keeps its
	 * fraction. Castles stays an integer count.
	 */
	private PoliticsInfluenceRangeEntity.AlliancesItem parseAlliancesItem(JsonObject json) {
		PoliticsInfluenceRangeEntity.AlliancesItem alliancesItem = new PoliticsInfluenceRangeEntity.AlliancesItem();
		String name = parseString(json, ALLIANCESITEM_NAME);
		alliancesItem.setName(name);
		double percent = parseDouble(json, ALLIANCESITEM_PERCENT);
		alliancesItem.setPercent(percent);
		int castles = parseInt(json, ALLIANCESITEM_CASTLES);
		alliancesItem.setCastles(castles);
		return alliancesItem;
	}

}
