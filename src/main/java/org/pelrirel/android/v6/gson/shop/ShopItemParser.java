/*
 * A Gson deserializer that turns one JSON object into a ShopItem. Scalar fields are copied key by
 * key, then the "priceList" array is converted into PriceItem entries by an anonymous node parser
 * passed to the inherited parseArray. Each PriceItem holds a discount, a base price, a discounted
 * price and a multiplier, all taken as sent.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public class ShopItemParser extends BaseParser implements JsonDeserializer<ShopItem> {
    @Override
    public ShopItem deserialize(JsonElement jsonElement, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
        // The element must be a JSON object, since getAsJsonObject throws IllegalStateException
        // for anything else.
        JsonObject json = jsonElement.getAsJsonObject();
        ShopItem shopItem = new ShopItem();

        int type = parseInt(json, "type");
        shopItem.setType(type);

        int itemCount = parseInt(json, "itemCount");
        shopItem.setItemCount(itemCount);

        String name = parseString(json, "name");
        shopItem.setName(name);

        String description = parseString(json, "description");
        shopItem.setDescription(description);

        String image = parseString(json, "image");
        shopItem.setImage(image);

        // The JSON key "isMarketable" feeds setMarketable, so renaming either side does not rename
        // the other.
        boolean isMarketable = parseBoolean(json, "isMarketable");
        shopItem.setMarketable(isMarketable);

        int diamondsCost = parseInt(json, "diamondsCost");
        shopItem.setDiamondsCost(diamondsCost);

        String quantityVisual = parseString(json, "quantityVisual");
        shopItem.setQuantityVisual(quantityVisual);
        
        int itemQuantity = parseInt(json, "itemQuantity");
        shopItem.setItemQuantity(itemQuantity);

        int offerId = parseInt(json, "offerId");
        shopItem.setOfferId(offerId);
        
        // getAsJsonArray casts the "priceList" member to JsonArray, so a present but non-array
        // value throws ClassCastException. This parseArray overload takes the array itself rather
        // than a parent object and a key.
        ShopItem.PriceItem[] priceList = parseArray(json.getAsJsonArray("priceList"), new NodeParser<ShopItem.PriceItem>() {
			@Override
			public ShopItem.PriceItem parseNode(JsonElement node) {
			    // Each price entry must be a JSON object; this local json shadows the outer item
			    // object.
			    JsonObject json = node.getAsJsonObject();

			    ShopItem.PriceItem priceItem = new ShopItem.PriceItem();
			    
			    int discount = parseInt(json, "discount");
			    priceItem.setDiscount(discount);
			    
			    int price = parseInt(json, "price");
			    priceItem.setPrice(price);
			    
			    // discountPrice is read as sent, not computed here from price and discount, so the
			    // three values are only as consistent as the JSON.
			    int discountPrice = parseInt(json, "discountPrice");
			    priceItem.setDiscountPrice(discountPrice);
			    
			    int mult = parseInt(json, "multiplier");
			    priceItem.setMultiplier(mult);
			    
				return priceItem;
			}
        });
        shopItem.setPriceList(priceList);
        return shopItem;
    }
}
