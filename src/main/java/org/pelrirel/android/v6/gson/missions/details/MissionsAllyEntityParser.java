/*
 * Turns a JSON object holding a single missions array into a MissionsAllyEntity. Each array
 * element passes through an anonymous NodeParser that casts it to a JsonObject and hands it to
 * parseMissionsItem, which reads ten keys into a new MissionsItem.
 */
package org.pelrirel.android.v6.gson.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

public class MissionsAllyEntityParser extends AbstractEntityParser<MissionsAllyEntity> {

    private static final String MISSIONSALLYENTITY_MISSIONS = "missions";

    private static final String MISSIONSITEM_DIRECTION = "direction";
    private static final String MISSIONSITEM_FROM = "from";
    private static final String MISSIONSITEM_FROMID = "fromId";
    private static final String MISSIONSITEM_ID = "id";
    /**
     * Reads the lowercase key subtype, unlike the subType key the alliance parser reads.
     */
    private static final String MISSIONSITEM_SUBTYPE = "subtype";
    private static final String MISSIONSITEM_TIMELEFT = "timeLeft";
    private static final String MISSIONSITEM_TO = "to";
    private static final String MISSIONSITEM_TOID = "toId";
    private static final String MISSIONSITEM_TYPE = "type";
    private static final String MISSIONSITEM_UNITCOUNT = "unitCount";

	/**
	 * Only the missions key is read; the type and context arguments are unused.
	 */
	@Override
	protected MissionsAllyEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		MissionsAllyEntity entity = new MissionsAllyEntity();
		MissionsAllyEntity.MissionsItem[] s = parseArray(json, MISSIONSALLYENTITY_MISSIONS, new BaseParser.NodeParser<MissionsAllyEntity.MissionsItem>() {
            @Override
            public MissionsAllyEntity.MissionsItem parseNode(JsonElement node) {
                // getAsJsonObject throws Gson's IllegalStateException for an element that is not a
                // JSON object, which aborts the whole parse.
                JsonObject childNode = node.getAsJsonObject();
                return parseMissionsItem(childNode);
            }
        });
        entity.setMissions(s);

		return entity;
	}

    /**
     * Unlike the alliance item parsers, this reads id and timeLeft as strings. fromId, toId, type,
     * subtype, unitCount and direction are read as ints. No tab or detailsAvailable key is read.
     */
    private MissionsAllyEntity.MissionsItem parseMissionsItem(JsonObject json){
        MissionsAllyEntity.MissionsItem entity = new MissionsAllyEntity.MissionsItem();
        String id = parseString(json, MISSIONSITEM_ID);
        entity.setId(id);

        int fromId = parseInt(json, MISSIONSITEM_FROMID);
        entity.setFromId(fromId);

        int toId = parseInt(json, MISSIONSITEM_TOID);
        entity.setToId(toId);

        int typeICD = parseInt(json,MISSIONSITEM_TYPE);
        entity.setType(typeICD);

        int subtypeICD = parseInt(json,MISSIONSITEM_SUBTYPE);
        entity.setSubtype(subtypeICD);

        String from = parseString(json, MISSIONSITEM_FROM);
        entity.setFrom(from);

        String to = parseString(json, MISSIONSITEM_TO);
        entity.setTo(to);

        int unitCount = parseInt(json,MISSIONSITEM_UNITCOUNT);
        entity.setUnitCount(unitCount);

        // The timeLeft string goes straight to setTimeLeft, with no conversion to a number here.
        String timeleft = parseString(json, MISSIONSITEM_TIMELEFT);
        entity.setTimeLeft(timeleft);

        int direction = parseInt(json,MISSIONSITEM_DIRECTION);
        entity.setDirection(direction);

        return entity;
    }

}
