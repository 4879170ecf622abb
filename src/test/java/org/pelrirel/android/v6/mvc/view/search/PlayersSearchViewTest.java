/*
 * Checks the player and alliance search screens opened from the rankings, against a GameServer
 * started before and stopped after each test. Each test opens the search with a Bundle naming the
 * ranking it came from, queues the search reply, and types a prefix. It then queues the ranking
 * reply, clicks a result, and waits until the fragment in front is exactly RankingTabHostView.
 */
package org.pelrirel.android.v6.mvc.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;
import org.pelrirel.android.v6.mvc.view.social.Screens;

/** Searching players and alliances from the rankings: the results list, and a pick shows it ranked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PlayersSearchViewTest {

	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = Screens.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Types the name, waits out the typing pause and the answer; returns the results list. */
	private static ListView search(Fragment view, String name) throws InterruptedException {
		((EditText) view.getView().findViewById(R.id.search)).setText(name);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView results = (ListView) view.getView().findViewById(R.id.players_alliances_list_view_results);
		// Waits only for a non-empty list, so callers assert the exact count themselves.
		assertTrue(Screens.await(() -> results.getAdapter().getCount() > 0));
		return results;
	}

	/**
	 * Compares exact classes, so a subclass of shown does not count. Returns false while no
	 * fragment is shown.
	 */
	private static boolean shows(Fragment view, Class<?> shown) {
		Fragment front = AllianceScreen.shown(view.getActivity());
		return front != null && front.getClass() == shown;
	}

	@Test
	public void aPlayerFoundFromThePlayersRankingIsShownRanked() throws Exception {
		Bundle params = new Bundle();
		// The origin argument tells the search it was opened from the players ranking.
		params.putInt(PlayersSearchView.ARG_FROM, PlayersSearchView.RANKING_PLAYERS);
		PlayersSearchView view = Screens.open(PlayersSearchView.class, null, params);
		Screens.answer("346", "{\"users\":[{\"id\":6,\"name\":\"Bob\"},{\"id\":7,\"name\":\"Bobby\"}]}");
		ListView results = search(view, "Bo");
		// Two users give three rows, so the list holds one row besides the results. Position 1 is
		// clicked below.
		assertEquals(3, results.getAdapter().getCount());

		// The ranking reply is queued before the pick, so the ranking it opens already has its
		// answer.
		Screens.answer("341", "{\"currentPage\":1,\"players\":[{\"id\":6,\"rank\":9,\"name\":\"Bob\",\"playerDescription\":\"\"}]}");
		// performItemClick with a null view and id 0 still hands position 1 to the list's item
		// click listener.
		results.performItemClick(null, 1, 0);
		assertTrue(Screens.await(() -> shows(view, RankingTabHostView.class)));
	}

	@Test
	public void anAllianceFoundFromTheAlliancesRankingIsShownRanked() throws Exception {
		Bundle params = new Bundle();
		params.putInt(AllianceSearchView.SEARCH_ALLIANCES_FROM, AllianceSearchView.FROM_RANKING_ALLIANCES_VIEW);
		AllianceSearchView view = Screens.open(AllianceSearchView.class, null, params);
		Screens.answer("347", "{\"alliances\":[{\"id\":4,\"name\":\"Owls\"}]}");
		ListView results = search(view, "Ow");
		// One alliance gives two rows, the same one extra row as in the players search.
		assertEquals(2, results.getAdapter().getCount());

		// The alliances ranking reply is queued before the pick that opens the ranking.
		Screens.answer("342", "{\"currentPage\":1,\"alliances\":[{\"id\":4,\"rank\":3,\"name\":\"Owls\"}]}");
		results.performItemClick(null, 1, 0);
		assertTrue(Screens.await(() -> shows(view, RankingTabHostView.class)));
	}
}
