/*
 * Builds a MarketBuyEntity from a JSON object. Top-level scalar fields are read with the inherited
 * typed helpers. The nested resource object goes through parseResource. The offers array goes
 * through parseArray, whose anonymous node parser hands each element to parseOffersItem. The
 * constants hold the JSON property names for the top level, the resource object and each offer.
 * Every call creates a fresh entity, so the parser keeps no state between calls.
 */
package org.pelrirel.android.v6.gson.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity.OffersItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity.Resource;

public class MarketBuyEntityParser extends AbstractEntityParser<MarketBuyEntity> {

	private static final String MARKETBUYENTITY_AVAILABLEGOLD = "availableGold";
	private static final String MARKETBUYENTITY_RESOURCE = "resource";
	private static final String MARKETBUYENTITY_HASTRADEBAN = "hasTradeBan";
	private static final String MARKETBUYENTITY_MAXTOBUY = "maxToBuy";
	private static final String MARKETBUYENTITY_OFFERS = "offers";
	private static final String RESOURCE_TOTALAMOUNT = "totalAmount";
	private static final String RESOURCE_LOWESTPRICE = "lowestPrice";
	private static final String RESOURCE_AVERAGEPRICE = "averagePrice";
	private static final String OFFERSITEM_PRICE = "price";
	private static final String OFFERSITEM_AMOUNT = "amount";

	@Override
	protected MarketBuyEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		MarketBuyEntity marketBuyEntity = new MarketBuyEntity();

		long availableGold = parseLong(json, MARKETBUYENTITY_AVAILABLEGOLD);
		marketBuyEntity.setAvailableGold(availableGold);

		Resource resource = parseResource(json, MARKETBUYENTITY_RESOURCE);
		marketBuyEntity.setResource(resource);

		// Each offers element goes through the callback below, which turns it into an object and
		// delegates to parseOffersItem.
		OffersItem[] offers = parseArray(json, MARKETBUYENTITY_OFFERS,
				new BaseParser.NodeParser<MarketBuyEntity.OffersItem>() {
					@Override
					public OffersItem parseNode(JsonElement node) {
						// The local json here is the array element, shadowing the outer response
						// object; Gson's getAsJsonObject throws IllegalStateException if an
						// element is not a JSON object.
						JsonObject json = node.getAsJsonObject();
						return parseOffersItem(json);
					}
				});
		marketBuyEntity.setOffers(offers);

		boolean hasTradeBan = parseBoolean(json, MARKETBUYENTITY_HASTRADEBAN);
		marketBuyEntity.setHasTradeBan(hasTradeBan);

		long maxToBuy = parseLong(json, MARKETBUYENTITY_MAXTOBUY);
		marketBuyEntity.setMaxToBuy(maxToBuy);

		return marketBuyEntity;
	}

	/**
	 * Returns null when getJsonObject yields no object for the property, so readers of the
	 * entity's resource must handle a missing one; otherwise reads totalAmount as an int and both
	 * prices as doubles.
	 */
	private Resource parseResource(JsonObject obj, String propertyName) {
		Resource resource = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			resource = null;
		} else {
			resource = new Resource();
			int totalAmount = parseInt(json, RESOURCE_TOTALAMOUNT);
			resource.setTotalAmount(totalAmount);
			double lowestPrice = parseDouble(json, RESOURCE_LOWESTPRICE);
			resource.setLowestPrice(lowestPrice);
			double averagePrice = parseDouble(json, RESOURCE_AVERAGEPRICE);
			resource.setAveragePrice(averagePrice);
		}
		return resource;
	}

	/**
	 * Reads one offer's price as a double and its amount as an int; nothing here checks that the
	 * fields are present, so missing values depend on the inherited parse helpers.
	 */
	private OffersItem parseOffersItem(JsonObject json) {
		OffersItem offersItem = new OffersItem();
		double price = parseDouble(json, OFFERSITEM_PRICE);
		offersItem.setPrice(price);
		int amount = parseInt(json, OFFERSITEM_AMOUNT);
		offersItem.setAmount(amount);
		return offersItem;
	}

}
