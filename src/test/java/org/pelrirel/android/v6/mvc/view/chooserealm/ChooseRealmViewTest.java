/*
 * Opens the realm chooser with a model of two player realms, one new realm, one babysat account
 * and one realm in maintenance. It checks each row's text and what tapping a row's button starts.
 * showRealms must run first because it sets the list field that row reads. Each login test gives
 * the server its answer, shows the realms, taps, and then calls mainGameStartedFor. That helper
 * waits for the started Intent and checks that it targets MainGameActivity with the expected view
 * class.
 */
package org.pelrirel.android.v6.mvc.view.chooserealm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.login.ScreenTest;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * The realm list: the player's realms, then a titled section each for new realms, babysat
 * accounts and realms in maintenance; a realm that has ended or is in vacation mode opens its own
 * screen in the main game activity, a new realm is joined and a babysat account's village opens.
 */
public class ChooseRealmViewTest extends ScreenTest {

	private ListView list;

	/**
	 * Passing no recycled view makes the adapter build a fresh row, so any position can be read
	 * whether or not it is laid out on screen.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private void showRealms() throws Exception {
		// Closes each realm object with a realmUrl pointing at this server and language en; the
		// maintenance realm West is written without it.
		String realm = ",\"realmUrl\":\"" + server.getBaseURL() + "\",\"languageInfo\":{\"code\":\"en\"}}";
		open(ChooseRealmView.class, null, parse(ChooseRealmEntity.class, "{\"playerRealms\":["
				+ "{\"id\":3,\"name\":\"North\",\"isRealmEnded\":true" + realm
				+ ",{\"id\":4,\"name\":\"South\",\"isInVacationMode\":true" + realm + "],"
				+ "\"newRealms\":[{\"id\":9,\"name\":\"Ninth\"" + realm + "],"
				+ "\"watchedPlayersRealms\":[{\"id\":5,\"userName\":\"Ann\",\"name\":\"East\"" + realm + "],"
				+ "\"realmsInMaintenance\":[{\"id\":6,\"name\":\"West\"}]}"));
		list = (ListView) view().getView().findViewById(R.id.choose_realm_listview);
	}

	private Intent mainGameStartedFor(Class<?> viewClass) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity removes the Intent from the queue, so each test reads it only
		// once.
		assertEquals(MainGameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(viewClass.getCanonicalName(), next.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		return next;
	}

	@Test
	public void eachRealmHasItsRowUnderItsSectionsTitle() throws Exception {
		showRealms();
		ListAdapter rows = list.getAdapter();
		// Two player realms, then a title and one row for each of the three sections: 2 + 3 × 2 =
		// 8 rows.
		assertEquals(8, rows.getCount());
		// The babysat row shows the account's userName, Ann, and not its realm name, East.
		String[] texts = { "North", "South", "New realms", "Ninth", "Babysat accounts", "Ann", "Realms in maintenance", "West" };
		int[] ids = { R.id.player_realm_name, R.id.player_realm_name, R.id.list_item_section_text, R.id.new_realm_name,
				R.id.list_item_section_text, R.id.babysat_player_name, R.id.list_item_section_text, R.id.maintenance_realm_name };
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], ((TextView) row(i).findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void anEndedRealmShowsTheEndOfTheRealm() throws Exception {
		// The answer for 1011 serves the ended realm North; the EndRealmView it starts carries
		// "send register and device" set to true.
		answer("1011", "{\"message\":\"The realm is won\"}");
		showRealms();
		row(0).findViewById(R.id.player_realm_login).performClick();
		assertTrue(mainGameStartedFor(EndRealmView.class)
				.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).getBoolean("send register and device"));
	}

	@Test
	public void aRealmInVacationModeShowsTheVacationScreen() throws Exception {
		answer("105", "{\"vacationModeEndDate\":\"tomorrow\"}");
		showRealms();
		row(1).findViewById(R.id.player_realm_login).performClick();
		mainGameStartedFor(VacationModeView.class);
	}

	@Test
	public void aNewRealmIsJoinedAndItsVillageOpens() throws Exception {
		answer("106", "{\"rulesId\":1}");
		showRealms();
		row(3).findViewById(R.id.new_realm_register).performClick();
		assertTrue(mainGameStartedFor(VillageView.class)
				.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).getBoolean("send register and device"));
	}

	@Test
	public void aBabysatAccountsVillageOpensForTheBabysitter() throws Exception {
		// The finally block resets the app's babysitter flag so that later tests do not start out
		// as babysitter.
		answer("107", "{\"rulesId\":1}");
		showRealms();
		try {
			row(5).findViewById(R.id.babysat_realm_login).performClick();
			// Unlike joining or ending, the babysitter's Intent carries no "send register and
			// device" key at all.
			assertFalse(mainGameStartedFor(VillageView.class)
					.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).containsKey("send register and device"));
			assertTrue(PelriRelV6App.isBabySitter());
		} finally {
			PelriRelV6App.setIsBabySitter(false);
		}
	}
}
