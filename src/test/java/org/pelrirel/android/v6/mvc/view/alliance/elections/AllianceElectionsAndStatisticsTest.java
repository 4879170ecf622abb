/*
 * Checks the elections page and the statistics page with the alliance's totals. The elections page
 * is built by a helper that varies only hasVoted.
 */
package org.pelrirel.android.v6.mvc.view.alliance.elections;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;

/** The election of the alliance's leader, and the alliance's statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceElectionsAndStatisticsTest {

	/**
	 * Opens the elections page with Ann as leader on 4 votes and Bob as candidate on 6. hasVoted
	 * is taken from the argument, so the two voting cases differ only there.
	 */
	private static View elections(boolean hasVoted) {
		return AllianceScreen.open(AllianceElectionsView.class, null, AllianceScreen.parse("250", "{\"voteTimeLeft\":600,"
				+ "\"hasVoted\":" + hasVoted + ",\"currentLeader\":{\"userId\":11,\"userName\":\"Ann\",\"voteCount\":4},"
				+ "\"candidateLeader\":{\"userId\":12,\"userName\":\"Bob\",\"voteCount\":6}}", AllianceElectionsEntity.class))
				.getView();
	}

	@Test
	public void theElectionsSetTheLeaderAgainstTheCandidateAndAVoterVotesOnce() {
		View view = elections(false);
		assertEquals("Ann", AllianceScreen.text(view, R.id.current_leader_name));
		assertEquals("4", AllianceScreen.text(view, R.id.current_leader_result));
		assertEquals("Bob", AllianceScreen.text(view, R.id.candidate_leader_name));
		assertEquals("6", AllianceScreen.text(view, R.id.candidate_leader_result));
		// Before voting, the candidate's vote button shows. After voting, both vote buttons are
		// gone, so a voter votes once.
		assertEquals(View.VISIBLE, view.findViewById(R.id.candidate_leader_vote).getVisibility());

		view = elections(true);
		assertEquals(View.GONE, view.findViewById(R.id.current_leader_vote).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.candidate_leader_vote).getVisibility());
	}

	@Test
	public void theStatisticsShowTheAlliancesTotals() {
		View view = AllianceScreen.open(AllianceStatisticsView.class, null, AllianceScreen.parse("251",
				"{\"wood\":5000000000,\"netWorthPoints\":300,\"millitaryPoints\":40,\"defensiveDefeatCount\":2,"
						+ "\"rallyPointCount\":1,\"armyUpkeep\":75}", AllianceStatisticsEntity.class)).getView();

		// wood is 5000000000, above Integer.MAX_VALUE. The expected text shows that the value is
		// kept whole and grouped in threes with spaces.
		assertEquals("5 000 000 000", AllianceScreen.text(view, R.id.alliance_statistic_wood));
		// The other totals show as plain numbers. rallyPointCount is sent but not checked.
		assertEquals("300", AllianceScreen.text(view, R.id.alliance_statistics_value));
		assertEquals("40", AllianceScreen.text(view, R.id.alliance_statistics_mp));
		assertEquals("2", AllianceScreen.text(view, R.id.alliance_statistics_defensice_defeats));
		assertEquals("75", AllianceScreen.text(view, R.id.alliance_statistics_upkeep));
	}
}
