/*
 * Sends Google Analytics events, built from a category and an action, through the tracker held by
 * the app's singleton instance; the two constants are category values that callers can pass in.
 */
package org.pelrirel.android.v6.integration;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.pelrirel.android.v6.PelriRelV6App;

public final class GoogleAnalyticsTracker {

	// ======================================================
	// Methods
	// ======================================================

	public static void track(String category, String action) {
		if ("Production".equals("Production")) {
			PelriRelV6App app = PelriRelV6App.getInstance();
			Tracker t = app.getGoogleAnalyticsTracker();
			// Each call builds a new event hit with only category and action set, so no label or
			// value is sent.
			t.send(new HitBuilders.EventBuilder()
					.setCategory(category)
					.setAction(action)
					.build());
		}
	}

	// ======================================================
	// Constants
	// ======================================================

	public static final String CATEGORY_TUTORIAL = "Tutorial";
	public static final String CATEGORY_MAIN = "Main";
}
