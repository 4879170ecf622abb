/*
 * Opens the forgot-password screen, types an address and presses send: a valid address answered
 * with success finishes the activity, and an invalid one shows the INVALID_EMAIL_DIALOG and leaves
 * the activity running.
 */
package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import org.pelrirel.android.v6.R;

/** The forgotten password is sent to a valid address; the screen closes once it is sent. */
public class LoginForgotPasswordViewTest extends ScreenTest {

	/**
	 * Idles the main looper once after the tap, so work the tap posted has run before a test
	 * checks the screen.
	 */
	private View sendTo(String email) {
		View screen = open(LoginForgotPasswordView.class, null, null);
		((EditText) screen.findViewById(R.id.email_et)).setText(email);
		screen.findViewById(R.id.send_password_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void thePasswordSentClosesTheScreen() throws Exception {
		// The success answer is registered before the address is sent.
		answer("1010", "{\"success\":true}");
		sendTo("knight@example.com");
		waitFor(() -> activity.isFinishing());
	}

	@Test
	public void anInvalidAddressIsRefusedOnTheScreen() {
		// An address with no dot after the "@" counts as invalid here.
		sendTo("knight@example");
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("INVALID_EMAIL_DIALOG"));
		assertFalse(activity.isFinishing());
	}
}
