package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * Screen size, density and the device class (phone or tablet).
 */
public class DisplayUtil {

	private static final int SMALL_DIMENSIONS_MAX_PX = 720;
	private static final int MEDIUM_DIMENSIONS_MAX_PX = 1080;

	private DisplayUtil() {
	}

	/**
	 * Large and extra large screens count as tablets.
	 */
	public static boolean isTablet(Context context) {
		// screenLayout packs other flags beside the size, so the mask keeps only the size bits.
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// The size constants grow with the screen, so this covers both large and extra large.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The class of the screen's pixel dimensions by its shorter side: 1 below 720 px, 2 below
	 * 1080 px, 3 from 1080 px up.
	 */
	public static int getDimentions() {
		// This reads the app instance, not a passed context, so it can be called from anywhere.
		DisplayMetrics metrics = getMetrics(PelriRelV6App.getInstance());
		// Using the shorter side keeps the class the same in portrait and landscape.
		int shorterSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		int dimensions;
		if (shorterSide < SMALL_DIMENSIONS_MAX_PX) {
			dimensions = 1;
		} else if (shorterSide < MEDIUM_DIMENSIONS_MAX_PX) {
			dimensions = 2;
		} else {
			dimensions = 3;
		}
		return dimensions;
	}

	public static int getDeviceDensity() {
		return getMetrics(PelriRelV6App.getInstance()).densityDpi;
	}

	public static int getDisplayWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	public static Point getResolution(Context context) {
		DisplayMetrics metrics = getMetrics(context);
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * The length of the screen's diagonal.
	 */
	public static double getDisplaySizeInInches(Context context) {
		DisplayMetrics metrics = getMetrics(context);
		// Pixels over dots per inch give inches per side. For example, 1080 px at 480 dpi is 2.25
		// in.
		double width = metrics.widthPixels / metrics.xdpi;
		double height = metrics.heightPixels / metrics.ydpi;
		// The diagonal by Pythagoras. For example, sides of 3 and 4 in give 5 in.
		return Math.sqrt(width * width + height * height);
	}

	public static int pxFromDp(float dp, Context context) {
		// density is 1.0 at 160 dpi, so 16 dp at density 3.0 is 48 px.
		return Math.round(dp * getMetrics(context).density);
	}

	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
