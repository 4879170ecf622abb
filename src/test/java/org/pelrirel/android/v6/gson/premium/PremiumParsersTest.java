/*
 * Checks the parsing of each premium reply type: home, diamond packages, billing status, special
 * offer, resource caskets, holiday protection, the two income offers, and premium activation. Each
 * test wraps a data object with the shared parse helper and asserts the mapped getters. Most tests
 * also check an edge case, such as renamed members, an unknown status code, or a block left out of
 * the reply. For every omitted block checked here, the test expects null rather than an empty
 * object.
 */
package org.pelrirel.android.v6.gson.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;

/**
 * The premium replies as the services hand them to the premium screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumParsersTest {

	/**
	 * Wraps the data object in the apiVersion and data envelope before the GsonFactory Gson builds
	 * the requested type.
	 */
	private static <E> E parse(String data, Class<E> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void homeReadsTheFlagsAndThePromotion() {
		PremiumHomeEntity home = parse("{\"hasPremium\":true,\"availableDiamonds\":40,\"canBuyToFriend\":true,"
				+ "\"promotionBonusData\":{\"title\":\"Sale\",\"imageUrl\":\"http://img\",\"timeLeft\":60}}", PremiumHomeEntity.class);

		assertTrue(home.getHasPremium());
		assertEquals(40, home.getAvailableDiamonds());
		// The JSON member canBuyToFriend is expected under canBuyForFriend.
		assertTrue(home.canBuyForFriend());
		assertEquals(60, home.getPromotionBonusData().getTimeLeft());
		// Without promotionBonusData the promotion block must be null rather than an empty
		// promotion.
		assertNull(parse("{}", PremiumHomeEntity.class).getPromotionBonusData());
	}

	@Test
	public void buyDiamondsReadsThePackagesAndTheirBonusResources() {
		PremiumBuyDiamondsEntity buy = parse("{\"paymentProvider\":3,\"packages\":["
				+ "{\"id\":\"pack1\",\"diamonds\":100,\"price\":\"0.99\",\"isBestOffer\":true,\"progressiveBonus\":15,"
				+ "\"chestAmountMod\":2,\"resources\":{\"wood\":10,\"gold\":40,\"S1\":5,\"KS\":6,\"CT\":7,\"premium\":3}},"
				+ "{\"id\":\"pack2\",\"diamonds\":500}],"
				+ "\"promotionBonusData\":{\"description\":\"More\",\"timeLeft\":30}}", PremiumBuyDiamondsEntity.class);

		PremiumBuyDiamondsEntity.PackagesItem first = buy.getPackages()[0];
		assertEquals("pack1", first.getId());
		assertTrue(first.getIsBestOffer());
		// progressiveBonus 15 is read as a percent through getProgressiveBonusPercent.
		assertEquals(15, first.getProgressiveBonusPercent());
		assertEquals(2, first.getChestAmountMod());
		PremiumBuyDiamondsEntity.PackagesItem.Resources resources = first.getResources();
		assertEquals(40, resources.getGold());
		// The keys S1, KS and CT are expected to map to archers, spies and carts, and premium maps
		// to premium days: 5, 6, 7 and 3 in this reply.
		assertEquals(5, resources.getArchers());
		assertEquals(6, resources.getSpies());
		assertEquals(7, resources.getCarts());
		assertEquals(3, resources.getPremiumDays());
		// The second package sends no resources, so its resources object must be null, and screens
		// must check it before reading bonuses.
		assertNull(buy.getPackages()[1].getResources());
		assertEquals("More", buy.getPromotionBonusData().getDescription());
	}

	@Test
	public void billingStatusMapsTheServerCodeAndLeavesAnUnknownOneUnset() {
		// Status 2 maps to STATUS_TRY_AGAIN. A code with no matching constant, 9 here, leaves the
		// status code null instead of failing the parse.
		assertEquals(BillingStatusEntity.StatusCode.STATUS_TRY_AGAIN, parse("{\"status\":2}", BillingStatusEntity.class).getStatusCode());
		assertNull(parse("{\"status\":9}", BillingStatusEntity.class).getStatusCode());
	}

	@Test
	public void specialOfferReadsItsPriceAndResources() {
		PremiumSpecialOfferEntity offer = parse("{\"id\":\"offer\",\"diamonds\":300,\"diamondsRegular\":200,\"price\":\"4.99\","
				+ "\"timeLeft\":90,\"resources\":{\"iron\":20,\"CT\":4}}", PremiumSpecialOfferEntity.class);

		assertEquals(300, offer.getDiamonds());
		// diamonds and diamondsRegular stay two separate values, 300 and 200.
		assertEquals(200, offer.getDiamondsRegular());
		assertEquals(20, offer.getResources().getIron());
		// The offer's resources use the same CT key as the packages, read as carts.
		assertEquals(4, offer.getResources().getCarts());
	}

	@Test
	public void casketsKeepTheIdAndTheCountOfEachChestApart() {
		ResourceCasketsEntity caskets = parse("{\"availableDiamonds\":12,\"chests\":[{\"id\":3,\"count\":5,\"hours\":10,"
				+ "\"isOpened\":true,\"resources\":{\"stone\":70}}],\"gameOfLuck\":{\"isWinner\":true,\"gold\":900}}",
				ResourceCasketsEntity.class);

		ResourceCasketsEntity.ChestsItem chest = caskets.getChests()[0];
		// The chest id and its count must come back as 3 and 5, each from its own member, without
		// one overwriting the other.
		assertEquals(3, chest.getId());
		assertEquals(5, chest.getCount());
		assertTrue(chest.getIsOpened());
		assertEquals(70, chest.getResources().getStone());
		assertEquals(900, caskets.getGameOfLuck().getGold());
		// With no gameOfLuck member, even alongside an empty chest list, the block must be null.
		assertNull(parse("{\"chests\":[]}", ResourceCasketsEntity.class).getGameOfLuck());
	}

	@Test
	public void holidayProtectionReadsItsCostAndState() {
		HolidayProtectionEntity holiday = parse("{\"availableDiamonds\":5,\"diamondsCost\":20,\"canActivate\":true,"
				+ "\"activeUntil\":\"12.01\"}", HolidayProtectionEntity.class);

		assertEquals(5, holiday.getAvailableDiamonds());
		assertTrue(holiday.getCanActivate());
		assertEquals("12.01", holiday.getActiveUntil());
	}

	@Test
	public void tenHoursIncomeReadsTheIncomeOfEachChoice() {
		TenHoursIncomeEntity income = parse("{\"price\":15,\"isTaken\":true,\"income\":{\"wood\":{\"wood\":300},"
				+ "\"default\":{\"gold\":50}}}", TenHoursIncomeEntity.class);

		assertTrue(income.getIsTaken());
		// income is keyed by choice: the wood member fills getWoodObj and the default member fills
		// getDefaultObj, each with its own resources.
		assertEquals(300, income.getIncome().getWoodObj().getWood());
		assertEquals(50, income.getIncome().getDefaultObj().getGold());
		// A choice missing from the reply, iron here, reads null.
		assertNull(income.getIncome().getIronObj());
	}

	@Test
	public void fortyEightHoursIncomeReadsOneSetOfResources() {
		FortyEightHoursIncomeEntity income = parse("{\"price\":40,\"income\":{\"wood\":1,\"stone\":2,\"iron\":3,\"gold\":4}}",
				FortyEightHoursIncomeEntity.class);

		// isTaken is absent from this reply and must read false.
		assertFalse(income.getIsTaken());
		assertEquals(3, income.getIncome().getIron());
		// Without an income member the income object is null.
		assertNull(parse("{\"price\":40}", FortyEightHoursIncomeEntity.class).getIncome());
	}

	@Test
	public void activateExtendReadsThePeriodsAndTheBonuses() {
		PremiumActivateExtendEntity premium = parse("{\"hasPremium\":true,\"timeLeft\":3600,\"expireDate\":\"01.02\","
				+ "\"premium\":[{\"period\":\"7\",\"price\":30,\"type\":\"week\"}],\"bonus\":[{\"description\":\"More gold\"}]}",
				PremiumActivateExtendEntity.class);

		assertTrue(premium.getHasPremium());
		assertEquals(3600, premium.getTimeLeft());
		// Each premium period is sent with a string period and a numeric price; the test checks
		// the price of 30 and the type week.
		assertEquals(30, premium.getPremium()[0].getPrice());
		assertEquals("week", premium.getPremium()[0].getType());
		assertEquals("More gold", premium.getBonus()[0].getDescription());
	}
}
