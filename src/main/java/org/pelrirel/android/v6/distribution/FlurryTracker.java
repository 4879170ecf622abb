package org.pelrirel.android.v6.distribution;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * Flurry analytics events, named as AppsFlyerTracker names them. This build links no Flurry SDK,
 * so each event is written to the log.
 */
public final class FlurryTracker {

	private static final String TAG = "FlurryTracker";

	private FlurryTracker() {
	}

	/**
	 * Parameters are written with the map's toString, so a login logs as "Login {FirstLogin=0}".
	 */
	public static void logEvent(String eventName, Map<String, String> eventParams) {
		Log.i(TAG, eventName + " " + eventParams);
	}

	/**
	 * @param firstLoginTimestamp the stored time of the first login, 0 when none was stored
	 */
	public static void logLogin(long firstLoginTimestamp) {
		logEvent("Login", Collections.singletonMap("FirstLogin", String.valueOf(firstLoginTimestamp)));
	}

	public static void logTutStep(int stepIndex) {
		// The step index is part of the event name, so each step is its own event: step 3 is
		// "Tut3".
		logEvent("Tut" + stepIndex, Collections.<String, String>emptyMap());
	}

	public static void logTutFinished() {
		logEvent("TutorialFinished", Collections.<String, String>emptyMap());
	}
}
