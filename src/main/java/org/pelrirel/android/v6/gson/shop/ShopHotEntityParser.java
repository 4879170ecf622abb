/*
 * Builds a ShopHotEntity from an "availableDiamonds" count and an "items" object mapping group
 * names to arrays of shop items. The "hotOffer" group becomes the hot array, and all other groups
 * are merged into one popular array.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public class ShopHotEntityParser extends AbstractEntityParser<ShopHotEntity> {
    @Override
    protected ShopHotEntity deserializeEntity(JsonObject json, Type type,
                                              JsonDeserializationContext ctx) {
        ShopHotEntity shopHotEntity = new ShopHotEntity();

        int availableDiamonds = parseInt(json, "availableDiamonds");
        shopHotEntity.setAvailableDiamonds(availableDiamonds);

        Gson gson = GsonFactory.getGson();
        // The anonymous TypeToken subclass keeps the full generic type HashMap<String,
        // ShopItem[]>, which erasure would otherwise lose. Each ShopItem is built by whatever
        // adapter the GsonFactory instance holds for that type.
        HashMap<String,ShopItem[]> mapItems = gson.fromJson(json.getAsJsonObject("items"), new TypeToken<HashMap<String, ShopItem[]>>(){}.getType());
        List<ShopItem> popularList = new ArrayList<>();
        // HashMap iteration has no fixed order, so the groups are appended to popular in an
        // unspecified order. For example, {"hotOffer":[A],"x":[B,C],"y":[D]} gives hot = [A] and
        // popular = B, C, D, with x and y in either order. Without a "hotOffer" key, setHot is
        // never called.
        for(Map.Entry<String, ShopItem[]> entry : mapItems.entrySet()) {
            if(entry.getKey().equals("hotOffer")) {
                shopHotEntity.setHot(entry.getValue());
            } else {
                popularList.addAll(Arrays.asList(entry.getValue()));
            }
        }
        ShopItem[] popular = new ShopItem[popularList.size()];
        popularList.toArray(popular);
        shopHotEntity.setPopular(popular);

        return shopHotEntity;
    }
}
