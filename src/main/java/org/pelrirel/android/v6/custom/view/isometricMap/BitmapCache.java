/*
 * Keeps decoded bitmaps in an LRU cache keyed by string, with size counted in kilobytes rather
 * than entries. When an entry leaves the cache, entryRemoved either keeps the bitmap as a soft
 * reference in a reusable set or recycles it. getBitmapFromReusableSet later hands one of those
 * kept bitmaps back if it is mutable and its dimensions match the decode options. clearCache
 * empties both the LRU and the reusable set, recycling what remains.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.VersionUtil;

public class BitmapCache extends LruCache<String, Bitmap> {
	/**
	 * Null unless VersionUtil.hasHoneycomb() is true, so every reader checks for null first.
	 */
	private Set<SoftReference<Bitmap>> reusableBitmaps;

	public BitmapCache(int maxSize) {
		super(maxSize);
		initReusableBitmaps();
	}

	private void initReusableBitmaps() {
		if (VersionUtil.hasHoneycomb()) {
			reusableBitmaps = Collections
					.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
		}
	}

	/**
	 * Example: a bitmap with 400 row bytes and height 50 weighs 20000 / 1024 = 19 KB; integer
	 * division makes bitmaps under 1 KB cost 0.
	 */
	@TargetApi(12)
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		/*
		 * The cache size will be measured in kilobytes rather than number of
		 * items.
		 */
		return !VersionUtil.hasHoneycombMR1() ? (bitmap.getRowBytes()
				* bitmap.getHeight() / 1024) : (bitmap.getByteCount() / 1024);
	}

	/**
	 * Runs on eviction, remove and replacement by put; an already recycled bitmap is neither
	 * pooled nor recycled again, and downsampled images are always recycled instead of pooled.
	 */
	@TargetApi(11)
	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		if (!oldValue.isRecycled() && VersionUtil.hasHoneycomb()
				&& !isDownSampled()) {
			reusableBitmaps.add(new SoftReference<Bitmap>(oldValue));
		} else if (!oldValue.isRecycled()) {
			oldValue.recycle();
		}
	}

	private boolean isDownSampled() {
		int sample = ImageUtil.getSampleSize();
		return sample > 1;
	}

	/**
	 * Iteration over a synchronized set needs the set's own lock; cleared references and immutable
	 * bitmaps are pruned during the scan, and a match is removed so it is handed out once. Returns
	 * null when nothing matches.
	 */
	public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
		Bitmap bitmap = null;
		if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
			synchronized (reusableBitmaps) {
				final Iterator<SoftReference<Bitmap>> iter = reusableBitmaps
						.iterator();
				Bitmap item;
				while (iter.hasNext()) {
					item = iter.next().get();
					if (item != null && item.isMutable()) {
						if (canUseForInBitmap(item, options)) {
							bitmap = item;
							iter.remove();
							break;
						}
					} else {
						iter.remove();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Requires exact width and height equality with the decoded bounds and a sample size of 1.
	 */
	private boolean canUseForInBitmap(Bitmap candidate,
									  BitmapFactory.Options targetOptions) {
		return candidate.getWidth() == targetOptions.outWidth
				&& candidate.getHeight() == targetOptions.outHeight
				&& targetOptions.inSampleSize == 1;
	}

	/**
	 * evictAll first sends every live entry through entryRemoved, so the pooled set is filled
	 * before it is recycled and cleared here.
	 */
	public void clearCache() {
		evictAll();
		Bitmap item;
		if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
			final Iterator<SoftReference<Bitmap>> iter = reusableBitmaps
					.iterator();
			while (iter.hasNext()) {
				item = iter.next().get();
				if (item != null) {
					item.recycle();
				}
			}
			reusableBitmaps.clear();
		}
	}
}
