/*
 * Robolectric tests of the world boss tab host in its active and upcoming states. Each test passes
 * the time status in the bundle and gives the screen a matching parsed entity built from BOSS by
 * string replacement. Answers for later requests are queued with answer before the tab switch or
 * click that sends them. The tests check the points, the ranking, the cut-short ending and the
 * timer, and that the reward tabs list their rows.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

/** An active world boss shows what it has left and who hits it hardest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class WorldBossTabHostViewTest {

	/**
	 * Boss fields without the outer braces, so tests can patch them with replace and append more
	 * fields: active (timeStatus 1), 4000 of 9000 points left, timeLeft 100, a ranking count of "1
	 * 200", one user reward for rank 1 and no alliance rewards.
	 */
	private static final String BOSS = "\"timeStatus\":1,\"type\":1,\"bossName\":\"Kraken\",\"points\":4000,\"initialPoints\":9000,"
			+ "\"timeLeft\":100,\"userRankingCount\":\"1 200\",\"rewards\":{\"user\":[{\"type\":1,\"fromRank\":1,\"toRank\":1,"
			+ "\"items\":[{\"type\":9,\"amount\":\"5\"}]}],\"alliance\":[]}";

	@Test
	public void anActiveBossShowsItsPointsAndItsRanking() throws Exception {
		Bundle params = new Bundle();
		// The bundle's time status matches the entity's timeStatus 1.
		params.putInt("world_boss_time_status", 1);
		WorldBossTabHostView boss = open(WorldBossTabHostView.class, params, parse("{" + BOSS + "}", WorldBossEntity.class));
		// Both sides lose their spaces, so the expected text is 4000/9000 whatever grouping the
		// screen uses.
		assertEquals("4 000/9 000".replace(" ", ""), text(boss.getView(), R.id.world_boss_info_points).replace(" ", ""));
		assertEquals("1 200", text(boss.getView(), R.id.world_boss_ranked_players));
		assertEquals(View.VISIBLE, boss.getView().findViewById(R.id.world_boss_attack_button).getVisibility());

		// Served when the players tab asks for its ranking: one ranked player, Bo, and the user's
		// own rank 5.
		answer("2950", "{" + BOSS + ",\"usersRanking\":{\"page\":1,\"totalPages\":1,\"result\":[{\"userId\":8,\"userName\":\"Bo\","
				+ "\"points\":70,\"totalHits\":3}]},\"userRankInfo\":{\"rank\":5,\"points\":70}}");
		View players = switchTab(boss, 1, WorldBossActiveRankingPlayersTabView.class).getView();
		assertEquals("5", text(players, R.id.upper_header_rank));
		assertEquals(1, rows(players, R.id.world_boss_rankings_list));
	}

	@Test
	public void aBossCutShortShowsItsEndAndStaysOpenPastTheTimeItHadLeft() throws Exception {
		Bundle params = new Bundle();
		params.putInt("world_boss_time_status", 1);
		// Type 2 plus customInfo with canCutShort true; this is the boss whose cut-short button
		// the test clicks.
		String custom = BOSS.replace("\"type\":1", "\"type\":2") + ",\"customInfo\":{\"currentPearls\":9,\"cutShortPearls\":5,\"canCutShort\":true}";
		WorldBossTabHostView boss = open(WorldBossTabHostView.class, params, parse("{" + custom + "}", WorldBossEntity.class));

		// Answer to the cut-short request: the same boss finished (timeStatus 3) with its finish
		// reason.
		answer("2952", "{" + custom.replace("\"timeStatus\":1", "\"timeStatus\":3") + ",\"finishReason\":\"Cut short\"}");
		boss.getView().findViewById(R.id.world_boss_cut_short_button).performClick();
		waitUntil(() -> text(boss.getView(), R.id.world_boss_finish_reason).equals("Cut short"));
		// Idles 105 seconds, past the timeLeft of 100, to check that the timer stops at zero and
		// the screen stays open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(105));
		assertEquals("00:00:00", text(boss.getView(), R.id.world_boss_timer));
		assertFalse(boss.getActivity().isFinishing());
	}

	@Test
	public void anUpcomingBossShowsThePlayersRewardsThenTheAlliancesWithoutAskingTheServer() throws Exception {
		Bundle params = new Bundle();
		params.putInt("world_boss_time_status", 2);
		// One reward for rank 1 to 1; the copy made with replace becomes rank 2 to 5, because
		// "1,\"toRank\":1" covers the end of fromRank and all of toRank.
		String reward = "{\"type\":1,\"fromRank\":1,\"toRank\":1,\"items\":[{\"type\":9,\"amount\":\"5\"}]}";
		// The upcoming boss gets two alliance rewards and keeps its one user reward.
		WorldBossTabHostView boss = open(WorldBossTabHostView.class, params, parse("{" + BOSS.replace("\"timeStatus\":1", "\"timeStatus\":2")
				.replace("\"alliance\":[]", "\"alliance\":[" + reward + "," + reward.replace("1,\"toRank\":1", "2,\"toRank\":5") + "]") + "}",
				WorldBossEntity.class));
		assertEquals(View.GONE, boss.getView().findViewById(R.id.world_boss_ranked_players).getVisibility());
		// The first tab lists the single user reward.
		assertEquals(1, items(tab(boss).getView()));

		// No answer is queued, so the alliance tab must build its two rows from the entity alone.
		View alliance = switchTab(boss, 1, WorldBossUpcomingAllianceTabView.class).getView();
		assertEquals(2, items(alliance));
	}

	/**
	 * Counts only data rows: a ListView's adapter also counts header and footer views, so both are
	 * subtracted.
	 */
	private static int items(View tab) {
		android.widget.ListView list = (android.widget.ListView) tab.findViewById(R.id.listView);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
