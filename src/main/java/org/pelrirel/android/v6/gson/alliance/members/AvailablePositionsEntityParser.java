/*
 * Maps a JSON object holding an "availablePositions" array into an AvailablePositionsEntity. Each
 * array node is read as an object with a string name and an int id, and the resulting items are
 * stored on the entity in array order. Nothing else on the top-level object is read.
 */
package org.pelrirel.android.v6.gson.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity.AvailablePositionsItem;

public class AvailablePositionsEntityParser extends AbstractEntityParser<AvailablePositionsEntity> {

    private static final String ALLIANCEMEMBERCHANGEPOSITIONENTITY_AVAILABLEPOSITIONS = "availablePositions";

    private static final String AVAILABLEPOSITIONSITEM_NAME = "name";
    private static final String AVAILABLEPOSITIONSITEM_ID = "id";

    @Override
    protected AvailablePositionsEntity deserializeEntity(
            JsonObject json, Type typeOfT, JsonDeserializationContext context) {

        AvailablePositionsEntity availablePositionsEntity = new AvailablePositionsEntity();

        // Whatever parseArray returns, including null, is passed straight to the entity without a
        // null check or copy. Each node must be a JSON object, because getAsJsonObject is called
        // on it directly.
        AvailablePositionsItem[] availablePositions = parseArray(json,
                ALLIANCEMEMBERCHANGEPOSITIONENTITY_AVAILABLEPOSITIONS,
                new BaseParser.NodeParser<AvailablePositionsItem>() {
                    @Override
                    public AvailablePositionsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseAvailablePositionsItem(json);
                    }
                });
        availablePositionsEntity.setAvailablePositions(availablePositions);

        return availablePositionsEntity;
    }

    /**
     * Builds one position entry. The id is read as an int here, although position identifiers on
     * member items are read as strings.
     */
    private AvailablePositionsItem parseAvailablePositionsItem(JsonObject json) {
        AvailablePositionsItem availablePositionsItem = new AvailablePositionsItem();

        String name = parseString(json, AVAILABLEPOSITIONSITEM_NAME);
        availablePositionsItem.setName(name);

        int id = parseInt(json, AVAILABLEPOSITIONSITEM_ID);
        availablePositionsItem.setId(id);

        return availablePositionsItem;
    }
}
