package org.pelrirel.android.v6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Image loading from URLs through Picasso.
 */
public class PicassoUtil {

	private PicassoUtil() {
	}

	/**
	 * Loads the image, sized by the two dimension resources, as the text view's compound drawable
	 * at the given position. The target is kept as the view's tag, as Picasso holds targets
	 * weakly.
	 */
	public static void loadCompoundDrawables(final Context context, final TextView textView, String imageUrl,
			final CompoundDrawablePosition position, int widthResId, int heightResId) {
		// Dimension resources are converted to whole pixels for the device.
		int width = context.getResources().getDimensionPixelSize(widthResId);
		int height = context.getResources().getDimensionPixelSize(heightResId);
		Target target = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// bitmap's own size.
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				Drawable[] drawables = new Drawable[4];
				// The slot is the position's ordinal, read as left, top, right and bottom. The
				// other three slots are cleared.
				drawables[position.ordinal()] = drawable;
				textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		};
		// A later load replaces the tag, so only the newest target stays referenced.
		textView.setTag(target);
		Picasso.with(context).load(imageUrl).resize(width, height).into(target);
	}

	/**
	 * Saves the loaded image in the device's picture gallery under the given title.
	 */
	public static class SaveToGalleryTarget implements Target {
		private final Context context;
		private final String name;
		private final String description;

		public SaveToGalleryTarget(Context context, String name, String description) {
			this.context = context;
			this.name = name;
			this.description = description;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			// Whoever starts the load must keep this target referenced until it finishes, as
			// Picasso holds targets weakly.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, description);
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	}
}
