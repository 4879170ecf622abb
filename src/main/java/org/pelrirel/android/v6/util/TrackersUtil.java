package org.pelrirel.android.v6.util;

/**
 * Class containing common and shareable functionality related to "trackers"
 */
public class TrackersUtil {

	/**
	 * 86,400,000 ms; the int product fits, since it is below Integer.MAX_VALUE.
	 */
	private static final long DAY_LENGHT = 1000 * 60 * 60 * 24;

	private TrackersUtil() {
	}

	/**
	 * Counts whole elapsed days, truncated toward zero: 36 hours gives 1. A firstLogin in the
	 * future gives 0 or a negative count.
	 */
	public static int getDaysSinceFirstLogin(long firstLogin) {
		long currentTime = System.currentTimeMillis();
		long nrOfDays = (currentTime - firstLogin) / DAY_LENGHT;
		return (int)nrOfDays;
	}

}
