/*
 * Parses daily quest, wheel of fortune and spin replies with the shared Gson instance, then checks
 * that a spin applied with update changes the wheel's state. The wheel tests expect the server's
 * sectors, numbered 1 to 16, to be stored in reverse, so server number n lands at index 16 minus
 * n; both the current sector and the spin's win follow that mapping in the assertions.
 */
package org.pelrirel.android.v6.gson.dailyquests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.util.Unit;

/**
 * The daily quest and wheel of fortune replies as their screens read them, and a spin taken into
 * the wheel.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyQuestsParsersTest {

	/**
	 * Wraps data under a lone data key, with no apiVersion field.
	 */
	private static <E> E parse(String data, Class<E> type) {
		return GsonFactory.getGson().fromJson("{\"data\":" + data + "}", type);
	}

	/** A wheel of sixteen sectors, the server's first one a prize of archers. */
	private static String wheel() {
		StringBuilder sectors = new StringBuilder("{");
		for (int i = 1; i <= 16; i++) {
			// Sector 1 is an army prize of 20 under the reward code S1, and every other sector i
			// is worth i diamonds, so each sector's amount shows its server number.
			sectors.append(i > 1 ? "," : "").append('"').append(i).append("\":")
					.append(i == 1 ? "{\"type\":\"army\",\"reward\":\"S1\",\"amount\":20}" : "{\"type\":\"diamonds\",\"amount\":" + i + "}");
		}
		return sectors.append('}').toString();
	}

	@Test
	public void questsReadTheProgressRewardsAndTheWeeklyProgress() {
		DailyQuestsEntity quests = parse("{\"canClaimAll\":true,\"economic\":[{\"text\":\"Build\",\"isFinished\":true}],"
				+ "\"military\":[{\"text\":\"Train\",\"progressPercent\":40}],"
				+ "\"progress\":[{\"id\":3,\"points\":50,\"rewardType\":\"wheel_spin\",\"canClaim\":true},{\"rewardType\":\"gold\",\"isBonus\":true}],"
				+ "\"weeklyProgress\":{\"points\":120,\"pointsGoal\":300,\"reward\":{\"categoryId\":2,\"hours\":8}}}", DailyQuestsEntity.class);

		assertTrue(quests.canClaimAll());
		assertTrue(quests.getEconomic()[0].isFinished());
		assertEquals(40, quests.getMilitary()[0].getProgressPercent());
		DailyQuestsEntity.ProgressItem progress = quests.getProgress()[0];
		assertEquals(3, progress.getId());
		// The rewardType strings wheel_spin and gold come back as the WHEEL_SPIN and GOLD
		// constants.
		assertEquals(DailyQuestsEntity.ProgressItem.RewardType.WHEEL_SPIN, progress.getRewardType());
		assertEquals(DailyQuestsEntity.ProgressItem.RewardType.GOLD, quests.getProgress()[1].getRewardType());
		assertTrue(quests.getProgress()[1].isBonus());
		assertEquals(8, quests.getWeeklyProgress().getReward().getHours());
		// weeklyProgress sends reward but no currentReward, so the latter stays null.
		assertNull(quests.getWeeklyProgress().getCurrentReward());
	}

	@Test
	public void wheelKeepsItsSectorsInReverseAndPointsAtTheCurrentOne() {
		WheelOfFortuneEntity entity = parse("{\"wheel\":" + wheel() + ",\"current\":1,\"spinLeft\":2,\"canSpin\":true,"
				+ "\"chests\":{\"1\":{\"categoryId\":1},\"2\":{\"categoryId\":4}},\"videoBonus\":{\"isAvailable\":true,\"multiplier\":3}}",
				WheelOfFortuneEntity.class);

		assertEquals(16, entity.getWheelPrizes().length);
		// current is 1 in the reply, yet the expected index is 15, the last of 16 slots, because
		// the prize list is reversed.
		assertEquals(15, entity.getCurrentSector());
		WheelOfFortuneEntity.WheelPrize current = entity.getWheelPrizes()[entity.getCurrentSector()];
		assertEquals(WheelOfFortuneEntity.PrizeType.ARMY, current.getType());
		// assertSame checks that the code S1 resolves to the very Unit.LIGHT_ARCHER constant, not
		// just an equal object.
		assertSame(Unit.LIGHT_ARCHER, current.getReward());
		// Index 0 holds the chest keyed 2 with category 4, so here the chests come out in reverse
		// key order too.
		assertEquals(4, entity.getChests()[0].getCategoryId());
		// The videoBonus object is read through getClaimBonus.
		assertTrue(entity.getClaimBonus().isAvailable());
		assertTrue(entity.canSpin());
	}

	@Test
	public void aSpinPutsItsPrizeOnTheWonSectorAndWaitsForTheClaim() {
		WheelOfFortuneEntity entity = parse("{\"wheel\":" + wheel() + ",\"current\":1,\"spinLeft\":2}", WheelOfFortuneEntity.class);
		WheelOfFortuneSpinEntity spin = parse("{\"win\":4,\"spinCount\":1,\"spinPoints\":30,\"diamondsLeft\":77,\"canRespin\":true,"
				+ "\"reward\":{\"type\":\"diamonds\",\"amount\":500,\"description\":\"Jackpot\"}}", WheelOfFortuneSpinEntity.class);

		// The spin reports win 4 and getWin returns 12, the same 16 minus 4 used for the sector
		// indices.
		assertEquals(12, spin.getWin());
		// Before any spin is applied the wheel cannot be claimed.
		assertFalse(entity.canClaim());
		// update carries the spin's outcome into the wheel, so the checks below read the wheel,
		// not the spin.
		entity.update(spin);

		assertEquals(12, entity.getCurrentSector());
		// Under the same reversal index 12 held server sector 4's prize of 4 diamonds; the spin's
		// reward of 500 now sits there.
		assertEquals(500, entity.getWheelPrizes()[12].getAmount());
		// The wheel started with spinLeft 2 and the spin reported spinCount 1; the test expects
		// one spin left.
		assertEquals(1, entity.getSpinsLeft());
		assertEquals(77, entity.getDiamondsLeft());
		assertTrue(entity.canRespin());
		assertTrue(entity.canClaim());
		// This reply had no videoBonus, and after the update getClaimBonus is still null.
		assertNull(entity.getClaimBonus());
	}
}
