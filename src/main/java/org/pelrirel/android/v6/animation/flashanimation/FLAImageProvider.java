package org.pelrirel.android.v6.animation.flashanimation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * Loads bitmaps from drawable resources and keeps them in a shared LRU cache.
 */
public class FLAImageProvider {

	// 10% of free memory
	private static final float MAX_CACHE_SIZE_PERCENT = 0.10f;

	/**
	 * LruCache whose sizeOf reports kilobytes, so the capacity figure worked out below limits the
	 * total kilobytes of cached bitmaps.
	 */
	private static LruCache<String, Bitmap> bitmapCache;

	static {
		// Free VM memory, stored in kilobytes as LruCache takes an
		// int in its constructor.
		int memoryClass = (int) (Runtime.getRuntime().freeMemory() / 1024);

		// Use MAX_CACHE_SIZE_PERCENT of the free memory for this memory
		// cache.
		int cacheSize = Math.round(MAX_CACHE_SIZE_PERCENT * memoryClass);

		// if value is 0, set cache size to MAX_CACHE_SIZE_PERCENT of max heap size
		if(cacheSize <= 0) {
			// Used when 10% of free memory rounds to 0 KB; for example a 256 MB maximum gives
			// 26214.
			cacheSize = Math.round(MAX_CACHE_SIZE_PERCENT * (Runtime.getRuntime().maxMemory() / 1024));
		}

		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}


	public static Bitmap getImage(String fileName) {
		Bitmap bitmap = bitmapCache.get(fileName);

		if (bitmap == null) {
			bitmap = getBitmapWithFileName(fileName, PelriRelV6App.getInstance());

			if (bitmap != null) {
				bitmapCache.put(fileName, bitmap);
			}
		}

		// A recycled bitmap still held in the cache is dropped and loaded again from the resource.
		if (bitmap != null && bitmap.isRecycled()) {
			bitmapCache.remove(fileName);
			bitmap = getImage(fileName);
		}

		return bitmap;
	}



	private static Bitmap getBitmapWithFileName(String filename, Context context) {
		Resources res = context.getResources();
		int imageRes = getDrawableWithFilename(filename, context);
		Bitmap b = loadBitmapFromRes(res, imageRes);
		if (b == null) {
			Log.e("FLAImageProvider", "Image not found " + filename);
		}
		return b;
	}

	/**
	 * The name is cut at its first dot, so "icon.png" looks up the drawable "icon"; a name with no
	 * dot makes substring throw.
	 */
	private static int getDrawableWithFilename(String filename, Context context) {

		int endPos = filename.indexOf('.');
		String resourceName = filename.substring(0, endPos);
		return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
	}

	private static Bitmap loadBitmapFromRes(Resources res, int resImage) {
		Bitmap b = null;
		InputStream i = resImage != 0 ? res.openRawResource(resImage) : null;

		if (i != null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// ALPHA_8 is requested as the preferred configuration for the decoded bitmap.
			o.inPreferredConfig = Bitmap.Config.ALPHA_8;

			b = BitmapFactory.decodeStream(i, null, o);

			if (i != null) {
				try {
					i.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return b;
	}

	/**
	 * Lookup by key also marks the entry as recently used.
	 */
	public static boolean isInCache(String key) {
		if (bitmapCache.get(key) != null) {
			return true;
		}

		return false;
	}
}
