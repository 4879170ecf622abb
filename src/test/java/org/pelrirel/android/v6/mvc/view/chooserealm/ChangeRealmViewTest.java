/*
 * Opens the change-realm screen with two realms, taps login on the second one, and checks the
 * result. The next started activity must target VillageView, the app's base URL must become that
 * realm's realmUrl, and id 7 must be stored as the last realm. ScreenTest supplies the server,
 * answer, open, parse, view, activity and waitFor used here.
 */
package org.pelrirel.android.v6.mvc.view.chooserealm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.view.login.ScreenTest;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/** Changing the realm: another of the player's realms is loaded from its own address and opens. */
public class ChangeRealmViewTest extends ScreenTest {

	@Test
	public void theChosenRealmIsLoadedFromItsAddressAndItsVillageOpens() throws Exception {
		// A path under the server's own URL keeps requests on this server while still differing
		// from the current base URL, so the change is visible.
		String realmUrl = server.getBaseURL() + "realm7/";
		answer("105", "{\"rulesId\":1}");
		open(ChangeRealmView.class, null, parse(ChooseRealmEntity.class, "{\"playerRealms\":[{\"id\":3,\"name\":\"North\"},"
				+ "{\"id\":7,\"name\":\"South\",\"realmUrl\":\"" + realmUrl + "\",\"languageInfo\":{\"code\":\"en\"}}]}"));
		ListView list = (ListView) view().getView().findViewById(R.id.choose_realm_listview);
		// Position 1 is South, the only realm with a realmUrl and a language.
		list.getAdapter().getView(1, null, list).findViewById(R.id.player_realm_login).performClick();

		// waitFor polls until an activity has been started, since the login answer arrives
		// asynchronously.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VillageView.class.getCanonicalName(), next.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		assertEquals(realmUrl, PelriRelV6App.getBaseURL());
		assertEquals(7, SharedPreferencesUtil.getLastRealmId());
	}
}
