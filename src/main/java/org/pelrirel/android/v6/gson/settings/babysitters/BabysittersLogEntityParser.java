/*
 * Builds a BabysittersLogEntity from a JSON object whose "babysitters" array lists name and date
 * pairs. deserializeEntity passes the array to the inherited parseArray with an anonymous node
 * parser. That parser casts each element to a JSON object and hands it to parseBabysittersItem,
 * and the resulting array is set on the entity.
 */
package org.pelrirel.android.v6.gson.settings.babysitters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;

public class BabysittersLogEntityParser extends AbstractEntityParser<BabysittersLogEntity> {
    private static final String BABYSITTERSLOGENTITY_BABYSITTERS = "babysitters";
    private static final String BABYSITTERSITEM_NAME = "name";
    private static final String BABYSITTERSITEM_DATE = "date";

    @Override
    protected BabysittersLogEntity deserializeEntity(JsonObject json, Type type,
                                                 JsonDeserializationContext ctx) {
        BabysittersLogEntity babysittersLogEntity = new BabysittersLogEntity();

        BabysittersLogEntity.BabysittersItem[] babysitters = parseArray(json, BABYSITTERSLOGENTITY_BABYSITTERS, new BaseParser.NodeParser<BabysittersLogEntity.BabysittersItem>() {
            @Override
            public BabysittersLogEntity.BabysittersItem parseNode(JsonElement node) {
                // Elements must be JSON objects; getAsJsonObject throws IllegalStateException
                // otherwise.
                JsonObject json = node.getAsJsonObject();
                return parseBabysittersItem(json);
            }
        });
        babysittersLogEntity.setBabysitters(babysitters);
        return babysittersLogEntity;
    }

    /**
     * Fills the log's own BabysittersItem type, which is separate from the one in
     * BabysittersEntity and carries only a name and a date.
     */
    private BabysittersLogEntity.BabysittersItem parseBabysittersItem(JsonObject json) {
        BabysittersLogEntity.BabysittersItem babysittersItem = new BabysittersLogEntity.BabysittersItem();

        String name = parseString(json, BABYSITTERSITEM_NAME);
        babysittersItem.setName(name);

        // The date stays the raw string from the JSON, with no date parsing or format check here,
        // so readers of the entity must interpret it themselves.
        String date = parseString(json, BABYSITTERSITEM_DATE);
        babysittersItem.setDate(date);

        return babysittersItem;
    }
}
