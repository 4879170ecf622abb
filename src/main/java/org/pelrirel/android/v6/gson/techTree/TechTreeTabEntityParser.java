/*
 * Builds a TechTreeTabEntity by reading the "availableTabs" array of the given JSON object as
 * integers and storing it on a new entity. The base class supplies parseArray and calls
 * deserializeEntity.
 */
package org.pelrirel.android.v6.gson.techTree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabEntity;

public class TechTreeTabEntityParser extends AbstractEntityParser<TechTreeTabEntity> {

    // Constants
    private static final String AVAILABLE_TABS = "availableTabs";

    @Override
    protected TechTreeTabEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext
            context) {
        TechTreeTabEntity entity = new TechTreeTabEntity();

        Integer[] availableTabs = parseArray(json, AVAILABLE_TABS, new BaseParser.NodeParser<Integer>() {
            @Override
            public Integer parseNode(JsonElement element) {
                // Each element goes through Gson's getAsInt, so [1, 2, 5] gives {1, 2, 5}, while
                // an object element throws instead.
                return element.getAsInt();
            }
        });
        entity.setAvailableTabs(availableTabs);

        return entity;
    }
}
