/*
 * Turns raw MotionEvents passed to onTouch into tap, double-tap, scroll, fling and zoom callbacks
 * on an OnActionListener. It does this by feeding each event to a ScaleGestureDetector and a
 * GestureDetectorCompat. The two detectors share scaleInProgress: from pinch start until 150 ms
 * after it ends, scroll and fling are dropped so fingers lifting from a pinch do not pan. Pinch
 * handling is switched off entirely when the constructor flag is false.
 */
package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ActionDetector {
	private static final float ZOOM_SPEED = 0.1F;
	private final boolean scaleEnabled;
	/**
	 * Set true when a pinch begins and on each scale step; cleared only by releaseScale, 150 ms
	 * after the pinch ends.
	 */
	private boolean scaleInProgress;
	protected OnActionListener onActionListener;
	protected GestureDetectorCompat gestureDetector;
	protected ScaleGestureDetector scaleDetector;
	private Handler dellayScaleRelease;
	private Runnable releaseScale;

	public ActionDetector(Context context, boolean enableScale) {
		// The listener fields are set by their initializers before this constructor body runs, so
		// init builds the detectors with non-null listeners.
		init(context);
		scaleEnabled = enableScale;
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	public boolean isScaleInProgress() {
		return scaleInProgress;
	}

	private void init(Context context) {
		gestureDetector = new GestureDetectorCompat(context, gestureListener);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
		// The no-argument Handler binds to the constructing thread's Looper, so releaseScale runs
		// on that thread.
		dellayScaleRelease = new Handler();
		releaseScale = new Runnable() {
			@Override
			public void run() {
				scaleInProgress = false;
			}
		};
	}

	private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (onActionListener != null) {
				float x = e.getX();
				float y = e.getY();
				onActionListener.onTap(x, y);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Scroll is ignored while the detector reports a pinch and during the 150 ms grace
			// window kept by scaleInProgress.
			if (!scaleDetector.isInProgress() && !scaleInProgress && onActionListener != null) {
				onActionListener.onScroll(distanceX, distanceY);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (onActionListener != null) {
				float x = e.getX();
				float y = e.getY();
				onActionListener.onDoubleTap(x, y);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (!scaleDetector.isInProgress() && !scaleInProgress && onActionListener != null) {
				onActionListener.onFling(velocityX, velocityY);
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event makes gestureDetector report the gesture as handled from its
			// start.
			return true;
		}
	};

	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			boolean isScaleInProgress = false;
			// Returning false here when scaling is disabled makes the detector ignore the pinch,
			// so onScale is not reached for it.
			if (scaleEnabled) {
				isScaleInProgress = true;
				scaleInProgress = true;
			}
			return isScaleInProgress;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			boolean isScaleVisited = false;
			if (scaleEnabled) {
				if (onActionListener != null) {
					fireOnScale(detector);
				}
				isScaleVisited = true;
				scaleInProgress = true;
			}
			return isScaleVisited;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (scaleEnabled) {
				// The flag is cleared after a delay rather than at once, so fling and scroll
				// events from the same lift-off are still filtered.
				dellayScaleRelease.postDelayed(releaseScale, 150);
			}
		}
	};

	public boolean onTouch(MotionEvent event) {
		// The && short-circuits: gestureDetector only sees the event when
		// scaleDetector.onTouchEvent returned true.
		return scaleDetector.onTouchEvent(event) && gestureDetector.onTouchEvent(event);
	}

	private void fireOnScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		// adjusting the scale factor with zoom speed
		float scaleCorrector = (scaleFactor - 1.0F) * ZOOM_SPEED;
		// This moves the factor 10% of the way back toward 1: 1.2 becomes 1.18 and 0.8 becomes
		// 0.82.
		scaleFactor = scaleFactor - scaleCorrector;
		onActionListener.onZoom(scaleFactor);
	}

	public interface OnActionListener {
		void onTap(float x, float y);

		void onDoubleTap(float x, float y);

		void onScroll(float dx, float dy);

		void onFling(float vx, float vy);

		void onZoom(float scaleFactor);
	}
}
