/*
 * Drives the profile tab host through the social Screens helpers. host builds the params (selected
 * tab, own or other profile, a fromRanking entry) and opens the screen with a MyProfileTabEntity
 * parsed for method 375. The tests then read the rendered tabs, rows and dialogs. Most tests only
 * inspect what the model renders. The report test also takes the server from Screens, registers
 * the method 377 reply before confirming, waits for the shown screen to carry the reported state,
 * and stops the server in finally.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.social.Screens;

/** The profile: its tabs, the main tab showing the player, its dialogs, the levels and the rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MyProfileTabHostViewTest {

	/**
	 * An own profile at level 4 with 50 of 80 experience, shown as "50 / 80". It ends in "true}}"
	 * from canReportDescription, which the report test replaces to build the reported profile.
	 */
	private static final String PROFILE = "{\"isOwnProfile\":true,\"userName\":\"Ann\",\"points\":1200,"
			+ "\"militaryRank\":\"Captain\",\"ioLevelInfo\":{\"level\":4,\"experience\":50,\"experienceToNextLevel\":80},"
			+ "\"descriptionInfo\":{\"description\":\"Hi\",\"imageUrl\":\"http://h/a.png\",\"canReportDescription\":true}}";

	/**
	 * Returns just the root view of the host that host() opens.
	 */
	private static View open(boolean own, int tab, String profile) {
		return host(own, tab, profile).getView();
	}

	private static MyProfileTabHostView host(boolean own, int tab, String profile) {
		Bundle params = new Bundle();
		params.putInt(MyProfileTabHostView.ARG_SELECTED_TAB, tab);
		// Every profile opened here carries fromRanking set to "yes".
		params.putString("fromRanking", "yes");
		params.putBoolean(MyProfileTabHostView.PARAM_IS_OWN_PROFILE, own);
		return Screens.open(MyProfileTabHostView.class, Screens.parse("375", profile, MyProfileTabEntity.class), params);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theOwnProfileShowsThePlayerOnTheMainTabOfThree() {
		View root = open(true, 0, PROFILE);
		// An own profile has three tab buttons.
		assertEquals(3, ((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildCount());
		assertEquals("Ann", text(root, R.id.player_profile_tv_name));
		// 1200 points read "1 200", with the thousands separated by a space.
		assertEquals("1 200", text(root, R.id.player_profile_tv_points));
		assertEquals("Captain", text(root, R.id.rank_word));
		assertEquals("Hi", text(root, R.id.player_profile_et_description));
		assertEquals("4", text(root, R.id.progress_level_badge));
		assertEquals("50 / 80", text(root, R.id.progress_level_text));
	}

	@Test
	public void anotherPlayersProfileHasNoAssetsTabButOffersAReport() {
		View root = open(false, 0, PROFILE);
		// Another player's profile has two tab buttons, one fewer than the own profile.
		assertEquals(2, ((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildCount());
		ArrayList<View> report = new ArrayList<>();
		// canReportDescription is true, so exactly one view carries the report text.
		root.findViewsWithText(report, root.getContext().getString(R.string.profile_desctioption_report), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, report.size());
	}

	@Test
	public void theLevelsTabListsTheLevelHistoryUnderItsHeader() {
		// Two history entries, the second locked.
		View root = open(true, MyProfileTabHostView.TAB_LEVELS, "{\"ioLevelInfo\":{\"level\":2},\"ioLevelBonuses\":{\"levelHistory\":["
				+ "{\"level\":1,\"experience\":0},{\"level\":2,\"experience\":40,\"isLocked\":true}]}}");
		ListView list = (ListView) root.findViewById(R.id.listView);
		// Three rows: the header plus the two history entries.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("2", text(row, R.id.profile_levels_tv_level));
		// The locked level 2 entry shows its dim overlay.
		assertEquals(View.VISIBLE, row.findViewById(R.id.profile_levels_dim).getVisibility());
	}

	@Test
	public void theAssetsTabLetsOnlyTheUnlockedRewardsBeDownloaded() {
		// One wallpaper and one music track. The track carries notAvailable, which marks it as
		// locked.
		View root = open(true, 2, "{\"ioLevelDigitalRewards\":{\"pic\":[{\"name\":\"x\",\"url\":[\"http://h/p/a/720x1280.jpg\"]}],"
				+ "\"music\":[{\"name\":\"Song\",\"notAvailable\":\"Level 5\",\"url\":\"http://h/m.mp3\"}]}}");
		ListView list = (ListView) root.findViewById(R.id.listView);
		// Row 0 pairs the first wallpaper with the first track.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Song", text(row, R.id.item_profile_assets_track_name));
		assertTrue(row.findViewById(R.id.item_profile_assets_btn_download_wallpaper).isEnabled());
		// The wallpaper can be downloaded, but the locked track cannot.
		assertFalse(row.findViewById(R.id.item_profile_assets_btn_download_music).isEnabled());
	}

	@Test
	public void aWallpaperWithoutASoundtrackIsStillListed() {
		// Two wallpapers but only one track, which is unlocked.
		View root = open(true, 2, "{\"ioLevelDigitalRewards\":{\"pic\":[{\"name\":\"x\",\"url\":[\"http://h/p/a/720x1280.jpg\"]},"
				+ "{\"name\":\"y\",\"url\":[\"http://h/p/b/720x1280.jpg\"]}],\"music\":[{\"name\":\"Song\",\"url\":\"http://h/m.mp3\"}]}}");
		ListView list = (ListView) root.findViewById(R.id.listView);
		// Row 1 holds the second wallpaper, which has no track to pair with.
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(row.findViewById(R.id.item_profile_assets_btn_download_wallpaper).isEnabled());
		// With no track in the row, its music button is disabled even though the only track is
		// unlocked.
		assertFalse(row.findViewById(R.id.item_profile_assets_btn_download_music).isEnabled());
	}

	/**
	 * Returns the first view whose text matches the string resource, or null. This lets await use
	 * it as a presence check.
	 */
	private static View button(View root, int text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, root.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void aMedalShowsItsDescription() {
		// Inserts a medals array right after isOwnProfile, so the rest of the profile stays the
		// same.
		MyProfileTabHostView view = host(true, 0, PROFILE.replace("{\"isOwnProfile\":true,",
				"{\"isOwnProfile\":true,\"medals\":[{\"id\":1,\"medalType\":1,\"description\":\"First blood\"}],"));
		GridView medals = (GridView) view.getView().findViewById(R.id.gridView);
		medals.getAdapter().getView(0, null, medals).findViewById(R.id.player_medal_iv).performClick();
		// The medal's description appears in medal_info of the dialog under MedalDialog.TAG.
		assertEquals("First blood", Screens.dialogText(view, MedalDialog.TAG, R.id.medal_info));
	}

	@Test
	public void aReportedDescriptionIsSentAndTheProfileComesBackReported() throws Exception {
		// The server is taken before the screen opens and is stopped in finally even when an
		// assertion fails.
		GameServer server = Screens.server();
		try {
			// Another player's profile, so the report button is shown.
			MyProfileTabHostView view = host(false, 0, PROFILE);
			button(view.getView(), R.string.profile_desctioption_report).performClick();
			// Idling lets the report dialog be added before it is looked up by tag.
			shadowOf(Looper.getMainLooper()).idle();
			DialogFragment dialog = (DialogFragment) view.getFragmentManager().findFragmentByTag(ReportAbuseDialog.TAG);
			// Registered before confirming: the same profile with canReportDescription false.
			Screens.answer("377", PROFILE.replace("true}}", "false}}"));
			dialog.getDialog().findViewById(ReportAbuseDialog.REPORT_DESCRIPTION).performClick();
			// The shown screen is looked up again on each poll, since the activity may show a new
			// fragment once the reply arrives.
			assertTrue(Screens.await(() -> button(AllianceScreen.shown(view.getActivity()).getView(),
					R.string.profile_desctioption_reported) != null));
			// After reporting, the button reads reported and is disabled.
			assertFalse(button(AllianceScreen.shown(view.getActivity()).getView(), R.string.profile_desctioption_reported).isEnabled());
			ArrayList<View> messageButtons = new ArrayList<>();
			AllianceScreen.shown(view.getActivity()).getView().findViewsWithText(messageButtons,
					view.getString(R.string.profile_other_player_write_message), View.FIND_VIEWS_WITH_TEXT);
			// The write message button is still present, exactly once.
			assertEquals(1, messageButtons.size());
			// The report dialog is dismissed after the report is sent.
			assertFalse(dialog.isAdded());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aWallpaperOpensInFull() {
		MyProfileTabHostView view = host(true, 2, "{\"ioLevelDigitalRewards\":{\"pic\":[{\"name\":\"x\",\"url\":[\"http://h/p/a/720x1280.jpg\"]}],"
				+ "\"music\":[{\"name\":\"Song\",\"url\":\"http://h/m.mp3\"}]}}");
		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		// Tapping the wallpaper image opens the wallpaper_dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_profile_assets_iv_wallpaper).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) view.getFragmentManager().findFragmentByTag("wallpaper_dialog");
		assertTrue(dialog.getDialog().isShowing());
		// The full view loads its image through a URLImageView.
		assertTrue(dialog.getDialog().findViewById(R.id.dialog_wallpaper_iv) instanceof URLImageView);
	}
}
