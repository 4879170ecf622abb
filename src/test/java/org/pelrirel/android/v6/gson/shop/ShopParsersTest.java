/*
 * Checks that the shared Gson instance splits the shop's item groups into the arrays the hot and
 * regular offer tabs read. Each reply puts the same item template, stamped with a different type,
 * into several named groups. The tests then count how many items land in each array and read back
 * one item's prices.
 */
package org.pelrirel.android.v6.gson.shop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

/**
 * The shop replies as the hot and regular offer tabs read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopParsersTest {

	/**
	 * A format template: %d is filled with the item type, so String.format(ITEM, 1) gives an item
	 * of type 1, and the type shows which group an item came from.
	 */
	private static final String ITEM = "{\"type\":%d,\"name\":\"Item\",\"isMarketable\":true,\"offerId\":7,"
			+ "\"priceList\":[{\"discount\":10,\"price\":50,\"discountPrice\":45,\"multiplier\":5}]}";

	private static <E> E parse(String data, Class<E> type) {
		// This envelope has only data and no apiVersion, so parsing is expected to work without
		// that field.
		return GsonFactory.getGson().fromJson("{\"data\":" + data + "}", type);
	}

	@Test
	public void hotOffersGoApartAndEveryOtherGroupIsPopular() {
		ShopHotEntity shop = parse("{\"availableDiamonds\":30,\"items\":{\"hotOffer\":[" + String.format(ITEM, 1)
				+ "],\"first\":[" + String.format(ITEM, 2) + "],\"second\":[" + String.format(ITEM, 3) + "]}}", ShopHotEntity.class);

		assertEquals(30, shop.getAvailableDiamonds());
		assertEquals(1, shop.getHot().length);
		assertEquals(1, shop.getHot()[0].getType());
		// The groups first and second are not named hotOffer, and both land in getPopular, giving
		// length 2.
		assertEquals(2, shop.getPopular().length);
		ShopItem.PriceItem price = shop.getHot()[0].getPriceList()[0];
		assertEquals(45, price.getDiscountPrice());
		assertEquals(5, price.getMultiplier());
	}

	@Test
	public void regularOffersAreTheRegularGroup() {
		ShopRegularEntity shop = parse("{\"items\":{\"regular\":[" + String.format(ITEM, 4) + "],\"other\":["
				+ String.format(ITEM, 5) + "]}}", ShopRegularEntity.class);

		// Only the item of type 4 from regular is kept; the item of type 5 under other does not
		// appear in getRegular.
		assertEquals(1, shop.getRegular().length);
		ShopItem item = shop.getRegular()[0];
		assertEquals(4, item.getType());
		assertEquals(7, item.getOfferId());
	}
}
