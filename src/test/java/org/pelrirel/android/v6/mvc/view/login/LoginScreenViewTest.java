/*
 * Tests the login screen through ScreenTest's open, answer and waitFor: a login that succeeds
 * lists the player's realms and keeps the user name, a wrong password offers the
 * forgotten-password screen, a Facebook user without an account is sent to the splash screen with
 * registration data, and the language dialog changes the app's language. Answers are always
 * registered before the tap that sends their request. The Facebook access token is global, so it
 * is cleared after every test.
 */
package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.AccessToken;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/** The login screen: user and password, then the realms to choose from; its errors; Facebook. */
public class LoginScreenViewTest extends ScreenTest {

	/**
	 * The root view of the login screen last opened by logIn or a test.
	 */
	private View screen;

	@After
	public void signOut() {
		// The current access token is static state, so without this a token set by one test would
		// log the next test in.
		AccessToken.setCurrentAccessToken(null);
	}

	/**
	 * Only fills the form and taps login; callers wait for the outcome themselves.
	 */
	private void logIn(String username, String password) throws Exception {
		screen = open(LoginScreenView.class, null, null);
		((EditText) screen.findViewById(R.id.new_login_username)).setText(username);
		((CustomPasswordField) screen.findViewById(R.id.new_login_password)).setPassword(password);
		screen.findViewById(R.id.new_login_login_btn).performClick();
	}

	@Test
	public void aLoginShowsThePlayersRealmsAndKeepsTheUser() throws Exception {
		answer("101", "{\"success\":true}");
		// The realms answer is needed as well, because a successful login goes on to the realm
		// list.
		answer("109", "{\"playerRealms\":[{\"id\":3,\"name\":\"North\"},{\"id\":4,\"name\":\"South\"}]}");
		logIn("knight", "secret1");

		waitFor(() -> view() instanceof ChooseRealmView);
		ListView realms = (ListView) view().getView().findViewById(R.id.choose_realm_listview);
		assertEquals(2, realms.getAdapter().getCount());
		// The user name is kept in shared preferences under "username".
		assertEquals("knight", SharedPreferencesUtil.getString("username", null));
	}

	@Test
	public void aWrongPasswordOffersTheForgottenPasswordScreen() throws Exception {
		// A failed login whose message makes the screen show its "ERROR" dialog.
		answer("101", "{\"success\":false,\"messages\":[{\"id\":\"1620\",\"type\":3,\"text\":\"wrong\"}]}");
		logIn("knight", "secret1");

		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ERROR") != null);
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ERROR");
		// The dialog's button leads to the forgotten-password screen.
		dialog.getView().findViewById(111).performClick();
		waitFor(() -> view() instanceof LoginForgotPasswordView);
	}

	@Test
	public void aFacebookUserWithoutAnAccountIsSentToRegister() throws Exception {
		answer("1015", "{\"success\":false}");
		screen = open(LoginScreenView.class, null, null);
		// The expiry of Long.MAX_VALUE keeps the token valid for the whole test.
		AccessToken.setCurrentAccessToken(new AccessToken("token-42", "42", new Date(Long.MAX_VALUE)));
		screen.findViewById(R.id.new_login_social_one).performClick();

		// Robolectric records an activity start without running it, so the test reads the recorded
		// intent.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The intent names the splash screen as the view to show, and its params carry the
		// Facebook data for registration.
		assertEquals(SplashLoginView.class.getCanonicalName(), next.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		UserData user = (UserData) next.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS)
				.getSerializable("io_facebook_registration_user_data");
		// The player id of the registration data is "42", the same "42" given to the token.
		assertEquals("42", user.getPlayerId());
	}

	@Test
	public void theLanguageIsChosenInADialogOverTheScreen() throws Exception {
		// The language list is answered for the dialog, "382" for the pick, and the app starts on
		// "en".
		answer("108", "{\"languages\":[{\"code\":\"en\",\"language\":\"English\"},{\"code\":\"de\",\"language\":\"Deutsch\"}]}");
		answer("382", "{}");
		PelriRelV6App.setLanguage("en");
		screen = open(LoginScreenView.class, null, null);
		screen.findViewById(R.id.lang_btn_login_screen).performClick();

		// Waits until the latest dialog shown is the language dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof LanguageDialog);
		ListView languages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lang_list_container);
		assertEquals(2, languages.getAdapter().getCount());
		languages.performItemClick(null, 1, 1);
		// Picking position 1, "de", must change the app's language.
		waitFor(() -> "de".equals(PelriRelV6App.getLanguage()));
	}
}
