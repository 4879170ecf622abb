/*
 * Builds an AggressorsEntity from JSON holding an aggressorTime integer and an aggressors array.
 * deserializeEntity hands each array element to an anonymous NodeParser, which views it as an
 * object and passes it to parseAggressorsItem. That method reads one entry's id, name, alliance,
 * points and distance, plus a nested victims array of plain strings parsed with the shared
 * STRING_NODE_PARSER.
 */
package org.pelrirel.android.v6.gson.commandcenter.aggressors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity.AggressorsItem;

public class AggressorsEntityParser extends AbstractEntityParser<AggressorsEntity> {
    /**
     * Keys for the top-level object come first, then the keys read inside each aggressors entry.
     */
    private static final String AGGRESSORSENTITY_AGGRESSORSTIME = "aggressorTime";
    private static final String AGGRESSORSENTITY_AGGRESSORS = "aggressors";
    private static final String AGGRESSORSITEM_ID = "id";
    private static final String AGGRESSORSITEM_NAME = "name";
    private static final String AGGRESSORSITEM_ALLIANCE = "alliance";
    private static final String AGGRESSORSITEM_POINTS = "points";
    private static final String AGGRESSORSITEM_DISTANCE = "distance";
    private static final String AGGRESSORSITEM_VICTIMS = "victims";

    @Override
    protected AggressorsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AggressorsEntity aggressorsEntity = new AggressorsEntity();
        BaseParser.NodeParser<AggressorsItem> aggressorsItemNodeParser = new BaseParser.NodeParser<AggressorsItem>() {
            @Override
            public AggressorsItem parseNode(JsonElement element) {
                // getAsJsonObject throws IllegalStateException when an entry is not a JSON object,
                // so every element of the aggressors array has to be an object.
                JsonObject object = element.getAsJsonObject();
                return parseAggressorsItem(object);
            }
        };
        // The array and aggressorTime are read independently of each other, so swapping these two
        // reads would not change the resulting entity.
        AggressorsItem[] aggressorsItems = parseArray(json, AGGRESSORSENTITY_AGGRESSORS, aggressorsItemNodeParser);
        aggressorsEntity.setAggressors(aggressorsItems);
        int aggressorTime = parseInt(json, AGGRESSORSENTITY_AGGRESSORSTIME);
        aggressorsEntity.setAggressorTime(aggressorTime);
        return aggressorsEntity;
    }

    private AggressorsItem parseAggressorsItem(JsonObject json) {
        AggressorsItem aggressorsItem = new AggressorsItem();
        int id = parseInt(json, AGGRESSORSITEM_ID);
        aggressorsItem.setId(id);
        String name = parseString(json, AGGRESSORSITEM_NAME);
        aggressorsItem.setName(name);
        String alliance = parseString(json, AGGRESSORSITEM_ALLIANCE);
        aggressorsItem.setAlliance(alliance);
        int points = parseInt(json, AGGRESSORSITEM_POINTS);
        aggressorsItem.setPoints(points);
        int distance = parseInt(json, AGGRESSORSITEM_DISTANCE);
        aggressorsItem.setDistance(distance);
        // Each victim is taken as a bare string through the shared STRING_NODE_PARSER, so no
        // per-victim object is built.
        String[] victims = parseArray(json, AGGRESSORSITEM_VICTIMS, BaseParser.NodeParser.STRING_NODE_PARSER);
        aggressorsItem.setVictims(victims);
        return aggressorsItem;
    }
}
