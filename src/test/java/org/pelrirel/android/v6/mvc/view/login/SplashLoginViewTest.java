/*
 * Starts the splash login screen the way the program does, in a LoginActivity whose intent names
 * SplashLoginView, and follows each way out of it. The screen asks "1021" when it starts, so
 * openSplash answers it first; other answers are registered before the tap that sends their
 * request. Robolectric records a started activity without running it, so the tests read the
 * recorded intent and, for the account login, build the next activity from it themselves. The
 * error test writes its answer file directly, because answer only writes a "data" envelope.
 */
package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.AccessToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/**
 * The splash login screen: a new player plays as a guest at once; an account logs in; the login
 * language is chosen; a Facebook user with an account logs in.
 */
public class SplashLoginViewTest extends ScreenTest {

	/**
	 * Answers the screen's start request with empty data, then starts the screen.
	 */
	private void openSplash() throws Exception {
		answer("1021", "{}");
		startSplash();
	}

	/**
	 * The field is typed as DispatcherActivity, so LoginActivity can stand in it and the inherited
	 * view() finds the splash screen.
	 */
	private void startSplash() {
		Intent intent = new Intent(PelriRelV6App.getInstance(), LoginActivity.class);
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, SplashLoginView.class.getCanonicalName());
		activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		// Idling lets the activity show the splash screen before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNewPlayerIsRegisteredAsAGuestAndEntersTheVillage() throws Exception {
		// A guest registration that succeeds with a user name, plus "301" for what follows it.
		answer("1017", "{\"success\":true,\"registeredUserName\":\"guest4711\",\"realmLanguage\":\"en\",\"rulesId\":1}");
		answer("301", "{}");
		openSplash();
		Button guest = (Button) view().getView().findViewById(R.id.joygame_my_account_btn);
		// The account button reads as the play-as-guest text, which the test checks before tapping
		// it.
		assertEquals(activity.getString(R.string.play_as_guest), guest.getText().toString());
		guest.performClick();

		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(VillageView.class.getCanonicalName(),
				shadowOf(activity).getNextStartedActivity().getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		// The guest's user name is kept in shared preferences under the view's guest key.
		assertEquals("guest4711", SharedPreferencesUtil.getString(SplashLoginView.GEUST_USERNAME_KEY, null));
	}

	@Test
	public void aVillagePackAlreadyOnTheDeviceIsNotOfferedAgain() throws Exception {
		// checkAvailableImagePacks keeps a downloaded village pack without the phone suffix.
		new File(XAPKHelper.getApkExpansionPath(PelriRelV6App.getInstance()), "village.7.3.obb").createNewFile();
		// The registration lists one village pack of total size 100 whose path is the file just
		// created.
		answer("1017", "{\"success\":true,\"registeredUserName\":\"guest4711\",\"realmLanguage\":\"en\",\"rulesId\":1,"
				+ "\"totalSize\":100,\"downloads\":[{\"module\":\"village\",\"image_pack_id\":\"7\",\"version\":\"3\","
				+ "\"path\":\"village.7.3.obb\"}]}");
		answer("301", "{}");
		openSplash();
		// With the pack on the device, the guest still goes straight into the village.
		view().getView().findViewById(R.id.joygame_my_account_btn).performClick();

		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(VillageView.class.getCanonicalName(),
				shadowOf(activity).getNextStartedActivity().getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
	}

	@Test
	public void anErrorAnswerWithoutMessagesShowsTheErrorDialog() throws Exception {
		// An envelope carrying "error" where the data would be, which answer cannot write.
		Files.write(data.resolve("1021.json"), ("{\"apiVersion\":\"1\",\"method\":\"1021\","
				+ "\"error\":{\"code\":\"closed\",\"message\":\"The realm is closed\"}}").getBytes(StandardCharsets.UTF_8));
		// As the program's first start does, the splash login sends the initial data.
		ReflectionHelpers.setStaticField(SplashLoginView.class, "initialRequestSent", false);
		startSplash();
		// Waits until the splash screen shows the error dialog, then checks that it carries the
		// error's message.
		waitFor(() -> AllianceScreen.dialogMessage(view(), "error_dialog") != null);
		assertEquals("The realm is closed", AllianceScreen.dialogMessage(view(), "error_dialog"));
	}

	@Test
	public void theLoginLanguageIsChosenFromTheServersList() throws Exception {
		// The language list is answered for the splash screen's own list, and "382" for the pick.
		answer("108", "{\"languages\":[{\"code\":\"en\",\"language\":\"English\"},{\"code\":\"de\",\"language\":\"Deutsch\"}]}");
		answer("382", "{}");
		openSplash();
		view().getView().findViewById(R.id.lang_btn).performClick();
		ListView languages = (ListView) view().getView().findViewById(R.id.lang_list_container);
		// The list gets its adapter only once the language answer has arrived.
		waitFor(() -> languages.getAdapter() != null);
		assertEquals(2, languages.getAdapter().getCount());

		// Position 1 is "de", which must become the app's language.
		languages.performItemClick(null, 1, 1);
		waitFor(() -> "de".equals(PelriRelV6App.getLanguage()));
	}

	@Test
	public void theLoginButtonOpensTheAccountLoginWhichShowsTheRealms() throws Exception {
		// Both the login and the realm list are answered up front, since the second screen uses
		// them after the first has finished.
		answer("1015", "{\"success\":true}");
		answer("109", "{\"playerRealms\":[{\"id\":3,\"name\":\"North\"},{\"id\":4,\"name\":\"South\"}]}");
		openSplash();
		view().getView().findViewById(R.id.joy_game_login_btn).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(JoyGameLoginView.class.getCanonicalName(), next.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));

		// Builds the next activity from the recorded intent, which Robolectric does not start
		// itself.
		activity = Robolectric.buildActivity(DispatcherActivity.class, next).setup().get();
		View login = view().getView();
		((EditText) login.findViewById(R.id.joygame_username)).setText("knight");
		((CustomPasswordField) login.findViewById(R.id.joygame_password)).setPassword("secret1");
		login.findViewById(R.id.joygame_btn_login).performClick();
		// Logging in with name and password leads to the realm list.
		waitFor(() -> view() instanceof ChooseRealmView);
	}

	@Test
	public void aFacebookUserWithAnAccountLogsInToTheRealmList() throws Exception {
		answer("1015", "{\"success\":true}");
		answer("109", "{\"playerRealms\":[{\"id\":3,\"name\":\"North\"},{\"id\":4,\"name\":\"South\"}]}");
		openSplash();
		// A valid token is set only after the splash screen is open, and it is cleared in the
		// finally block so no later test sees it.
		AccessToken.setCurrentAccessToken(new AccessToken("token-42", "42", new Date(Long.MAX_VALUE)));
		try {
			view().getView().findViewById(R.id.joygame_btn_login_fb).performClick();
			waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
			assertEquals(ChooseRealmView.class.getCanonicalName(),
					shadowOf(activity).getNextStartedActivity().getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
			// The social login key kept in shared preferences is 9 after a Facebook login.
			assertEquals(9, SharedPreferencesUtil.getSocialLoginKey());
		} finally {
			AccessToken.setCurrentAccessToken(null);
		}
	}
}
