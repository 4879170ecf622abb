/*
 * Covers the settings list and the screens it leads to: block list, babysitters, babysitter log,
 * council of principals and volume. A GameServer runs for each test. Screens are opened through
 * Screens with parsed entities, and replies are queued before the click that sends them. A click
 * opens a new fragment instead of changing the one the test holds, so the current screen is read
 * through front(). openItem reaches a settings entry by position and checks its title first.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersLogView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabHostView;
import org.pelrirel.android.v6.mvc.view.settings.blocklist.BlockListView;
import org.pelrirel.android.v6.mvc.view.social.Screens;

/** The settings: their list, the block list, the council of principals, the volume, the babysitters and their log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class SettingsViewTest {

	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = Screens.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static ListView list(Fragment view, int id) {
		return (ListView) view.getView().findViewById(id);
	}

	/**
	 * Returns the fragment the activity shows now. This changes as clicks open screens, so callers
	 * ask again rather than keep an old one.
	 */
	private static Fragment front(Fragment view) {
		return AllianceScreen.shown(view.getActivity());
	}

	@Test
	public void theSettingsOfferWhatTheAccountHasAndTheBlockListUnblocksAPlayer() throws Exception {
		// With the change-email, change-password and babysit flags all set, the list has 9
		// entries, and entry 6 is the block list.
		SettingsView view = Screens.open(SettingsView.class, Screens.parse("308", "{\"serverTime\":3600,"
				+ "\"hasChangeEmail\":true,\"hasChangePassword\":true,\"hasBabysit\":true,\"babysitterVisitCount\":2}",
				SettingsEntity.class), null);
		ListView settings = list(view, R.id.listView);
		assertEquals(9, settings.getAdapter().getCount());
		View blockList = settings.getAdapter().getView(6, null, settings);
		assertEquals(view.getString(R.string.settings_blocked_list), text(blockList, R.id.list_item_text));

		Screens.answer("3085", "{\"players\":[{\"playerId\":8,\"playerName\":\"Eve\"},{\"playerId\":9,\"playerName\":\"Bob\"}]}");
		// Position and id are both 6. The block-list reply is already queued.
		settings.performItemClick(blockList, 6, 6);
		assertTrue(Screens.await(() -> front(view) instanceof BlockListView));
		ListView blocked = list(front(view), R.id.listView);
		assertEquals(2, blocked.getAdapter().getCount());
		// Row 1 is Bob, the second player in the reply.
		View bob = blocked.getAdapter().getView(1, null, blocked);
		assertEquals("Bob", text(bob, R.id.block_list_name));

		// The unblock reply keeps only Eve, so the count goes from 2 to 1 once it is handled.
		Screens.answer("3086", "{\"players\":[{\"playerId\":8,\"playerName\":\"Eve\"}]}");
		bob.findViewById(R.id.block_list_button).performClick();
		assertTrue(Screens.await(() -> blocked.getAdapter().getCount() == 1));
	}

	@Test
	public void theBabysittersListBothSidesAndABabysitterIsRemoved() throws Exception {
		Bundle params = new Bundle();
		// Tab 1 shows the babysitters list.
		params.putInt(BabysittersTabHostView.ARG_SELECTED_TAB, 1);
		BabysittersTabHostView view = Screens.open(BabysittersTabHostView.class, Screens.parse("3087",
				"{\"babysitters\":[{\"id\":3,\"name\":\"Ann\",\"hasFullRights\":true}],\"babysatAccounts\":[{\"id\":4,\"name\":\"Bob\"}]}",
				BabysittersEntity.class), params);
		ListView babysitters = list(view, R.id.babysitters_listview);
		// One babysitter and one babysat account give 4 rows.
		assertEquals(4, babysitters.getAdapter().getCount());

		// The reply to removing the babysitter keeps only the babysat account, and the count drops
		// from 4 to 2.
		Screens.answer("3093", "{\"babysatAccounts\":[{\"id\":4,\"name\":\"Bob\"}]}");
		babysitters.getAdapter().getView(1, null, babysitters).findViewById(R.id.my_babysitters_remove_button).performClick();
		assertTrue(Screens.await(() -> babysitters.getAdapter().getCount() == 2));
	}

	@Test
	public void aBabysitterIsInvitedWithThePlayerPickedInTheSearch() throws Exception {
		BabysittersTabHostView view = Screens.open(BabysittersTabHostView.class, Screens.parse("3088",
				"{\"Rules\":\"Be nice\",\"canInviteMoreBabysitters\":true}", BabysittersInviteEntity.class), null);
		// Clicking the name field opens the player search instead of editing the name in place.
		view.getView().findViewById(R.id.babysitter_invite_name_et).performClick();
		assertTrue(Screens.await(() -> front(view) instanceof PlayersSearchView));
		// Idles so the search view is ready before its field is used.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment search = front(view);
		Screens.answer("346", "{\"users\":[{\"id\":6,\"name\":\"Bob\"}]}");
		((TextView) search.getView().findViewById(R.id.search)).setText("Bo");
		// Two seconds of looper time pass the search's typing pause, so the request is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView results = list(search, R.id.players_alliances_list_view_results);
		// One user gives two rows, and position 1 is picked.
		assertTrue(Screens.await(() -> results.getAdapter().getCount() == 2));
		results.performItemClick(null, 1, 0);
		// The pick returns to the invite view. Idling then lets the picked name reach the field.
		assertTrue(Screens.await(() -> front(view) == view));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bob", text(view.getView(), R.id.babysitter_invite_name_et));

		Screens.answer("3094", "{\"canInviteMoreBabysitters\":true,\"messages\":[{\"type\":1,\"text\":\"Invited\"}]}");
		view.getView().findViewById(R.id.babysitter_invite_send_invitation).performClick();
		// The rights field reads the "full" string right after the click, before the reply's toast
		// is awaited.
		assertEquals(view.getString(R.string.full), text(view.getView(), R.id.babysitter_invite_rights_et));
		assertTrue(Screens.await(() -> ShadowToast.getLatestToast() != null));
	}

	@Test
	public void theBabysittersLogListsTheVisits() {
		BabysittersLogView view = Screens.open(BabysittersLogView.class, Screens.parse("3095",
				"{\"babysitters\":[{\"name\":\"Ann\",\"date\":\"1.1.\"},{\"name\":\"Bob\",\"date\":\"2.1.\"}]}",
				BabysittersLogEntity.class), null);
		ListView log = list(view, R.id.listView);
		assertEquals(2, log.getAdapter().getCount());
		// Row 1 is Bob's visit, with the date copied as given.
		assertEquals("2.1.", text(log.getAdapter().getView(1, null, log), R.id.babysitter_log_date));
	}

	/**
	 * Opens the settings list from an entity with only serverTime, so positions differ from the
	 * nine-entry list. The title check fails early if the position no longer points at the wanted
	 * entry. Returns the settings view, not the opened screen; callers find that screen with
	 * front().
	 */
	private static Fragment openItem(int position, int title) throws Exception {
		SettingsView view = Screens.open(SettingsView.class, Screens.parse("308", "{\"serverTime\":3600}", SettingsEntity.class), null);
		ListView settings = list(view, R.id.listView);
		View item = settings.getAdapter().getView(position, null, settings);
		assertEquals(view.getString(title), text(item, R.id.list_item_text));
		settings.performItemClick(item, position, position);
		return view;
	}

	@Test
	public void theCouncilOfPrincipalsShowsItsNextMeetingAndIsMovedForward() throws Exception {
		// Queued before openItem, because the click on the entry sends the council request.
		Screens.answer("3080", "{\"isTimeShiftingPossible\":true,\"dateOfNextMeeting\":\"12:00\",\"availableDiamonds\":30}");
		Fragment view = openItem(3, R.string.settings_council_of_principals);
		assertTrue(Screens.await(() -> front(view) instanceof CouncilOfPrincipals));
		View council = front(view).getView();
		assertEquals("12:00", text(council, R.id.tv_time_to_council));

		// Moving forward answers with an earlier meeting and fewer diamonds. The time is read from
		// a fresh front() view each poll.
		Screens.answer("3084", "{\"isTimeShiftingPossible\":true,\"dateOfNextMeeting\":\"11:00\",\"availableDiamonds\":20}");
		council.findViewById(R.id.btn_move_forward).performClick();
		assertTrue(Screens.await(() -> "11:00".equals(text(front(view).getView(), R.id.tv_time_to_council))));
	}

	@Test
	public void theVolumeIsMutedAndTheLevelsComeBackUnmuted() throws Exception {
		// The volume screen opens without any queued reply.
		Fragment view = openItem(0, R.string.volume_control);
		assertTrue(Screens.await(() -> front(view) instanceof VolumeSettings));
		View volume = front(view).getView();
		SeekBar music = (SeekBar) volume.findViewById(R.id.sbMusicVol);
		CheckBox mute = (CheckBox) volume.findViewById(R.id.cbMute);
		// Music starts at 50. Muting sets it to 0, and unmuting brings back the earlier 50.
		assertEquals(50, music.getProgress());
		mute.setChecked(true);
		assertEquals(0, music.getProgress());
		mute.setChecked(false);
		assertEquals(50, music.getProgress());
	}
}
