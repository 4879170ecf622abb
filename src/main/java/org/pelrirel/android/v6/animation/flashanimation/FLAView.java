/*
 * Playback, layout and drawing contract for an animation view; FLATextureView implements it by
 * pausing and resuming a drawing thread that calls drawAnim once per frame.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Canvas;

public interface FLAView {
	public void setPosition(float positionX, float positionY);
	public void setDimensions(float targetWidth, float targetHeight);
	/**
	 * In FLATextureView a zero width or height keeps the animation's original size.
	 */
	public void setDimensions(float targetWidth, float targetHeight, int scalineMode);

	/**
	 * Sets the scaling mode
	 */
	public void setCurrentScalingMode(int scalingMode);

	public void setFrameRate(int frameRate);

	public void setShouldLoop(boolean shouldLoop);

	public void enableLoopFromFrame(int loopStartFrame);

	public void setLoopStartFrame(int loopStartFrame);
	
	public void enableMask();
	public void disableMask();
	
	public void play();
	
	public void playAtStart();
	
	public void playAtFrame(int frame);

	/**
	 * Only sets where playback stops; it does not resume a paused view.
	 */
	public void playToFrame(int frame);

	public void pause();

	public boolean isPaused();

	public void stopAndDispose();

	public void setPauseSleepTime(int pauseSleepTime);
	
	public void startDrawingThread();
	
	public void drawAnim(Canvas canvas);

	public void setOnFlaViewListener(OnFlaViewListener onFlaViewListener);
	
	/**
	 * onAnimationEnd fires when drawAnim finds the animation finished, right after pausing the
	 * thread.
	 */
	public interface OnFlaViewListener {
		
		void onAnimationLooped();

		void onAnimationEnd();

	}
}
