/*
 * Builds a MarketSellEntity from a JSON object. Scalar trading fields are read with the inherited
 * typed helpers, and the nested resource object goes through parseResource. The optional ioItems
 * array is converted element by element through the Gson deserialization context. Property names
 * sit in the constants, except ioItems, which is written inline at both uses. A fresh entity is
 * built on every call.
 */
package org.pelrirel.android.v6.gson.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity.Resource;

public class MarketSellEntityParser extends
		AbstractEntityParser<MarketSellEntity> {

	private static final String MARKETSELLENTITY_TRADECOMMISSION = "tradeCommission";
	private static final String MARKETSELLENTITY_FEE = "fee";
	private static final String MARKETSELLENTITY_RESOURCE = "resource";
	private static final String MARKETSELLENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String MARKETSELLENTITY_MARKETTYPE = "marketType";
	private static final String MARKETSELLENTITY_CANPOSTOFFER = "canPostOffer";
	private static final String MARKETSELLENTITY_HASTRADEBAN = "hasTradeBan";
	private static final String RESOURCE_MAXAMOUNT = "maxAmount";
	private static final String RESOURCE_LOWESTPRICE = "lowestPrice";
	private static final String RESOURCE_IMPERIALMERCHANTPRICE = "imperialMerchantPrice";

	/**
	 * ctx is declared final so the anonymous NodeParser below can capture it.
	 */
	@Override
	protected MarketSellEntity deserializeEntity(JsonObject json, Type type,
			final JsonDeserializationContext ctx) {
		MarketSellEntity marketSellEntity = new MarketSellEntity();

		int tradeCommission = parseInt(json, MARKETSELLENTITY_TRADECOMMISSION);
		marketSellEntity.setTradeCommission(tradeCommission);

		double fee = parseDouble(json, MARKETSELLENTITY_FEE);
		marketSellEntity.setFee(fee);

		Resource resource = parseResource(json, MARKETSELLENTITY_RESOURCE);
		marketSellEntity.setResource(resource);

		int availableDiamonds = parseInt(json,
				MARKETSELLENTITY_AVAILABLEDIAMONDS);
		marketSellEntity.setAvailableDiamonds(availableDiamonds);

		boolean canPostOffer = parseBoolean(json, MARKETSELLENTITY_CANPOSTOFFER);
		marketSellEntity.setCanPostOffer(canPostOffer);

		boolean hasTradeBan = parseBoolean(json, MARKETSELLENTITY_HASTRADEBAN);
		marketSellEntity.setHasTradeBan(hasTradeBan);

		// The marketType property is stored through setSellType, so code reading the entity finds
		// this value under the sell type name.
		int marketType = parseInt(json, MARKETSELLENTITY_MARKETTYPE);
		marketSellEntity.setSellType(marketType);

		// Imperial items are set only when the key exists; without it the entity's imperial items
		// keep whatever default MarketSellEntity gives them.
		if (json.has("ioItems")) {
			// This overload takes the extracted JsonArray itself; Gson's getAsJsonArray casts the
			// member, so it fails with a ClassCastException if ioItems holds something other than
			// an array.
			ImperialItem[] imperialItems = parseArray(
					json.getAsJsonArray("ioItems"),
					new BaseParser.NodeParser<ImperialItem>() {
						@Override
						public ImperialItem parseNode(JsonElement node) {
							// Each element is passed back to Gson, so whichever deserializer is
							// registered for ImperialItem handles it rather than code in this
							// class.
							return ctx.deserialize(node, ImperialItem.class);
						}
					});
			marketSellEntity.setImperialItems(imperialItems);
		}

		return marketSellEntity;

	}

	/**
	 * Returns null when the resource object is absent; otherwise reads maxAmount as an int and
	 * lowestPrice and imperialMerchantPrice as doubles.
	 */
	private Resource parseResource(JsonObject obj, String propertyName) {
		Resource resource = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			resource = null;
		} else {
			resource = new Resource();
			int maxAmount = parseInt(json, RESOURCE_MAXAMOUNT);
			resource.setMaxAmount(maxAmount);
			double lowestPrice = parseDouble(json, RESOURCE_LOWESTPRICE);
			resource.setLowestPrice(lowestPrice);
			double imperialMerchantPrice = parseDouble(json,
					RESOURCE_IMPERIALMERCHANTPRICE);
			resource.setImperialMerchantPrice(imperialMerchantPrice);
		}
		return resource;
	}

}
