package org.pelrirel.android.v6.custom.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import org.pelrirel.android.v6.R;

/**
 * An image view that loads its picture from a URL (through Picasso), showing the image resource
 * meanwhile and the failed image when the load fails. With image dimensions set, the picture is
 * scaled down to fit them. A load that may not use the memory cache always fetches the picture
 * again, for pictures such as friends' avatars that change under the same URL.
 * It is a frame with the picture at the back, so that a layout can lay labels (the village
 * widgets' timers) over the picture; Picasso can load into it as a Target.
 */
public class URLImageView extends FrameLayout implements Target {
	/**
	 * The picture is a child rather than this view, so labels laid out in the frame stay on top of
	 * it.
	 */
	private final ImageView image;
	private int imageResourceId;
	private int failedImageResId;
	private int imgWidth;
	private int imgHeight;

	public URLImageView(Context context) {
		this(context, null);
	}

	public URLImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The picture takes the frame's XML attributes, so settings such as scaleType or src in
		// the layout reach it.
		image = new ImageView(context, attrs);
		// The attributes also carry the frame's id; a fixed id stops the picture answering to the
		// frame's id.
		image.setId(R.id.url_image_view_img);
		// Index 0 keeps the picture behind any views the layout adds to the frame.
		addView(image, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		image.setScaleType(scaleType);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		image.setImageBitmap(bitmap);
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		image.setImageDrawable(errorDrawable);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		image.setImageDrawable(placeHolderDrawable);
	}

	/**
	 * Unlike setImageResource, this also keeps the resource as the placeholder for later loads.
	 */
	public void setImageResourceId(int resId) {
		imageResourceId = resId;
		setImageResource(resId);
	}

	public void setFailedImage(int resId) {
		failedImageResId = resId;
	}

	/**
	 * The dimensions persist and apply to every later load until set again.
	 */
	public void setImgDimentions(int width, int height) {
		imgWidth = width;
		imgHeight = height;
	}

	public void load(String url, int width, int height, Context context, boolean useMemoryCache) {
		setImgDimentions(width, height);
		load(url, context, useMemoryCache);
	}

	public void load(String url, Context context, boolean useMemoryCache) {
		// Picasso is not asked for an empty URL; with no failed image set, the view keeps whatever
		// it shows.
		if (TextUtils.isEmpty(url)) {
			if (failedImageResId != 0) {
				setImageResource(failedImageResId);
			}
			return;
		}
		RequestCreator request = Picasso.with(context).load(url);
		if (imageResourceId != 0) {
			request.placeholder(imageResourceId);
		}
		if (failedImageResId != 0) {
			request.error(failedImageResId);
		}
		// Both sides must be positive; centerInside keeps the aspect ratio within the box.
		if (imgWidth > 0 && imgHeight > 0) {
			request.resize(imgWidth, imgHeight).centerInside();
		}
		if (!useMemoryCache) {
			// NO_CACHE skips reading the memory cache and NO_STORE skips writing to it.
			request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		}
		// This loads into the inner picture, so the Target callbacks above are not used by this
		// call.
		request.into(image);
	}
}
