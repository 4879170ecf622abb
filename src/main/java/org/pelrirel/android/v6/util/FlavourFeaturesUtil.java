package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

/**
 * Features that depend on the store the build is released for.
 */
public class FlavourFeaturesUtil {

	private FlavourFeaturesUtil() {
	}

	/**
	 * Achievements are kept by the Google Play games service, so only that store has them.
	 */
	public static boolean isAchievementsAllowed() {
		// Every other store answers false.
		return ReleaseConfigurations.CURRENT_STORE == ReleaseConfigurations.Store.GOOGLE_PLAY;
	}
}
