/*
 * Turns vertical scrolls and flings on a view into a delayed callback. The view forwards touches
 * through onTouch into a GestureDetectorCompat. Each onScroll or onFling with vertical movement
 * schedules a listener notification 300 ms later on the constructing thread's Handler. Every
 * listener method returns false, so touches still fall through to the view's own handling.
 */
package org.pelrirel.android.v6.tutorial;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TutorialScreenScrollDetector implements View.OnTouchListener {

    private GestureDetectorCompat detector;

    private static final long SCROLL_DELAY = 300L;

    private OnScreenScrollDetectedListener onScreenScrollDetectedListener;
    /**
     * Bound to the constructing thread's Looper, so the listener runs on that thread.
     */
    private Handler handler = new Handler();


    public TutorialScreenScrollDetector(Context context, OnScreenScrollDetectedListener onScreenScrollDetectedListener) {
        detector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
                // A new delayed notification is posted for every scroll event, so one drag can
                // notify many times, each 300 ms after its event.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Horizontal-only movement, with distanceY 0, never notifies.
                        if (distanceY != 0) {
                            notifyScreenScrolled();
                        }
                    }
                }, SCROLL_DELAY);
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, final float velocityY) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A fling with no vertical velocity is ignored, like a purely horizontal
                        // scroll.
                        if (velocityY != 0) {
                            notifyScreenScrolled();
                        }
                    }
                }, SCROLL_DELAY);
                return false;
            }
        });
        this.onScreenScrollDetectedListener = onScreenScrollDetectedListener;
    }

    private void notifyScreenScrolled() {
        if (onScreenScrollDetectedListener != null) {
            onScreenScrollDetectedListener.onScreenScrollDetected();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes on the detector's result, which is false from these overrides unless a handler
        // not overridden here reports true.
        return detector.onTouchEvent(event);
    }

    public interface OnScreenScrollDetectedListener {
        void onScreenScrollDetected();
    }
}
