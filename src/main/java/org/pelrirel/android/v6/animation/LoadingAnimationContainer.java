/*
 * Animates a view's background frame by frame. A FramesSequenceAnimation steps through an int
 * array of resource ids on a Handler and sets each one as the background of a softly referenced
 * view. start posts a runnable that re-posts itself after an initial delay. stop only clears a
 * flag, and the runnable reads that flag on its next tick, so the loop ends one tick later. The
 * shared container only builds these animations, with its own fps or a given one.
 */
package org.pelrirel.android.v6.animation;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import java.lang.ref.SoftReference;

public class LoadingAnimationContainer {

	private static LoadingAnimationContainer mInstance = null;

	public int FPS = 30;

	private LoadingAnimationContainer() {
	}

	public static LoadingAnimationContainer getInstance() {
		if (mInstance == null) {
			mInstance = new LoadingAnimationContainer();
		}
		return mInstance;
	}

	public FramesSequenceAnimation createProgressDialogAnims(View imageView,
			int[] mProgressAnimFrames, int initialDelay, boolean shouldRepeat) {
		return new FramesSequenceAnimation(imageView, mProgressAnimFrames, FPS,
				initialDelay, 0, shouldRepeat);
	}

	public FramesSequenceAnimation createProgressDialogAnims(View imageView,
			int fps, int[] mProgressAnimFrames, int initialDelay,
			boolean shouldRepeat) {
		return new FramesSequenceAnimation(imageView, mProgressAnimFrames, fps,
				initialDelay, 0, shouldRepeat);
	}

	public FramesSequenceAnimation createProgressDialogAnims(View imageView,
			int fps, int[] mProgressAnimFrames, int initialDelay,
			int delayBeforeRepeat, boolean shouldRepeat) {
		return new FramesSequenceAnimation(imageView, mProgressAnimFrames, fps,
				initialDelay, delayBeforeRepeat, shouldRepeat);
	}

	public class FramesSequenceAnimation {
		private int[] mFrames; // animation frames
		private int mIndex; // current frame
		private boolean mIsRunning; // handler work
		private boolean mShouldRun; // true if the animation should continue
									// running. Used to stop the animation
		private boolean shouldRepeat;
		private Handler mHandler; // posts the frame changes
		private int mDelayMillis; // delay after a frame change
		private int delayBeforeRepeat;
		private int initialDelay;

		private SoftReference<View> mSoftReferenceImageView;

		public FramesSequenceAnimation(View imageView, int[] frames, int fps,
				int initialDelay, int delayBeforeRepeat, boolean shouldRepeat) {
			// Handler() binds to the calling thread's Looper, so construct this on a thread that
			// has one; all frame changes then run on that thread.
			mHandler = new Handler();
			mFrames = frames;
			// Starting at -1 makes the first getNext return index 0; the index is never reset, so
			// a restarted animation continues from where it stopped.
			mIndex = -1;
			mSoftReferenceImageView = new SoftReference<View>(imageView);
			mShouldRun = false;
			mIsRunning = false;
			// fps must be positive: 30 gives 1000 / 30 = 33 ms per frame, and 0 throws
			// ArithmeticException.
			mDelayMillis = 1000 / fps;
			this.initialDelay = initialDelay;
			this.delayBeforeRepeat = delayBeforeRepeat;
			this.shouldRepeat = shouldRepeat;
		}

		private int getNext() {
			mIndex++;
			if (mIndex >= mFrames.length)
				mIndex = 0;
			return mFrames[mIndex];
		}

		/**
		 * Starts the animation
		 */
		public synchronized void start() {
			if (!mShouldRun) {
				mShouldRun = true;
				// If an earlier loop has not yet seen stop, it is still scheduled and keeps going,
				// so no second runnable is posted.
				if (!mIsRunning) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							final View imageView = mSoftReferenceImageView
									.get();
							if (!mShouldRun || imageView == null) {
								mIsRunning = false;
								return;
							}
							if (imageView.isShown()) {
								int imageRes = getNext();
								Drawable dr = imageView.getBackground();
								if (dr != null) {
									dr.setCallback(null);
								}
								imageView.setBackgroundResource(imageRes);
							}
							mIsRunning = true;
							// With three frames at 30 fps, frames 0, 1 and 2 show 33 ms apart.
							// After frame 2 the next tick waits 33 + delayBeforeRepeat ms and
							// getNext wraps to 0, or the loop ends if repeating is off.
							if (mIndex == mFrames.length - 1) {
								if (shouldRepeat) {
									mHandler.postDelayed(this, mDelayMillis
											+ delayBeforeRepeat);
								} else {
									mIsRunning = false;
								}
							} else {
								mHandler.postDelayed(this, mDelayMillis);
							}
						}
					};
					mHandler.postDelayed(runnable, initialDelay);
				}
			}
		}

		/**
		 * Stops the animation
		 */
		public synchronized void stop() {
			mShouldRun = false;
		}
	}
}
