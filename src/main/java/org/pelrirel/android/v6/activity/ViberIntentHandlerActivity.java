package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Viber sign-in hand-over, which needs the Viber app and its sign-in service that
 * this build does not include: it answers that nobody is signed in (no "token_extra"), so the
 * callers unblock their screens and stay as they are.
 */
public class ViberIntentHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
