/*
 * Parses special event replies with the shared Gson instance, once as the rules tab sees them and
 * once as the ranking tab does, both into SpecialEventEntity. The parse helper wraps only a data
 * key and fixes the target type.
 */
package org.pelrirel.android.v6.gson.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;

/**
 * A special event's reply as its rules and ranking tabs read it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialEventEntityParserTest {

	private static SpecialEventEntity parse(String data) {
		return GsonFactory.getGson().fromJson("{\"data\":" + data + "}", SpecialEventEntity.class);
	}

	@Test
	public void rulesReadTheTimersTheGoalAndTheRewards() {
		SpecialEventEntity event = parse("{\"goal\":\"Collect\",\"participants\":40,\"description\":[\"One\",\"Two\"],"
				+ "\"timerInfo\":{\"timeLeft\":3000000000,\"text\":\"Ends in\"},\"jollyInfo\":{\"killed\":3,\"nextSpawnIn\":60},"
				+ "\"rewards\":[{\"type\":1,\"fromRank\":1,\"toRank\":3,\"items\":[{\"type\":5,\"amount\":\"100\",\"chestCategoryId\":2}]}]}");

		assertEquals("Collect", event.getGoal());
		assertEquals(2, event.getDescription().length);
		// timeLeft of 3000000000 exceeds the int range, so only a 64-bit field passes this check.
		assertEquals(3000000000L, event.getTimerInfo().getTimeLeft());
		assertEquals(60, event.getJollyInfo().getNextSpawnIn());
		SpecialEventEntity.SpecialEventRewardItem reward = event.getRewards()[0];
		assertFalse(reward.isHeader());
		assertEquals(3, reward.getToRank());
		// The reward item's amount is sent as the string 100 and stays a string.
		assertEquals("100", reward.getItems()[0].getAmount());
		// The rules reply carries no userRankInfo, leaving it null.
		assertNull(event.getUserRankInfo());
	}

	@Test
	public void rankingReadsThePageAndThePlayersOwnRank() {
		SpecialEventEntity event = parse("{\"hasNext\":true,\"ranking\":[{\"rank\":\"1\",\"userId\":\"9\",\"name\":\"Ann\",\"points\":\"500\"}],"
				+ "\"userRankInfo\":{\"userId\":9,\"userName\":\"Ann\",\"rank\":\"1\",\"points\":\"500\"}}");

		assertTrue(event.isHasNext());
		// The ranking array is read through getUserItems, with each entry's name key exposed as
		// getUserName.
		SpecialEventEntity.UserItem user = event.getUserItems()[0];
		assertEquals("Ann", user.getUserName());
		assertEquals("9", user.getUserId());
		// userId is the string 9 in the ranking entry but the number 9 in userRankInfo, and each
		// keeps its own type.
		assertEquals(9, event.getUserRankInfo().getUserId());
	}
}
