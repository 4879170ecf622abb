package org.pelrirel.android.v6.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Changes a view's layout size from one width and height to another.
 */
public class ResizeAnimation extends Animation {
	private static final int DURATION_MS = 500;

	private final View view;
	private final double fromWidth;
	private final double fromHeight;
	private final double toWidth;
	private final double toHeight;

	public ResizeAnimation(View view, double fromWidth, double fromHeight, double toWidth, double toHeight) {
		this.view = view;
		this.fromWidth = fromWidth;
		this.fromHeight = fromHeight;
		this.toWidth = toWidth;
		this.toHeight = toHeight;
		setDuration(DURATION_MS);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		view.getLayoutParams().width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
		view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
