package org.pelrirel.android.v6.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network's conversion tracking, which this build does not include: it only
 * logs the event.
 */
public class GoogleConversionTracker {

	private static final String TAG = "GoogleConversionTracker";

	private GoogleConversionTracker() {
	}

	public static void trackCustomEvent(Context context) {
		// Debug level only, so the event leaves no trace beyond the log.
		Log.d(TAG, "Conversion event");
	}
}
