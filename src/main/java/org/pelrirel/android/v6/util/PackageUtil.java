package org.pelrirel.android.v6.util;

import android.content.Context;

/**
 * Whether other apps the game works with are installed.
 */
public class PackageUtil {

	private static final String VIBER_PACKAGE_NAME = "com.viber.voip";

	private PackageUtil() {
	}

	public static boolean isViberInstalled(Context context) {
		// Installed means the package manager knows this package name.
		return ReleaseUtil.appInstalled(context, VIBER_PACKAGE_NAME);
	}
}
