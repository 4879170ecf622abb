/*
 * Tests the store-state subclasses: where each one sends the user for the app page, which context
 * type each one declares, and that a failed Google Play setup clears the billing flag. The
 * language is fixed to English before each test, because the toast text is compared with a string
 * resource.
 */
package org.pelrirel.android.v6.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

@RunWith(RobolectricTestRunner.class)
public class AppStoreStateTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startInEnglish() {
		PelriRelV6App.setLanguage("en");
	}

	@Test
	public void theAppPageOpensInTheStoreOrOnItsWebPageOrNotAtAll() {
		// The activity is only built, not set up, because recording a started intent needs no
		// lifecycle.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Google Play opens a market: link, and Opera opens a web page.
		new GooglePlayStoreState().goToAppPage(activity);
		assertEquals("market://details?id=org.pelrirel.android.v6",
				shadowOf(activity).getNextStartedActivity().getDataString());

		new OperaAppStoreState().goToAppPage(activity);
		assertEquals("http://android.apps.opera.com/imperia_online.html",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Xiaomi starts nothing and shows the unexpected-error toast instead.
		new XiaomiAppStoreState().goToAppPage(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(app.getString(R.string.ui_unexpected_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theContextTypeThatAStoreIsSetUpWithComesFromTheSubclass() {
		// Google Play declares Context, and CafeBazaar declares Application.
		assertEquals(Context.class, new GooglePlayStoreState().getContextType());
		assertEquals(Application.class, new CafeBazaarStoreState().getContextType());
	}

	@Test
	public void googleBillingIsUnavailableWhenTheUnpaidStoreCannotSetUp() {
		// The flag is set to true first, so the false read afterwards shows that init on the plain
		// test application cleared it.
		PelriRelV6App.setGoogleBillingAvailable(true);
		new GooglePlayStoreState().init(app);
		assertFalse(PelriRelV6App.isGoogleBillingAvailable());
	}
}
