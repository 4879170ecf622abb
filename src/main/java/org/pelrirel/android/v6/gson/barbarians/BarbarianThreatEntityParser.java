/*
 * Turns a barbarian threat JSON object into a BarbarianThreatEntity. The entity holds an overall
 * attackPercent plus one HoldingThreatData for each element of the "holdings" array.
 * deserializeEntity reads the percentage first. parseArray then walks the array with a NodeParser
 * that converts each element to an object and passes it to parseHoldingData.
 */
package org.pelrirel.android.v6.gson.barbarians;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;

public class BarbarianThreatEntityParser extends
        AbstractEntityParser<BarbarianThreatEntity> {
    private static final String ATTACK_PERCENT = "attackPercent";
    private static final String HOLDINGS = "holdings";
    private static final String HOLDING_DATA_ID = "id";
    private static final String HOLDING_DATA_TYPE = "type";
    private static final String HOLDING_DATA_NUMBER = "number";
    private static final String HOLDING_DATA_THREAT_LEVEL = "threatLevel";

    @Override
    protected BarbarianThreatEntity deserializeEntity(JsonObject json, Type type,
                                                      JsonDeserializationContext ctx) {
        BarbarianThreatEntity entity = new BarbarianThreatEntity();
        int attackPercent = parseInt(json, ATTACK_PERCENT);
        entity.setAttackPercent(attackPercent);
        BarbarianThreatEntity.HoldingThreatData[] holdingsData = parseArray(
                json, HOLDINGS,
                new BaseParser.NodeParser<BarbarianThreatEntity.HoldingThreatData>() {

                    @Override
                    public BarbarianThreatEntity.HoldingThreatData parseNode(JsonElement node) {
                        // getAsJsonObject throws IllegalStateException for a non-object element,
                        // so one bad holding aborts the whole parse.
                        JsonObject jsonObj = node.getAsJsonObject();
                        return parseHoldingData(jsonObj);
                    }
                });
        entity.setHoldingsData(holdingsData);
        return entity;
    }

    /**
     * Returns null for a null argument rather than an empty record. Otherwise id and threatLevel
     * are read as strings and type and number as ints, so a holding id stays a string, unlike the
     * int deposit id in the bank parser.
     */
    private BarbarianThreatEntity.HoldingThreatData parseHoldingData(JsonObject jsonObj) {
        BarbarianThreatEntity.HoldingThreatData parsedData = null;
        if (jsonObj != null) {
            parsedData = new BarbarianThreatEntity.HoldingThreatData();
            String id = parseString(jsonObj, HOLDING_DATA_ID);
            parsedData.setId(id);
            int type = parseInt(jsonObj, HOLDING_DATA_TYPE);
            parsedData.setType(type);
            int number = parseInt(jsonObj, HOLDING_DATA_NUMBER);
            parsedData.setNumber(number);
            String threatLevel = parseString(jsonObj, HOLDING_DATA_THREAT_LEVEL);
            parsedData.setThreatLevel(threatLevel);
        }
        return parsedData;
    }
}
