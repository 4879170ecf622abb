/*
 * Builds a ShopRegularEntity from an "availableDiamonds" count and an "items" object of named
 * ShopItem arrays, deserialized with the shared Gson from GsonFactory.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

public class ShopRegularEntityParser extends
        AbstractEntityParser<ShopRegularEntity> {
    @Override
    protected ShopRegularEntity deserializeEntity(JsonObject json, Type type,
                                                  JsonDeserializationContext ctx) {
        ShopRegularEntity shopRegularEntity = new ShopRegularEntity();
        int availableDiamonds = parseInt(json, "availableDiamonds");
        shopRegularEntity.setAvailableDiamonds(availableDiamonds);

        Gson gson = GsonFactory.getGson();
        // The anonymous TypeToken subclass keeps the generic map type through erasure, so Gson
        // builds ShopItem[] values rather than generic lists.
        HashMap<String,ShopItem[]> mapItems = gson.fromJson(json.getAsJsonObject("items"), new TypeToken<HashMap<String, ShopItem[]>>(){}.getType());
        // Only the "regular" group is kept, and other groups are deserialized then dropped. If
        // "regular" is absent, get returns null and the entity's regular array is set to null.
        ShopItem[] regular = mapItems.get("regular");

        shopRegularEntity.setRegular(regular);
        return shopRegularEntity;
    }
}
