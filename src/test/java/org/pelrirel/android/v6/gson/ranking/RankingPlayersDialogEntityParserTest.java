/*
 * Checks a page of the players' ranking and the two dialog replies, one for a player and one for
 * an alliance. Each test wraps a data object with the shared parse helper. The asserts cover
 * renamed members, a point total too large for an int, and a level block that is not an object.
 * Missing blocks are expected to read null.
 */
package org.pelrirel.android.v6.gson.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

/**
 * A page of the players' ranking, and the short profiles that the ranking dialogs open with.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingPlayersDialogEntityParserTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsAPageOfThePlayersRanking() {
		RankingPlayersEntity page = parse("{\"isMyRankAvailable\":true,\"userRank\":2,\"currentPage\":1,"
				+ "\"players\":[{\"id\":5,\"rank\":2,\"name\":\"Ann\",\"points\":70,\"battlesOfTheDayCount\":1,"
				+ "\"battlesOfTheDay\":[{\"enemy\":\"Bob\",\"points\":4}],\"medals\":[{\"medalType\":3}]}]}",
				RankingPlayersEntity.class);

		assertTrue(page.getIsMyRankAvailable());
		// userRank 2 is read through getRank.
		assertEquals(2, page.getRank());
		// getItems is not typed as PlayersItem, so this cast is needed to reach the player fields.
		RankingPlayersEntity.PlayersItem player = (RankingPlayersEntity.PlayersItem) page.getItems()[0];
		assertEquals("Ann", player.getName());
		assertEquals(70, player.getPoints());
		assertEquals("Bob", player.getBattlesOfTheDay()[0].getEnemy());
		assertEquals(3, player.getMedals()[0].getMedalType());
	}

	@Test
	public void readsThePlayerWithHisLevel() {
		RankingPlayersDialogEntity dialog = parse("{\"canInvite\":true,\"player\":{\"name\":\"Bob\",\"allianceId\":4,"
				+ "\"points\":5000000000,\"honor\":12,\"x\":10,\"y\":20,"
				+ "\"ioLevelInfo\":{\"level\":7,\"experience\":30,\"experienceToNextLevel\":90}}}",
				RankingPlayersDialogEntity.class);

		assertTrue(dialog.getCanInvite());
		RankingPlayersDialogEntity.Player player = dialog.getPlayer();
		assertEquals("Bob", player.getName());
		// 5000000000 is beyond the int range, so points is expected as a long and read in full.
		assertEquals(5000000000L, player.getPoints());
		assertEquals(20, player.getY());
		assertEquals(7, player.getLevelInfo().getLevel());
		assertEquals(90, player.getLevelInfo().getExperienceToNextLevel());
	}

	@Test
	public void leavesTheLevelNullWhenItIsNoObject() {
		RankingPlayersDialogEntity dialog = parse("{\"player\":{\"name\":\"Bob\",\"ioLevelInfo\":5}}",
				RankingPlayersDialogEntity.class);

		// ioLevelInfo is the number 5 here, not an object. The parse must not fail, and it leaves
		// the level info null.
		assertNull(dialog.getPlayer().getLevelInfo());
	}

	@Test
	public void readsTheAlliance() {
		RankingAlliancesDialogEntity dialog = parse("{\"alliance\":{\"name\":\"Wolves\",\"memberCount\":8,\"points\":900}}",
				RankingAlliancesDialogEntity.class);

		assertEquals("Wolves", dialog.getAlliance().getName());
		assertEquals(8, dialog.getAlliance().getMemberCount());
		assertEquals(900, dialog.getAlliance().getPoints());
		// An empty data object leaves the alliance null.
		assertNull(parse("{}", RankingAlliancesDialogEntity.class).getAlliance());
	}
}
