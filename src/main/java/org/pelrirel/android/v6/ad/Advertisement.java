package org.pelrirel.android.v6.ad;

import android.app.Activity;
import android.content.Intent;

/**
 * Rewarded video ads for the screens that offer them. The active provider's id goes with every
 * video stat sent to the server. This build links no ad network, so no provider ever has a video: a
 * request answers that none is available, and showing one answers a play error.
 */
public final class Advertisement {

	private static final long BUFFER_TIME_MILLIS = 3000;
	private static final String NO_VIDEO = "No rewarded video is available";

	private static int providerId;
	private static AdRequestListener listener;

	private Advertisement() {
	}

	public static void setActiveProvider(int activeProviderId) {
		providerId = activeProviderId;
	}

	public static int getProviderId() {
		return providerId;
	}

	/**
	 * Only the last listener set gets the outcomes.
	 */
	public static void setListener(AdRequestListener adRequestListener) {
		listener = adRequestListener;
	}

	/**
	 * How long a screen shows its loading bar before it shows the video.
	 */
	public static long bufferTimeMillis() {
		return BUFFER_TIME_MILLIS;
	}

	public static void requestRewarded(Activity activity, String placementId) {
		if (listener != null) {
			listener.onRewardedNotAvailable();
		}
	}

	public static void showRewarded(Activity activity) {
		if (listener != null) {
			listener.onRewardedPlayError(String.valueOf(providerId), NO_VIDEO);
		}
	}

	/**
	 * @return whether the result belonged to an ad's activity; none is ever started here
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static void onAdActivityCreate(Activity activity) {
	}

	public static void onAdActivityCreated(Activity activity) {
	}

	public static void onAdActivityStart(Activity activity) {
	}

	public static void onAdActivityResume(Activity activity) {
	}

	public static void onAdActivityPause(Activity activity) {
	}

	public static void onAdActivityStop(Activity activity) {
	}

	public static void onAdActivityDestroy(Activity activity) {
	}
}
