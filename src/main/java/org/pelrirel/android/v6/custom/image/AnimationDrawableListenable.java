package org.pelrirel.android.v6.custom.image;

import android.graphics.drawable.AnimationDrawable;

/**
 * A copy of a frame animation that tells a listener each frame it shows, so that a caller can
 * tell when the animation has gone round once.
 */
public class AnimationDrawableListenable extends AnimationDrawable {

	public interface AnimationDrawableListener {
		void selectIndex(int idx, boolean selectDrawable);
	}

	private AnimationDrawableListener animationDrawableListener;

	public AnimationDrawableListenable(AnimationDrawable source) {
		for (int i = 0; i < source.getNumberOfFrames(); i++) {
			addFrame(source.getFrame(i), source.getDuration(i));
		}
		setOneShot(source.isOneShot());
	}

	public void setAnimationDrawableListener(AnimationDrawableListener listener) {
		animationDrawableListener = listener;
	}

	@Override
	public boolean selectDrawable(int idx) {
		boolean selected = super.selectDrawable(idx);
		if (animationDrawableListener != null) {
			animationDrawableListener.selectIndex(idx, selected);
		}
		return selected;
	}
}
