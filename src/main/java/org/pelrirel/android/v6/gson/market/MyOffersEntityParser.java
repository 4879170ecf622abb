/*
 * Builds a MyOffersEntity from JSON. It reads the trade-ban flag, then maps each element of the
 * offers array through parseOffersItem. That method reads the offer's scalar fields and calls
 * parseResource for its nested resource object. Data thus passes down three levels, from entity to
 * offer to resource, and each level creates its own fresh object.
 */
package org.pelrirel.android.v6.gson.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity.OffersItem;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity.OffersItem.Resource;

public class MyOffersEntityParser extends AbstractEntityParser<MyOffersEntity> {

	private static final String MYOFFERSENTITY_HASTRADEBAN = "hasTradeBan";
	private static final String MYOFFERSENTITY_OFFERS = "offers";
	private static final String OFFERSITEM_ID = "id";
	private static final String OFFERSITEM_TIMELEFT = "timeLeft";
	private static final String OFFERSITEM_CANCANCEL = "canCancel";
	private static final String OFFERSITEM_FROMHOLDING = "fromHolding";
	private static final String OFFERSITEM_PROFIT = "profit";
	private static final String OFFERSITEM_RESOURCE = "resource";
	private static final String RESOURCE_AMOUNT = "amount";
	private static final String RESOURCE_TYPE = "type";
	private static final String RESOURCE_PRICE = "price";

	@Override
	protected MyOffersEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		MyOffersEntity myOffersEntity = new MyOffersEntity();

		boolean hasTradeBan = parseBoolean(json, MYOFFERSENTITY_HASTRADEBAN);
		myOffersEntity.setHasTradeBan(hasTradeBan);

		// The callback treats every offers element as a JSON object; Gson's getAsJsonObject throws
		// IllegalStateException for any other kind of element.
		OffersItem[] offers = parseArray(json, MYOFFERSENTITY_OFFERS,
				new BaseParser.NodeParser<OffersItem>() {
					@Override
					public OffersItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseOffersItem(json);
					}
				});
		myOffersEntity.setOffers(offers);

		return myOffersEntity;
	}

	/**
	 * id and fromHolding are read as strings, timeLeft as an int and profit as a long, wider than
	 * the ints used for time and amount. The resource is nested inside each offer, not at the top
	 * level of the response.
	 */
	private OffersItem parseOffersItem(JsonObject json) {
		OffersItem offersItem = new OffersItem();
		String id = parseString(json, OFFERSITEM_ID);
		offersItem.setId(id);
		int timeLeft = parseInt(json, OFFERSITEM_TIMELEFT);
		offersItem.setTimeLeft(timeLeft);
		boolean canCancel = parseBoolean(json, OFFERSITEM_CANCANCEL);
		offersItem.setCanCancel(canCancel);
		String fromHolding = parseString(json, OFFERSITEM_FROMHOLDING);
		offersItem.setFromHolding(fromHolding);
		long profit = parseLong(json, OFFERSITEM_PROFIT);
		offersItem.setProfit(profit);
		Resource resource = parseResource(json, OFFERSITEM_RESOURCE);
		offersItem.setResource(resource);
		return offersItem;
	}

	/**
	 * Returns null when the offer has no resource object, so an OffersItem can carry a null
	 * resource; otherwise reads amount and type as ints and price as a double.
	 */
	private Resource parseResource(JsonObject obj, String propertyName) {
		Resource resource = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			resource = null;
		} else {
			resource = new Resource();
			int amount = parseInt(json, RESOURCE_AMOUNT);
			resource.setAmount(amount);
			int type = parseInt(json, RESOURCE_TYPE);
			resource.setType(type);
			double price = parseDouble(json, RESOURCE_PRICE);
			resource.setPrice(price);
		}
		return resource;
	}
}
