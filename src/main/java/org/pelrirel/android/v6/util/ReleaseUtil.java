package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about this build: its package, version and whether it is the large-device version.
 */
public class ReleaseUtil {

	private ReleaseUtil() {
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 0 when the package information cannot be read.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// The package is looked up by its own name.
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * An empty name when the package information cannot be read.
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// A missing versionName also gives an empty string.
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * Large devices get the full-size village images; the others get the reduced ones.
	 */
	public static boolean isLargeDevicesVersion(Context context) {
		// The same test as a tablet: large or extra large screens.
		return DisplayUtil.isTablet(context);
	}

	public static boolean appInstalled(Context context, String packageName) {
		boolean installed;
		try {
			// Only whether the lookup throws matters; the returned information is not used.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0, because only the basic version fields are read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
