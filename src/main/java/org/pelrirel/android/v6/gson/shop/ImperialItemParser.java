/*
 * A Gson deserializer that maps one JSON object onto an ImperialItem, copying counts, ids, texts,
 * the marketable flag and the diamond cost field by field. Unlike the entity parsers, it extends
 * BaseParser directly and implements JsonDeserializer itself, so Gson calls deserialize for each
 * ImperialItem wherever this class is registered as the adapter.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class ImperialItemParser extends BaseParser implements JsonDeserializer<ImperialItem> {
    @Override
    public ImperialItem deserialize(JsonElement jsonElement, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
        // The element must be a JSON object; otherwise getAsJsonObject throws
        // IllegalStateException, which surfaces through Gson's fromJson call.
        JsonObject json = jsonElement.getAsJsonObject();
        ImperialItem ioItem = new ImperialItem();

        int itemCount = parseInt(json, "itemCount");
        ioItem.setItemCount(itemCount);

        int type = parseInt(json, "type");
        ioItem.setType(type);

        int itemId = parseInt(json, "itemId");
        ioItem.setItemId(itemId);

        String name = parseString(json, "name");
        ioItem.setName(name);

        String description = parseString(json, "description");
        ioItem.setDescription(description);

        String image = parseString(json, "image");
        ioItem.setImage(image);

        boolean isMarketable = parseBoolean(json, "isMarketable");
        ioItem.setIsMarketable(isMarketable);

        int diamondsCost = parseInt(json, "diamondsCost");
        ioItem.setDiamondsCost(diamondsCost);

        int itemQuantity = parseInt(json, "itemQuantity");
        ioItem.setItemQuantity(itemQuantity);

        String quantityVisual = parseString(json, "quantityVisual");
        ioItem.setQuantityVisual(quantityVisual);

        return ioItem;
    }
}
