/*
 * Robolectric tests for the politics screens: the menu, the active and ended war lists, the paged
 * battles of the day, and the influence range table. Most tests show a view with a parsed entity
 * and read its first list row. The battles test then feeds a second page through updateReceived
 * and expects it below the first.
 */
package org.pelrirel.android.v6.mvc.view.politics;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;
import org.pelrirel.android.v6.mvc.view.politics.battlesoftheday.PoliticsBattlesOfTheDayView;
import org.pelrirel.android.v6.mvc.view.politics.influencerange.PoliticsInfluenceRangeView;
import org.pelrirel.android.v6.mvc.view.politics.wars.PoliticsActiveWarsView;
import org.pelrirel.android.v6.mvc.view.politics.wars.PoliticsEndedWarsView;

/** The politics of the realm: its menu, the active and ended wars, the battles of the day and the influence range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PoliticsViewsTest {

	@Test
	public void theMenuOffersItsFourLists() {
		// The menu is shown with neither arguments nor a model, yet it is expected to list four
		// entries.
		View root = Screens.show(PoliticsView.class, null, null).getView().getRootView();

		assertEquals(4, ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount());
		// Row 3, the last of the four, is expected to be the battles-of-the-day entry.
		assertEquals(root.getContext().getString(R.string.politics_battles_of_the_day),
				Screens.text(Screens.row(root, R.id.listView, 3), R.id.list_item_text));
	}

	@Test
	public void anActiveWarShowsItsAggressorAndDefenderWithTheirPoints() {
		// The aggressor's 1200 military points are expected as "1 200"; the defender's 300 need no
		// separator.
		PoliticsActiveWarsEntity wars = Screens.parse("1", "{\"wars\":[{\"start\":\"01.03\",\"end\":\"08.03\","
				+ "\"aggressor\":{\"name\":\"Oaks\",\"militaryPoints\":1200,\"allianceRelationId\":4},"
				+ "\"defender\":{\"name\":\"Elms\",\"militaryPoints\":300,\"allianceRelationId\":2}}]}", PoliticsActiveWarsEntity.class);
		View row = Screens.row(Screens.show(PoliticsActiveWarsView.class, null, wars).getView().getRootView(), R.id.listView, 0);

		// The aggressor_view label carries the aggressor title for an active war.
		assertEquals(row.getContext().getString(R.string.politics_aggressor), Screens.text(row, R.id.aggressor_view));
		assertEquals("Oaks", Screens.text(row, R.id.aggressor_name));
		assertEquals("1 200", Screens.text(row, R.id.aggressor_mp));
		assertEquals("300", Screens.text(row, R.id.defender_mp));
		assertEquals("01.03", Screens.text(row, R.id.start_time));
	}

	@Test
	public void anEndedWarShowsItsWinnerAndLoser() {
		// Ended wars reuse the same row ids: the winner label goes in aggressor_view, and the
		// loser's name and war points go in defender_name and defender_mp.
		PoliticsEndedWarsEntity wars = Screens.parse("1", "{\"wars\":[{\"star\":\"01.02\",\"end\":\"08.02\","
				+ "\"winner\":{\"name\":\"Oaks\",\"warPoints\":50,\"allianceRelationId\":0},"
				+ "\"loser\":{\"name\":\"Elms\",\"warPoints\":7,\"allianceRelationId\":3}}]}", PoliticsEndedWarsEntity.class);
		View row = Screens.row(Screens.show(PoliticsEndedWarsView.class, null, wars).getView().getRootView(), R.id.listView, 0);

		assertEquals(row.getContext().getString(R.string.politics_winner), Screens.text(row, R.id.aggressor_view));
		assertEquals("Elms", Screens.text(row, R.id.defender_name));
		assertEquals("7", Screens.text(row, R.id.defender_mp));
		assertEquals("08.02", Screens.text(row, R.id.end_time));
	}

	@Test
	public void theBattlesOfTheDayShowTheirWinnerAndAddEachFurtherPage() {
		// isLastPage is false, which leaves room for a further page. netWorth 25000 is expected
		// after the net label and ": " as "25 000".
		PoliticsBattlesOfTheDayEntity battles = Screens.parse("1", "{\"isLastPage\":false,\"battles\":[{\"reportId\":5,"
				+ "\"winnerName\":\"Ann\",\"netWorth\":25000,\"date\":\"today\"}]}", PoliticsBattlesOfTheDayEntity.class);
		PoliticsBattlesOfTheDayView view = Screens.show(PoliticsBattlesOfTheDayView.class, null, battles);
		View root = view.getView().getRootView();

		View row = Screens.row(root, R.id.listView, 0);
		assertEquals("Ann", Screens.text(row, R.id.attack_text));
		assertEquals(root.getContext().getString(R.string.politics_battles_net) + ": 25 000", Screens.text(row, R.id.net_worth));

		// The second page is marked last and holds one battle. Bob is expected at row 1 with the
		// first battle kept at row 0, so this page is appended at the bottom.
		view.updateReceived(Screens.parse("1", "{\"isLastPage\":true,\"battles\":[{\"reportId\":6,\"winnerName\":\"Bob\"}]}",
				PoliticsBattlesOfTheDayEntity.class), null);
		assertEquals("Bob", Screens.text(Screens.row(root, R.id.listView, 1), R.id.attack_text));
	}

	@Test
	public void theInfluenceRangeNamesTheLordOfTheRealmAndRanksTheAlliances() {
		// Oaks is lord with allianceRelationId 4, and the lord's name is expected in the
		// influence-war colour. lordsFor is not checked.
		PoliticsInfluenceRangeEntity range = Screens.parse("1", "{\"currentLordsOfRealm\":\"Oaks\",\"lordsFor\":3600,"
				+ "\"allianceRelationId\":4,\"alliances\":[{\"name\":\"Oaks\",\"percent\":61.5,\"castles\":12},"
				+ "{\"name\":\"Elms\",\"percent\":20,\"castles\":3}]}", PoliticsInfluenceRangeEntity.class);
		View root = Screens.show(PoliticsInfluenceRangeView.class, null, range).getView().getRootView();

		assertEquals("Oaks", Screens.text(root, R.id.lord_name));
		assertEquals(root.getContext().getResources().getColor(R.color.TextColorInfluenceWar),
				((android.widget.TextView) root.findViewById(R.id.lord_name)).getCurrentTextColor());
		// The table's last child is expected to be the last alliance in the JSON, Elms with 3
		// castles; any header rows come before it.
		ViewGroup table = (ViewGroup) root.findViewById(R.id.basic_linear_layout);
		View elms = table.getChildAt(table.getChildCount() - 1);
		assertEquals("Elms", Screens.text(elms, R.id.alliance_view));
		assertEquals("3", Screens.text(elms, R.id.castle_view));
	}
}
