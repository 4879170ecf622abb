/*
 * Drives the ranking tab host in Robolectric against a local GameServer that each test starts in
 * setup and stops in teardown. Each test opens the host with an entity parsed from JSON and a
 * Bundle whose ARG_SELECTED_TAB picks the tab; an empty Bundle gives the players list. Rows are
 * built straight from the list's adapter, and clicks on row views open dialogs. A reply is queued
 * through Screens.answer before the click that needs it. Dialogs are looked up by tag only after
 * waiting or idling the main looper, because their fragment transactions run later.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.view.profile.BattlesOfTheDayDialog;
import org.pelrirel.android.v6.mvc.view.social.Screens;

/** The rankings: players, alliances and wonders, and the dialogs opened from their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class RankingTabHostViewTest {

	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = Screens.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reads a TextView's text by id under root. It throws ClassCastException if the id names
	 * another view type, and NullPointerException if no view has that id.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void thePlayersRankingListsThePlayersAndAPlayerOpensHisShortProfile() throws Exception {
		// Two players: Ann without an alliance, and Bob in alliance 4, "Owls". userRank and
		// isMyRankAvailable are set but are not asserted here.
		RankingTabHostView view = Screens.open(RankingTabHostView.class, Screens.parse("341",
				"{\"isMyRankAvailable\":true,\"userRank\":2,\"currentPage\":1,\"players\":["
				+ "{\"id\":5,\"rank\":1,\"name\":\"Ann\",\"points\":70,\"ioLevel\":3,\"playerDescription\":\"\"},"
				+ "{\"id\":6,\"rank\":2,\"name\":\"Bob\",\"points\":60,\"allianceId\":4,\"allianceName\":\"Owls\",\"playerDescription\":\"\"}]}",
				RankingPlayersEntity.class), new Bundle());
		ListView list = (ListView) view.getView().findViewById(R.id.rankings_list);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is Bob. For a player, the third column shows the alliance name.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Bob", text(row, R.id.player_name));
		assertEquals("Owls", text(row, R.id.ranking_third_column));

		// The short-profile reply is queued before the click. The dialog shows up only after that
		// reply, so it is awaited rather than looked up at once.
		Screens.answer("393", "{\"canInvite\":true,\"player\":{\"name\":\"Bob\",\"allianceName\":\"Owls\",\"points\":60,"
				+ "\"ioLevelInfo\":{\"level\":7,\"experience\":30,\"experienceToNextLevel\":90}}}");
		row.findViewById(R.id.player_name).performClick();
		assertTrue(Screens.await(() -> view.getFragmentManager().findFragmentByTag(RankingPlayersDialog.TAG) != null));
		DialogFragment dialog = (DialogFragment) view.getFragmentManager().findFragmentByTag(RankingPlayersDialog.TAG);
		// The name field is read from the dialog window's decor view, since the dialog's content
		// is not under the host's view.
		assertEquals("Bob", text(dialog.getDialog().getWindow().getDecorView(), R.id.player_profile_tv_name));
	}

	@Test
	public void thePlayersStatusColumnsOpenTheirMedalsAndBattlesOfTheDay() {
		// Bob has one medal of type 3 and two battles of the day. The second battle has no enemy
		// name, so only the adapter count shows that both rows are kept.
		RankingTabHostView view = Screens.open(RankingTabHostView.class, Screens.parse("341", "{\"currentPage\":1,\"players\":["
				+ "{\"id\":6,\"rank\":2,\"name\":\"Bob\",\"playerDescription\":\"\",\"showMedalType\":3,"
				+ "\"medals\":[{\"medalType\":3,\"description\":\"Brave\"}],"
				+ "\"battlesOfTheDayCount\":2,\"battlesOfTheDay\":[{\"enemy\":\"Cid\",\"points\":4},{\"points\":5}]}]}",
				RankingPlayersEntity.class), new Bundle());
		// The second fragment in the host's fragment manager is taken as the players list view.
		RankingPlayersView players = (RankingPlayersView) view.getFragmentManager().getFragments().get(1);
		// Two right swipes are made before the row is built. The medals and battles_of_the_day
		// views clicked below are taken from that row.
		players.onSwipeRigth();
		players.onSwipeRigth();
		ListView list = (ListView) view.getView().findViewById(R.id.rankings_list);
		View row = list.getAdapter().getView(0, null, list);

		row.findViewById(R.id.battles_of_the_day).performClick();
		// Two battles in the entity give two rows, and row 0 shows the enemy Cid.
		ListView battles = dialogList(view);
		assertEquals(2, battles.getAdapter().getCount());
		assertEquals("Cid", text(battles.getAdapter().getView(0, null, battles), R.id.name));

		// dialogList also finds the medals dialog under BattlesOfTheDayDialog.TAG. Its single row
		// matches the single medal.
		row.findViewById(R.id.medals).performClick();
		assertEquals(1, dialogList(view).getAdapter().getCount());
	}

	/**
	 * Idles the looper so the dialog's fragment transaction has run, then takes its listView1. It
	 * then dismisses the dialog and idles again, so a later lookup by the same tag cannot return
	 * this dialog. The returned list keeps its adapter after dismissal, so callers can still count
	 * its rows.
	 */
	private static ListView dialogList(RankingTabHostView view) {
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) view.getFragmentManager().findFragmentByTag(BattlesOfTheDayDialog.TAG);
		ListView list = (ListView) dialog.getDialog().getWindow().getDecorView().findViewById(R.id.listView1);
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/**
	 * Builds the arguments that select a tab. The tests use 1 for alliances and 2 for wonders.
	 */
	private static Bundle tab(int index) {
		Bundle params = new Bundle();
		params.putInt(RankingTabHostView.ARG_SELECTED_TAB, index);
		return params;
	}

	@Test
	public void theAlliancesRankingListsTheAlliancesAndAnAllianceOpensItsDialog() throws Exception {
		// One alliance, Owls, with 12 members. In this tab the name goes into player_name and the
		// member count into the third column.
		RankingTabHostView view = Screens.open(RankingTabHostView.class, Screens.parse("342",
				"{\"currentPage\":1,\"alliances\":[{\"id\":4,\"rank\":1,\"name\":\"Owls\",\"memberCount\":12,\"points\":900}]}",
				RankingAlliancesEntity.class), tab(1));
		ListView list = (ListView) view.getView().findViewById(R.id.rankings_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Owls", text(row, R.id.player_name));
		assertEquals("12", text(row, R.id.ranking_third_column));

		// The alliance reply is queued before the click that opens RankingAllianceDialog. The
		// dialog is awaited, then its members field is read as 12.
		Screens.answer("394", "{\"alliance\":{\"name\":\"Owls\",\"points\":900,\"memberCount\":12}}");
		row.findViewById(R.id.player_name).performClick();
		assertTrue(Screens.await(() -> view.getFragmentManager().findFragmentByTag(RankingAllianceDialog.TAG) != null));
		DialogFragment dialog = (DialogFragment) view.getFragmentManager().findFragmentByTag(RankingAllianceDialog.TAG);
		assertEquals("12", text(dialog.getDialog().getWindow().getDecorView(), R.id.dialog_ranking_alliance_tv_members));
	}

	@Test
	public void theWondersRankingShowsTheWonderAndItsBuilders() {
		// Wonder Obelisk, with one builder, Ann, at level 3 and 1200 points.
		RankingTabHostView view = Screens.open(RankingTabHostView.class, Screens.parse("343",
				"{\"wonderName\":\"Obelisk\",\"wonderBonus\":\"+5% gold\",\"playersRanking\":["
				+ "{\"wonderLevel\":3,\"playerName\":\"Ann\",\"userId\":5,\"playerPoints\":1200,\"allianceName\":\"Owls\"}]}",
				RankingWondersEntity.class), tab(2));
		View root = view.getView();
		assertEquals("Obelisk", text(root, R.id.wonder_name));
		ListView list = (ListView) root.findViewById(R.id.players_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Ann", text(row, R.id.player));
		// 1200 points are shown as "1 200", with a space between thousands.
		assertEquals("1 200", text(row, R.id.points));
	}
}
