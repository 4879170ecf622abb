package org.pelrirel.android.v6.util;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing, so that callers override only what they need.
 */
public class AnimationListeningAdapter implements Animation.AnimationListener {

	/**
	 * Every method is empty, so a subclass overrides only the callbacks it needs, such as
	 * onAnimationEnd.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
