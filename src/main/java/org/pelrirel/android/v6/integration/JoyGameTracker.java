/*
 * Reports events to the Adjust SDK, where each event is identified by a short token string instead
 * of a readable name. Plain events, purchases with revenue and currency, and retention days all
 * end in Adjust.trackEvent. The nested constants hold the tokens for specific events.
 */
package org.pelrirel.android.v6.integration;

public final class JoyGameTracker {

	// ======================================================
	// Methods
	// ======================================================

	public static void trackEvent(String eventToken) {
		com.adjust.sdk.AdjustEvent adjustEvent = new com.adjust.sdk.AdjustEvent(eventToken);
		com.adjust.sdk.Adjust.trackEvent(adjustEvent);
	}

	public static void trackPurchase(String eventToken, double revenue, String currency) {
		com.adjust.sdk.AdjustEvent adjustEvent = new com.adjust.sdk.AdjustEvent(eventToken);
		// Revenue and currency are attached before sending, so a purchase is the same token-based
		// event plus money data.
		adjustEvent.setRevenue(revenue, currency);
		com.adjust.sdk.Adjust.trackEvent(adjustEvent);
	}

	public static void trackTutorialStep(int stepIndex) {
	}

	public static void trackRetention(int days) {
		String token = null;
		// Only days 0 through 7, 15, 30, 60 and 90 map to a token. For example, days = 15 selects
		// the 15 case, while days = 10 falls to default and the token stays null.
		switch (days) {
			case 0:
				token = "5tgrxz";
				break;
			case 1:
				token = "jjdr9c";
				break;
			case 2:
				token = "mygtnj";
				break;
			case 3:
				token = "4r9rvt";
				break;
			case 4:
				token = "n9dw58";
				break;
			case 5:
				token = "f87i3z";
				break;
			case 6:
				token = "sm0xjn";
				break;
			case 7:
				token = "q8iwyk";
				break;
			case 15:
				token = "nk0s2o";
				break;
			case 30:
				token = "ahjhew";
				break;
			case 60:
				token = "3l0bva";
				break;
			case 90:
				token = "ua6nsw";
				break;
			default:
				break;
		}
		com.adjust.sdk.AdjustEvent adjustEvent = new com.adjust.sdk.AdjustEvent(token);
		com.adjust.sdk.Adjust.trackEvent(adjustEvent);
	}

	// ======================================================
	// Nested classes
	// ======================================================

	public static final class Events {
		public static final String SPECIAL_OFFER_BOUGHT = "rxlbrf";
		public static final String TUTORIAL_FINISHED = "50si4v";
		public static final String PURCHASE_INTENTION = "schma7";
		public static final String LOGIN = "rsu5nt";
	}
}
