/*
 * Walks the three registration steps, user name, password and e-mail, by typing into the shown
 * screen and tapping its next button, and checks that the account lands in shared preferences. All
 * answers are registered before the first screen opens, as each step sends its own check. A name
 * the server reports as used keeps the user on the first step with the server's text.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.login.ScreenTest;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/** Registration: a free user name, a valid password and an accepted e-mail make the account. */
public class RegistrationTest extends ScreenTest {

	/**
	 * Looks the shown screen up on every call, so the same helper types into whichever step is
	 * current.
	 */
	private void enter(int fieldId, String text) {
		((EditText) view().getView().findViewById(fieldId)).setText(text);
	}

	/**
	 * Every step uses bNext, on whichever screen is shown.
	 */
	private void next() {
		view().getView().findViewById(R.id.bNext).performClick();
	}

	@Test
	public void theUserPasswordAndEmailStepsRegisterTheAccount() throws Exception {
		answer("104", "{\"isUsed\":false}");
		answer("103", "{\"isValid\":true}");
		answer("102", "{\"isValid\":true}");
		answer("1012", "{\"success\":true,\"realmLanguage\":\"en\",\"rulesId\":1}");
		open(LoginRegistrationUserView.class, null, null);

		enter(R.id.etUser, "knight");
		next();
		waitFor(() -> view() instanceof LoginRegistrationPassView);
		// The password step reuses the etUser id for its field.
		enter(R.id.etUser, "secret1");
		next();
		waitFor(() -> view() instanceof LoginRegistrationEmailView);
		enter(R.id.etMail, "knight@example.com");
		// the address is checked once typing has paused
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View register = view().getView().findViewById(R.id.bNext);
		// The button is enabled only after the address check has answered.
		waitFor(register::isEnabled);
		register.performClick();

		// The password is stored last, so once it is there the user name must be stored too.
		waitFor(() -> "secret1".equals(SharedPreferencesUtil.getString("password", null)));
		assertEquals("knight", SharedPreferencesUtil.getString("username", null));
	}

	@Test
	public void aTakenUserNameIsRefusedWithTheServersWords() throws Exception {
		// A used name with a message that the screen shows as its error text.
		answer("104", "{\"isUsed\":true,\"messages\":[{\"type\":3,\"text\":\"Taken by a duke\"}]}");
		open(LoginRegistrationUserView.class, null, null);

		enter(R.id.etUser, "knight");
		next();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG_USERNAME") != null);
		assertEquals("Taken by a duke", ((TextView) view().getView().findViewById(R.id.tv1)).getText().toString());
		// The next button stays disabled while the name is refused.
		assertFalse(view().getView().findViewById(R.id.bNext).isEnabled());
	}
}
