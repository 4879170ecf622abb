/*
 * A special event's tab host is opened from parsed JSON, and the first tab's participant count is
 * read. The ranking reply is then queued before switching to the ranking tab, which shows the
 * player's own entry in its header and one row in its list.
 */
package org.pelrirel.android.v6.mvc.view.events;

import static org.junit.Assert.assertEquals;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;

/** A special event shows its rules and rewards, then its ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class SpecialEventTabHostViewTest {

	@Test
	public void theRulesCountTheParticipantsAndTheRankingShowsThePlayersPlace() throws Exception {
		HalloweenEventTabHostView event = open(HalloweenEventTabHostView.class, null, parse("{\"goal\":\"Collect\",\"participants\":4000,"
				+ "\"description\":[\"One\"],\"timerInfo\":{\"timeLeft\":3000,\"text\":\"Ends in\"},\"jollyInfo\":{\"killed\":3,\"nextSpawnIn\":60},\"rewards\":[{\"type\":1,\"fromRank\":1,"
				+ "\"toRank\":3,\"items\":[{\"type\":5,\"amount\":\"100\",\"chestCategoryId\":2}]},"
				+ "{\"type\":3,\"items\":[{\"type\":5,\"amount\":\"10\"}]}]}", SpecialEventEntity.class));
		// The 4000 participants are grouped with a space, giving "4 000".
		assertEquals("4 000", text(tab(event).getView(), R.id.halloween_ranked_users));

		// The reply must be queued before the switch, because the ranking tab requests it when it
		// opens.
		answer("2961", "{\"hasNext\":false,\"ranking\":[{\"rank\":\"1\",\"userId\":\"9\",\"name\":\"Ann\",\"points\":\"500\"}],"
				+ "\"userRankInfo\":{\"userId\":9,\"userName\":\"Ann\",\"rank\":\"1\",\"points\":\"500\"}}");
		View ranking = switchTab(event, 1, HalloweenEventRankingTabView.class).getView();
		assertEquals("Ann", text(ranking, R.id.upper_header_player_name));
		assertEquals(1, rows(ranking, R.id.special_event_rankings_list));
	}
}
