/*
 * Turns raw fling gestures into left and right swipe callbacks. The distance, off-path and speed
 * limits are scaled to screen density. In right-to-left locales the two directions are swapped
 * before they reach the listener.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {

	private OnSwipeListener swipeListener;
	private int REL_SWIPE_MIN_DISTANCE;
	private int REL_SWIPE_MAX_OFF_PATH;
	private int REL_SWIPE_THRESHOLD_VELOCITY;

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	public CustomGestureDetector(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// Scales each limit by densityDpi / 160: at 320 dpi the 120 minimum distance becomes 240
		// px.
		REL_SWIPE_MIN_DISTANCE = (int) (SWIPE_MIN_DISTANCE * dm.densityDpi / 160.0f);
		REL_SWIPE_MAX_OFF_PATH = (int) (SWIPE_MAX_OFF_PATH * dm.densityDpi / 160.0f);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (SWIPE_THRESHOLD_VELOCITY * dm.densityDpi / 160.0f);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
		 			float velocityY) {
		// Flings can arrive without a start or end event; these are not treated as swipes.
		if (e1 == null || e2 == null)
			return false;
		// A fling that drifts too far vertically is not a swipe.
		if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH)
			return false;

		// A finger moving leftwards past the limits maps to onSwipeRigth, the move to the next
		// view in left-to-right locales.
		if (e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
			onSwipeRigth();
		} else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
			onSwipeLeft();
		} else
			return true;
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true on down keeps the detector receiving the rest of the gesture, so flings
		// can be seen.
		return true;
	}

	public void setOnSwipeListener(OnSwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}

	private void onSwipeLeft() {
		if (swipeListener != null) {
			if (CustomLocaleUtil.isRTL()) {
				swipeListener.onSwipeRigth();
			} else {
				swipeListener.onSwipeLeft();
			}
		}
	}

	private void onSwipeRigth() {
		if (swipeListener != null) {
			if (CustomLocaleUtil.isRTL()) {
				swipeListener.onSwipeLeft();
			} else {
				swipeListener.onSwipeRigth();
			}
		}
	}

}
