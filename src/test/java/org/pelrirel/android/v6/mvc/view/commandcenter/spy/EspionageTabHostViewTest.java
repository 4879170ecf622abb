/*
 * Tests the espionage tab host, which @Before opens on its all-targets tab from a canned "6017"
 * reply with two players and one alliance, storing the host and its view for each test. The tests
 * drive the screen against stub GameServer replies: spying on a listed player, recalling all spies
 * after a confirmation dialog, counter-espionage on the second tab and field scouting on the
 * third. Two more tests cover a countdown that must stop when the tab changes and an empty list
 * during a tutorial step. Each stub server is stopped in finally.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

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
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;
import org.pelrirel.android.v6.tutorial.action.TutorialActionFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class EspionageTabHostViewTest {

	private EspionageTabHostView host;
	private View root;

	@Before
	public void showTheTargets() throws Exception {
		host = Screens.show(EspionageTabHostView.class, null, "6017",
				"{\"users\":[{\"id\":3,\"name\":\"Ada\",\"distance\":9,\"points\":500,\"spyCount\":4},"
				+ "{\"id\":4,\"name\":\"Bo\",\"distance\":2,\"points\":50}],"
				+ "\"alliances\":[{\"id\":6,\"name\":\"North\",\"distance\":5}],"
				+ "\"canRecallAllSpies\":true,\"isLastPage\":true}",
				EspionageAllTabEntity.class);
		root = host.getView();
	}

	@Test
	public void spyingOnAPlayerOfTheListShowsHisHoldings() throws Exception {
		ListView list = (ListView) root.findViewById(R.id.listView);
		// Two players and one alliance give three rows.
		assertEquals(3, list.getAdapter().getCount());
		GameServer server = Screens.server("6028", "{\"haveSpiesInfiltrated\":true,\"level\":4,"
				+ "\"user\":{\"id\":3,\"name\":\"Ada\",\"points\":500},"
				+ "\"holdings\":[{\"id\":11,\"missionId\":8,\"spyState\":1},{\"id\":12,\"missionId\":9,\"spyState\":0}]}");
		FragmentManager fragments = host.getFragmentManager();
		try {
			// The row is found by its tag, the adapter's item at position 0; the reply answers for
			// user 3, Ada.
			list.findViewWithTag(list.getAdapter().getItem(0)).performClick();
			Screens.waitFor(() -> AllianceScreen.shown(host.getActivity()) instanceof EspionageView);
		} finally {
			server.stop();
		}
		View espionage = AllianceScreen.shown(host.getActivity()).getView();
		assertEquals("Ada", ((TextView) espionage.findViewById(R.id.espionage_name_txt_v)).getText().toString());
		// Two holdings in the reply give two grid cells.
		assertEquals(2, ((GridView) espionage.findViewById(R.id.espionage_holdings_grid_v)).getAdapter().getCount());
	}

	@Test
	public void retreatsAllSpiesOnceConfirmed() throws Exception {
		View retreatAll = root.findViewById(R.id.espionage_retreat_all_btn);
		// Shown because the @Before reply sets canRecallAllSpies.
		assertEquals(View.VISIBLE, retreatAll.getVisibility());

		GameServer server = Screens.server("6060", "{\"success\":true}");
		try {
			retreatAll.performClick();
			// Running the main looper commits the confirmation dialog, so findFragmentByTag can
			// return it.
			shadowOf(Looper.getMainLooper()).idle();
			DialogFragment confirmation = (DialogFragment) host.getFragmentManager().findFragmentByTag("confirmation_dialog");
			confirmation.getDialog().findViewById(111).performClick();
			Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
		} finally {
			server.stop();
		}
		// After the successful recall, the button is hidden.
		assertEquals(View.GONE, retreatAll.getVisibility());
		assertEquals(host.getString(R.string.command_center_successful_retreat_all_spies), ((TextView) ShadowToast
				.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
	}

	@Test
	public void counterEspionageDrivesOutTheSpiesInAHolding() throws Exception {
		// Prefix shared by both replies. "6042" closes it with one infiltrated player and "6043"
		// with none, so the second load has no player row.
		String holding = "{\"holdings\":[{\"id\":11,\"type\":1,\"number\":2,\"counterEspionageLevel\":3,"
				+ "\"defendingSpyCount\":5,\"infiltratedUsers\":[";
		GameServer server = Screens.server("6042", holding + "{\"missionId\":8,\"id\":3,\"name\":\"Ada\","
				+ "\"spyCount\":4,\"espionageLevel\":2}]}]}", "6043", holding + "]}]}");
		try {
			((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildAt(1).performClick();
			// Screens.shown gives null while no view with that id is shown, so the wait ends once
			// the player row is drawn.
			Screens.waitFor(() -> Screens.shown(root, R.id.counter_espionage_name) != null);
			assertEquals("Ada", ((TextView) Screens.shown(root, R.id.counter_espionage_name)).getText().toString());
			// The 5 comes from the holding's defendingSpyCount.
			assertEquals("5", ((TextView) Screens.shown(root, R.id.counter_espionage_defensive_spies)).getText()
					.toString());

			// The click leads to the "6043" reply without infiltrated players, so the row
			// disappears while the holding's name stays shown.
			Screens.shown(root, R.id.counter_espionage_btn).performClick();
			Screens.waitFor(() -> Screens.shown(root, R.id.counter_espionage_name) == null);
		} finally {
			server.stop();
		}
		assertEquals(null, Screens.shown(root, R.id.counter_espionage_name));
		assertEquals(View.VISIBLE, Screens.shown(root, R.id.counter_espionage_holding_name).getVisibility());
	}

	@Test
	public void spiesFromTheFieldAreSentScouting() throws Exception {
		// Before the move, 10 spies are on the field; after moving 4, the reply shows 10 − 4 = 6
		// on the field and 4 scouting.
		GameServer server = Screens.server("6044", "{\"isGoldPositive\":true,\"spiesOnField\":10}",
				"6056", "{\"isGoldPositive\":true,\"spiesOnField\":6,\"spiesScouting\":4}");
		View window = root.getRootView();
		try {
			((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildAt(2).performClick();
			// Child 2 opens the scouting tab; the wait ends once the first reply's 10 is shown.
			Screens.waitFor(() -> "10".equals(shownText(window, R.id.scouting_units_on_field)));
			Screens.shown(window, R.id.scouting_units_on_field_arrow).performClick();
			((CustomSlider) Screens.shown(window, R.id.scouting_slider)).setValue(4);
			Screens.shown(window, R.id.scouting_move_btn).performClick();
			Screens.waitFor(() -> "4".equals(shownText(window, R.id.scouting_units)));
		} finally {
			server.stop();
		}
		assertEquals("6", shownText(window, R.id.scouting_units_on_field));
		assertEquals("4", shownText(window, R.id.scouting_units));
	}

	@Test
	public void theScoutingCountdownStopsWhenAnotherTabIsOpened() throws Exception {
		// The report is due in 90 seconds; the "6017" reply serves the reload of the first tab
		// opened later.
		GameServer server = Screens.server("6044", "{\"isFieldIntelligenceUndergoing\":true,"
				+ "\"newReportAvailableIn\":90,\"spiesScouting\":4}", "6017", "{\"users\":[],\"isLastPage\":true}");
		View window = root.getRootView();
		// Declared outside try so the view can still be read after the server stops.
		TextView countdown;
		try {
			((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildAt(2).performClick();
			Screens.waitFor(() -> Screens.shown(window, R.id.scouting_new_report) != null);
			countdown = (TextView) Screens.shown(window, R.id.scouting_new_report);
			// Two seconds pass with the scouting tab open, letting the countdown run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildAt(0).performClick();
			Screens.waitFor(() -> Screens.shown(window, R.id.scouting_new_report) == null);
		} finally {
			server.stop();
		}
		// The text is read once, then three more seconds pass; an unchanged text shows the
		// countdown no longer updates.
		String shown = countdown.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, countdown.getText().toString());
	}

	@Test
	public void theSpyStepOpensAnEmptyListOnceItsMissionIsSent() throws Exception {
		try {
			// The reply carries a SpyNpc tutorial step whose spy mission is already sent; with no
			// users, the list must open empty.
			EspionageTabHostView empty = Screens.show(EspionageTabHostView.class, null, "6017",
					"{\"users\":[],\"isLastPage\":true,\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,"
					+ "\"stepName\":\"SpyNpc\",\"stepIndex\":10,\"state\":1,\"spyMissionSent\":true}}}",
					EspionageAllTabEntity.class);
			assertEquals(0, ((ListView) empty.getView().findViewById(R.id.listView)).getAdapter().getCount());
		} finally {
			// Clears tutorial action state in finally so it does not carry into later tests.
			TutorialActionFactory.clearActionState();
		}
	}

	/**
	 * Returns the text of a shown view, or null when none is shown, so wait conditions can compare
	 * against a constant with equals.
	 */
	private static String shownText(View window, int id) {
		View view = Screens.shown(window, id);
		return view == null ? null : ((TextView) view).getText().toString();
	}
}
