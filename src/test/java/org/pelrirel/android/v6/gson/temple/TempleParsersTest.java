/*
 * Checks that the shared Gson instance reads the temple's chest, gift and history replies into
 * their entity classes. Two chest replies show the two shapes the chest entity takes: one with a
 * selected option still to open, and one carrying what an opened chest gave. parse wraps each
 * fragment in the apiVersion/data envelope.
 */
package org.pelrirel.android.v6.gson.temple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;

/**
 * The temple's chests, its gifts and its history, as the server sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class TempleParsersTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void chestsReadThePricesAndTheChosenOption() {
		// maxAmount is sent as the string "5 000", with a space, and is kept as text.
		TempleChestsEntity chests = parse("{\"availableDiamonds\":50,\"currentStep\":2,\"haveNextStep\":true,"
				+ "\"selectedOption\":{\"type\":\"gold\",\"maxAmount\":\"5 000\",\"packId\":3},"
				+ "\"chestTypes\":[{\"price\":0},{\"price\":5},{\"price\":10},{\"price\":20}]}", TempleChestsEntity.class);

		assertEquals(2, chests.getCurrentStep());
		assertTrue(chests.getHaveNextStep());
		assertEquals(3, chests.getSelectedOption().getPackId());
		assertEquals("gold", chests.getSelectedOption().getType());
		// Index 3 is the fourth chest type, whose price is 20.
		assertEquals(20, chests.getChestTypes()[3].getPrice());
		// No wonOption is sent before a chest is opened, so it is expected to be null.
		assertNull(chests.getWonOption());
	}

	@Test
	public void anOpenedChestCarriesWhatWasWonAndNoSelection() {
		// The reply for an opened chest has wonOption and fromBonusStep but no selectedOption and
		// no haveNextStep.
		TempleChestsEntity chests = parse("{\"previousStep\":1,\"fromBonusStep\":true,\"wonOption\":"
				+ "{\"type\":\"empty\",\"amount\":\"0\"}}", TempleChestsEntity.class);

		assertEquals("empty", chests.getWonOption().getType());
		assertTrue(chests.getFromBonusStep());
		assertNull(chests.getSelectedOption());
		// With haveNextStep absent, the boolean falls back to false.
		assertFalse(chests.getHaveNextStep());
	}

	@Test
	public void giftsListTheirOptions() {
		TempleChooseGiftEntity gifts = parse("{\"isUnderAttack\":true,\"cannotBeEmpty\":false,\"options\":"
				+ "[{\"type\":\"K1\",\"maxAmount\":\"20\"},{\"type\":\"wood\",\"maxAmount\":\"900\"}]}", TempleChooseGiftEntity.class);

		assertTrue(gifts.getIsUnderAttack());
		assertFalse(gifts.getCannotBeEmpty());
		// Option types are plain strings, so "K1" and "wood" sit in the same field and are
		// returned as they are.
		assertEquals("K1", gifts.getOptions()[0].getType());
		// maxAmount stays a string, so "900" is compared as text.
		assertEquals("900", gifts.getOptions()[1].getMaxAmount());
	}

	@Test
	public void historyReadsRewardsAndTheOpenedChestsOfEachType() {
		TempleHistoryEntity history = parse("{\"currentStep\":4,\"rewardHistory\":[{\"type\":\"iron\",\"amount\":\"300\"}],"
				+ "\"unlockedChestTypes\":[{\"openedCount\":1,\"totalCount\":4,\"image\":4}]}", TempleHistoryEntity.class);

		assertEquals(4, history.getCurrentStep());
		// Reward amounts are strings too, so "300" is compared as text.
		assertEquals("300", history.getRewardHistory()[0].getAmount());
		// Each row counts the chests opened of one unlocked type, here 1 of 4.
		TempleHistoryEntity.UnlockedChestTypesItem row = history.getUnlockedChestTypes()[0];
		assertEquals(1, row.getOpenedCount());
		assertEquals(4, row.getTotalCount());
		assertEquals(4, row.getImage());
	}
}
