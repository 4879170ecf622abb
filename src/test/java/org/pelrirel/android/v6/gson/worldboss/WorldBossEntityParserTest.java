/*
 * Checks that the shared Gson instance maps a world boss reply onto WorldBossEntity, including its
 * nested rewards, rankings, rank info and custom info. A single test feeds one hand-written JSON
 * reply through parse and asserts a sample of fields from each nested part.
 */
package org.pelrirel.android.v6.gson.worldboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

/**
 * The world boss reply as its tabs read it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldBossEntityParserTest {

	/**
	 * Wraps the given JSON under a data key before parsing, so callers pass only the inner object.
	 */
	private static WorldBossEntity parse(String data) {
		return GsonFactory.getGson().fromJson("{\"data\":" + data + "}", WorldBossEntity.class);
	}

	@Test
	public void readsTheBossItsRewardsAndItsRankings() {
		WorldBossEntity boss = parse("{\"type\":2,\"bossName\":\"Kraken\",\"points\":5000000000,\"initialPoints\":9000000000,"
				+ "\"mapX\":10,\"mapY\":20,\"timeLeft\":100,\"userRankingCount\":\"1 200\","
				+ "\"rewards\":{\"user\":[{\"type\":1,\"fromRank\":1,\"toRank\":1,\"items\":[{\"type\":9,\"amount\":\"5\",\"image\":\"http://i\"}]}],"
				+ "\"alliance\":[{\"type\":3}]},"
				+ "\"usersRanking\":{\"page\":2,\"totalPages\":4,\"result\":[{\"userId\":8,\"userName\":\"Bo\",\"points\":70,\"totalHits\":3}]},"
				+ "\"userRankInfo\":{\"rank\":5,\"points\":70},\"customInfo\":{\"currentPearls\":2,\"canCutShort\":true}}");

		assertEquals(2, boss.getType());
		// 5000000000 is above Integer.MAX_VALUE (2147483647), so this passes only when points is
		// read as a long.
		assertEquals(5000000000L, boss.getPoints());
		assertEquals(20, boss.getMapY());
		WorldBossEntity.BossRewardItem reward = boss.getReward().getUserRewards()[0];
		assertFalse(reward.isPlayerTitle());
		assertFalse(reward.isSpecial());
		assertEquals("http://i", reward.getItems()[0].getImage());
		// The alliance reward carries nothing but a type, and that is enough for it to be mapped.
		assertEquals(3, boss.getReward().getAllianceRewards()[0].getType());
		assertEquals(2, boss.getUserRanking().getPage());
		assertEquals("Bo", boss.getUserRanking().getUserItems()[0].getUserName());
		assertEquals(5, boss.getUserRankInfo().getRank());
		assertTrue(boss.getCustomInfo().canCutShort());
		// The reply has no allianceRanking key, so that part is left null.
		assertNull(boss.getAllianceRanking());
	}
}
