/*
 * Checks that the Gson from GsonFactory reads the market's buy tab, sell tab, imperial merchant
 * and the player's own offers. parse wraps each payload in an envelope with apiVersion 1 and data.
 * The tests cover amounts past the int range, decimal prices, and the merchant reply both with and
 * without its resource and items. Price checks use a delta of 0.
 */
package org.pelrirel.android.v6.gson.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;

/**
 * The market's buy and sell tabs, the imperial merchant and the player's own offers.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketParsersTest {

	/**
	 * Builds {"apiVersion":"1","data":<payload>} around the given payload.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheOffersToBuyFrom() {
		MarketBuyEntity entity = parse("{\"availableGold\":3000000000,\"maxToBuy\":1200,\"hasTradeBan\":true,"
				+ "\"resource\":{\"totalAmount\":5000,\"lowestPrice\":1.5,\"averagePrice\":2.25},"
				+ "\"offers\":[{\"price\":1.5,\"amount\":700},{\"price\":2,\"amount\":500}]}", MarketBuyEntity.class);

		// availableGold 3000000000 is above the int maximum and is expected in full as a long.
		assertEquals(3000000000L, entity.getAvailableGold());
		assertEquals(1200, entity.getMaxToBuy());
		assertTrue(entity.isHasTradeBan());
		// A delta of 0 asks for an exact match; this holds because the parsed double and the
		// literal come from the same decimal text.
		assertEquals(1.5, entity.getResource().getLowestPrice(), 0);
		assertEquals(2, entity.getOffers().length);
		// Offers keep the order sent, so index 1 is the one with amount 500.
		assertEquals(500, entity.getOffers()[1].getAmount());
	}

	@Test
	public void readsTheSellTabWithItsMarketTypeAndItems() {
		MarketSellEntity entity = parse("{\"tradeCommission\":5,\"fee\":10,\"marketType\":1,\"canPostOffer\":true,"
				+ "\"availableDiamonds\":40,\"resource\":{\"maxAmount\":900,\"lowestPrice\":1.2,"
				+ "\"imperialMerchantPrice\":0.8},\"ioItems\":[{\"type\":12,\"itemCount\":2,\"image\":\"a.png\"}]}",
				MarketSellEntity.class);

		// The reply sends marketType 1 with fee 10 and tradeCommission 5, and getSellType is
		// expected to give SELL_TYPE_POST_FEE_GOLD.
		assertEquals(MarketSellEntity.SELL_TYPE_POST_FEE_GOLD, entity.getSellType());
		assertEquals(900, entity.getResource().getMaxAmount());
		assertEquals(0.8, entity.getResource().getImperialMerchantPrice(), 0);
		assertTrue(entity.getCanPostOffer());
		// The items arrive under ioItems and are read with getImperialItems.
		assertEquals(12, entity.getImperialItems()[0].getType());
		assertEquals(2, entity.getImperialItems()[0].getItemCount());
	}

	@Test
	public void readsTheMerchantWithoutItemsOrResource() {
		MerchantEntity entity = parse("{\"isUnderAttack\":true,\"availableDiamonds\":3}", MerchantEntity.class);

		assertTrue(entity.getIsUnderAttack());
		assertEquals(3, entity.getAvailableDiamonds());
		// With no resource and no ioItems keys, both getters are expected to return null, so
		// callers must check them.
		assertNull(entity.getResource());
		assertNull(entity.getImperialItem());
	}

	@Test
	public void readsTheMerchantsPriceAndItems() {
		MerchantEntity entity = parse("{\"resource\":{\"maxAmount\":800,\"price\":0.75},"
				+ "\"ioItems\":[{\"type\":30,\"itemCount\":0}]}", MerchantEntity.class);

		assertEquals(800, entity.getResource().getMaxAmount());
		assertEquals(0.75, entity.getResource().getPrice(), 0);
		// getImperialItem, singular, still returns the array read from ioItems; an itemCount of 0
		// is accepted.
		assertEquals(30, entity.getImperialItem()[0].getType());
	}

	@Test
	public void readsMyOffers() {
		MyOffersEntity entity = parse("{\"hasTradeBan\":false,\"offers\":[{\"id\":\"17\",\"timeLeft\":3600,"
				+ "\"canCancel\":true,\"fromHolding\":\"Capital\",\"profit\":4000000000,"
				+ "\"resource\":{\"amount\":1000,\"type\":2,\"price\":1.75}}]}", MyOffersEntity.class);

		assertFalse(entity.isHasTradeBan());
		MyOffersEntity.OffersItem offer = entity.getOffers()[0];
		// The offer id arrives as the string "17" and is kept as a string.
		assertEquals("17", offer.getId());
		assertEquals(3600, offer.getTimeLeft());
		assertTrue(offer.getCanCancel());
		assertEquals("Capital", offer.getFromHolding());
		// profit 4000000000 is above the int maximum and is expected in full as a long.
		assertEquals(4000000000L, offer.getProfit());
		assertEquals(2, offer.getResource().getType());
		assertEquals(1.75, offer.getResource().getPrice(), 0);
	}
}
