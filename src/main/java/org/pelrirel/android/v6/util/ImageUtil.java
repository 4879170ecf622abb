package org.pelrirel.android.v6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.isometricMap.BitmapCache;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.drawables.Drawables;

/**
 * Images from the expansion files, and their paths there. A path's first folder names the
 * expansion file that holds it, e.g. "units/hdpi/img_ip1.png" is in the units file.
 */
public class ImageUtil {

	private static final String GLOBAL_MAP_ROOT = "global_map/";
	private static final String ANIMATIONS_ROOT = "animation_view/";
	private static final String VILLAGE_ROOT = "village/";
	/**
	 * The eight bytes every PNG file begins with.
	 */
	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };
	private static final int LOW_MEMORY_SAMPLE_SIZE = 2;

	private ImageUtil() {
	}

	/**
	 * 2 on low-memory devices, which get the map images at half size; 1 on the others.
	 */
	public static int getSampleSize() {
		return PelriRelV6App.isLowMemoryDevice() ? LOW_MEMORY_SAMPLE_SIZE : 1;
	}

	private static InputStream openImage(String path) throws IOException {
		// The first folder names the expansion file. A path with no slash uses the whole path as
		// the name.
		String moduleName = path.split("/")[0];
		ZipSingleton zip;
		try {
			zip = ZipSingleton.getInstance(PelriRelV6App.getInstance(), moduleName);
		} catch (IOException e) {
			return null;
		}
		return zip.getInputStream(path);
	}

	/**
	 * Decodes the image, scaled from the density of its folder to the device's. Downsampled images
	 * are decoded at 1/getSampleSize(). With a cache, a bitmap it keeps for reuse of the same size
	 * is decoded into. Null when the expansion files hold no such image.
	 */
	public static Bitmap getBitmapFromFile(String path, int fileDensity, BitmapCache cache, boolean downSample)
			throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With both densities set, the decoder scales the image. For example, a 240 dpi file on a
		// 480 dpi device is decoded at twice its size.
		options.inDensity = fileDensity;
		options.inTargetDensity = DisplayUtil.getDeviceDensity();
		// A sample size of 2 halves each side, leaving a quarter of the pixels.
		options.inSampleSize = downSample ? getSampleSize() : 1;
		// Decoding into a reused bitmap needs Honeycomb or later.
		if (cache != null && VersionUtil.hasHoneycomb()) {
			// The size is read first, so the cache can choose a bitmap the decoded image fits
			// into.
			BitmapFactory.Options bounds = loadOptionsFromImageFile(path, downSample);
			if (bounds == null) {
				return null;
			}
			options.outWidth = bounds.outWidth;
			options.outHeight = bounds.outHeight;
			// Decoding into inBitmap requires a mutable bitmap.
			options.inMutable = true;
			options.inBitmap = cache.getBitmapFromReusableSet(options);
		}
		InputStream in = openImage(path);
		if (in == null) {
			return null;
		}
		// Closed in finally, so a failing decode still releases the stream.
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * Only the image's size, without decoding it; null when there is no such image.
	 */
	public static BitmapFactory.Options loadOptionsFromImageFile(String path, boolean downSample) throws IOException {
		InputStream in = openImage(path);
		if (in == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only outWidth and outHeight are filled in, and no pixels are allocated.
		options.inJustDecodeBounds = true;
		// This uses the same sample size as the full decode, so the reported size matches it.
		options.inSampleSize = downSample ? getSampleSize() : 1;
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		return options;
	}

	/**
	 * The unit's image, drawn on the background of its class when asked.
	 */
	public static Bitmap getUnitImg(Context context, String unitType, boolean withBackground) {
		Bitmap unit = Drawables.Units.get(unitType);
		// Without a background, or with no unit image, the unit image is returned as it is, and it
		// may be null.
		if (!withBackground || unit == null) {
			return unit;
		}
		Bitmap background = Drawables.Units.getBgr(unitType);
		if (background == null) {
			return unit;
		}
		// A mutable copy, so the Canvas can draw on it without changing the background bitmap.
		Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		// Centred. For example, a 60 px unit on a 100 px background is drawn 20 px in from each
		// side.
		canvas.drawBitmap(unit, (result.getWidth() - unit.getWidth()) / 2f,
				(result.getHeight() - unit.getHeight()) / 2f, null);
		return result;
	}

	/**
	 * The development's image, large or small.
	 */
	public static Bitmap getDevelopmentImg(int developmentId, boolean large) {
		// Developments are looked up by their id written as a string.
		String name = String.valueOf(developmentId);
		return large ? Drawables.Developments.get(name) : Drawables.Developments.getSmall(name);
	}

	public static Drawable getDrawableFromBitmap(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * A skill's image by its id, or another great people image by its name.
	 */
	public static Drawable getSkillsImage(String name, boolean isSkill, Context context) {
		Bitmap bitmap = isSkill ? Drawables.GreatPeopleSkills.getSkill(name) : Drawables.GreatPeopleSkills.getPerk(name);
		return getDrawableFromBitmap(context, bitmap);
	}

	/**
	 * Shows the named image, or the skill's own image when there is no name.
	 */
	public static void setSkillImage(int skillId, String imageName, ImageView imageView, Context context) {
		Drawable drawable = imageName == null ? getSkillsImage(String.valueOf(skillId), true, context)
				: getSkillsImage(imageName, false, context);
		imageView.setImageDrawable(drawable);
	}

	/**
	 * The great people folder for the device's density; image paths are appended to it.
	 */
	public static String getGreatPeopleRootPath() {
		int density = DisplayUtil.getDeviceDensity();
		String folder;
		// Each folder takes densities up to and including its own limit. Anything above extra high
		// falls to the XXHDPI folder.
		if (density <= Drawables.DENSITY_MEDIUM) {
			folder = Drawables.FOLDER_MDPI;
		} else if (density <= Drawables.DENSITY_HIGH) {
			folder = Drawables.FOLDER_HDPI;
		} else if (density <= Drawables.DENSITY_XHIGH) {
			folder = Drawables.FOLDER_XHDPI;
		} else {
			folder = Drawables.FOLDER_XXHDPI;
		}
		return Drawables.GreatPeople.ROOT + folder;
	}

	/**
	 * The portrait at the given path, decoded at 1/sampleSize of its size; null when it cannot be
	 * read.
	 */
	public static Drawable getGreatPeopleImageFromFile(Context context, String path, int sampleSize) {
		Bitmap bitmap = null;
		try {
			InputStream in = openImage(path);
			if (in != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;
				try {
					bitmap = BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			bitmap = null;
		}
		return bitmap == null ? null : getDrawableFromBitmap(context, bitmap);
	}

	/**
	 * Shows the drawable in shades of grey, as for a locked feature.
	 */
	public static void convertToGrayscale(Drawable drawable) {
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 leaves only each pixel's grey value.
		matrix.setSaturation(0);
		drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

	public static void clearGrayscale(Drawable drawable) {
		// This removes any colour filter, not only the grey one.
		drawable.clearColorFilter();
	}

	/**
	 * Whether the stream starts with the PNG signature. The stream is marked first, so that
	 * resetSteam can return to its start.
	 */
	public static boolean checkPng(InputStream in) {
		byte[] header = new byte[PNG_SIGNATURE.length];
		boolean isPng;
		try {
			// The read limit equals the signature length, so reset still works after those bytes
			// are read.
			in.mark(PNG_SIGNATURE.length);
			int read = 0;
			// read may return fewer bytes than asked, so it loops until the header is full or the
			// stream ends.
			while (read < header.length) {
				int count = in.read(header, read, header.length - read);
				if (count < 0) {
					break;
				}
				read += count;
			}
			// A stream shorter than the signature never counts as PNG.
			isPng = read == header.length && Arrays.equals(header, PNG_SIGNATURE);
		} catch (IOException e) {
			isPng = false;
		}
		return isPng;
	}

	/**
	 * Returns the stream to its mark.
	 */
	public static void resetSteam(InputStream in) {
		try {
			in.reset();
		} catch (IOException e) {
			// A failed reset is only logged, and the stream stays wherever reading left it.
			Log.e("ImageUtil", "Could not reset the stream", e);
		}
	}

	public static String getGlobalMapImagePath(String relativePath) {
		return GLOBAL_MAP_ROOT + relativePath;
	}

	public static String getGlobalMapBackgroundPath() {
		return GLOBAL_MAP_ROOT + "background.jpg";
	}

	public static String getGlobalMapDefaultAvatarPath() {
		return GLOBAL_MAP_ROOT + "avatars/default.png";
	}

	public static String getGlobalMapBoxPath(String imageName) {
		return GLOBAL_MAP_ROOT + "boxes/" + imageName;
	}

	public static String getGlobalMapProvinceStatusPath(String imageName) {
		return GLOBAL_MAP_ROOT + "province_status/" + imageName;
	}

	/**
	 * Null for a tile that lies in no exclusive zone (type 0 or less).
	 */
	public static String getExclusiveZoneImagePath(int exclusiveType) {
		// For example, type 3 gives "global_map/exclusive_zones/zone_3.png".
		return exclusiveType <= 0 ? null : GLOBAL_MAP_ROOT + "exclusive_zones/zone_" + exclusiveType + ".png";
	}

	public static String getAnimationsPath(String relativePath) {
		return ANIMATIONS_ROOT + relativePath;
	}

	public static String getAnimationSpritesheetPath(String source) {
		return ANIMATIONS_ROOT + source;
	}

	public static String getBackgroundImagePath(String backgroundImage) {
		return VILLAGE_ROOT + backgroundImage;
	}

	public static String getVillageImagePath(String stage, String image) {
		return VILLAGE_ROOT + stage + "/" + image;
	}
}
