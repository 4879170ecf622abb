/*
 * Each method compares the running SDK level with one fixed version code, so it is true on that
 * version and on every later one. Callers use these checks to guard newer APIs; ImageUtil, for
 * example, only decodes into reusable bitmaps when hasHoneycomb holds.
 */
package org.pelrirel.android.v6.util;

import android.os.Build;

/**
 * Tells whether the device runs at least a given Android version.
 */
public class VersionUtil {

	private VersionUtil() {
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasHoneycombMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean hasJellyBeanMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean hasJellyBeanMR2() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	public static boolean hasKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
}
