package org.pelrirel.android.v6.custom.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * An image view that loads its picture from a URL (through Picasso), showing the image resource
 * meanwhile and the failed image when the load fails. With image dimensions set, the picture is
 * scaled down to fit them. A load that may not use the memory cache always fetches the picture
 * again, for pictures such as friends' avatars that change under the same URL.
 */
public class URLImageView extends ImageView {
	private int imageResourceId;
	private int failedImageResId;
	private int imgWidth;
	private int imgHeight;

	public URLImageView(Context context) {
		super(context);
	}

	public URLImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResourceId(int resId) {
		imageResourceId = resId;
		setImageResource(resId);
	}

	public void setFailedImage(int resId) {
		failedImageResId = resId;
	}

	public void setImgDimentions(int width, int height) {
		imgWidth = width;
		imgHeight = height;
	}

	public void load(String url, int width, int height, Context context, boolean useMemoryCache) {
		setImgDimentions(width, height);
		load(url, context, useMemoryCache);
	}

	public void load(String url, Context context, boolean useMemoryCache) {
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
		if (imgWidth > 0 && imgHeight > 0) {
			request.resize(imgWidth, imgHeight).centerInside();
		}
		if (!useMemoryCache) {
			request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		}
		request.into(this);
	}
}
