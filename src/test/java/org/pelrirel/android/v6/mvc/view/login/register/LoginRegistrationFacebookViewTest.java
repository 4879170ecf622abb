/*
 * Opens the Facebook registration view on an empty UserData and registers a typed game name; the
 * name check, the registration and "301" are answered up front. The register button is tapped only
 * after it becomes enabled, and the recorded next activity must show the village.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.view.login.ScreenTest;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/** A Facebook user picks a free game name, is registered and enters the village. */
public class LoginRegistrationFacebookViewTest extends ScreenTest {

	@Test
	public void aFreeNameRegistersTheFacebookUserAndOpensTheVillage() throws Exception {
		// The name is free, the registration succeeds and "301" follows it.
		answer("104", "{\"isUsed\":false}");
		answer("1020", "{\"success\":true}");
		answer("301", "{}");
		Bundle params = new Bundle();
		// The view reads the Facebook user's data from its params under this key.
		params.putSerializable(LoginRegistrationFacebookView.IO_FACEBOOK_USER_DATA, new UserData());
		View screen = open(LoginRegistrationFacebookView.class, params, null);

		((EditText) screen.findViewById(R.id.facebook_register_username)).setText("knight");
		View register = screen.findViewById(R.id.facebook_register_button);
		// The button is enabled only once the typed name has passed the check, so tapping earlier
		// would do nothing.
		waitFor(register::isEnabled);
		register.performClick();

		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VillageView.class.getCanonicalName(), next.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
	}
}
