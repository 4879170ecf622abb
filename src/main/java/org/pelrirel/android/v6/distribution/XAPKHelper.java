package org.pelrirel.android.v6.distribution;

import android.content.Context;

import java.io.File;

/**
 * Where the APK expansion (OBB) files live, and which version of the main one this build needs.
 */
public final class XAPKHelper {

	/**
	 * The version of the main expansion file; files of a lower version are outdated.
	 */
	public static final int OBB_VERSION_CODE = 1;

	private XAPKHelper() {
	}

	/**
	 * @return the app's expansion folder, created when missing, ending with a separator so that a
	 * file name can be appended; without shared storage it lies in the app's own files
	 */
	public static String getApkExpansionPath(Context context) {
		File obbDir = context.getObbDir();
		// getObbDir can return null, so a folder inside the app's own files takes its place.
		if (obbDir == null) {
			obbDir = new File(context.getFilesDir(), "obb");
		}
		// Runs on every lookup; mkdirs changes nothing when the folder already exists.
		obbDir.mkdirs();
		return obbDir.getAbsolutePath() + File.separator;
	}
}
