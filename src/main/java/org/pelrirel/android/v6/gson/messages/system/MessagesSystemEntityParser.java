/*
 * Converts the JSON list of system messages into a MessagesSystemEntity, made of an isLast flag
 * and an array of items. deserializeEntity reads the flag and passes each element of items through
 * parseItemsItem by way of a NodeParser callback given to parseArray.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;

public class MessagesSystemEntityParser extends AbstractEntityParser<MessagesSystemEntity> {
    private static final String MESSAGESSYSTEM_ISLAST = "isLast";
    private static final String MESSAGESSYSTEM_ITEMS = "items";
    private static final String ITEMSITEM_ID = "id";
    private static final String ITEMSITEM_TYPE = "type";
    private static final String ITEMSITEM_TIME = "time";
    private static final String ITEMSITEM_ISREAD = "isRead";


    /**
     * Creates a fresh entity per call; isLast and items are read from the same top-level object
     * and do not depend on each other.
     */
    @Override
    protected MessagesSystemEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        MessagesSystemEntity messagesSystem = new MessagesSystemEntity();

        boolean isLast = parseBoolean(json, MESSAGESSYSTEM_ISLAST);
        messagesSystem.setIsLast(isLast);
        MessagesSystemEntity.ItemsItem[] items = parseArray(json,MESSAGESSYSTEM_ITEMS,new BaseParser.NodeParser<MessagesSystemEntity.ItemsItem>() {
            @Override
            public MessagesSystemEntity.ItemsItem parseNode(JsonElement node) {
                // getAsJsonObject throws IllegalStateException for any element that is not a JSON
                // object, which aborts the parse.
                JsonObject json = node.getAsJsonObject();
                return parseItemsItem(json);
            }
        });
        messagesSystem.setItems(items);

        return messagesSystem;
    }

    /**
     * Maps id, type, time and isRead of one element; type and time stay as strings.
     */
    private MessagesSystemEntity.ItemsItem parseItemsItem(JsonObject json) {
        MessagesSystemEntity.ItemsItem itemsItem = new MessagesSystemEntity.ItemsItem();

        int id = parseInt(json, ITEMSITEM_ID);
        itemsItem.setId(id);
        String type = parseString(json, ITEMSITEM_TYPE);
        itemsItem.setType(type);
        String time = parseString(json, ITEMSITEM_TIME);
        itemsItem.setTime(time);
        boolean isRead = parseBoolean(json, ITEMSITEM_ISREAD);
        itemsItem.setIsRead(isRead);

        return itemsItem;
    }
}
