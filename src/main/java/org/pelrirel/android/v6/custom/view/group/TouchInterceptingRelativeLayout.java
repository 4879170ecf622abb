/*
 * Lets a pluggable listener decide whether this RelativeLayout takes over touch gestures from its
 * children; with no listener set it falls back to the stock RelativeLayout interception.
 */
package org.pelrirel.android.v6.custom.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchInterceptingRelativeLayout extends RelativeLayout {

    private OnInterceptTouchEventListener onInterceptTouchEventListener;

    public TouchInterceptingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchInterceptingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptingRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the listener returns true, the rest of the gesture goes to this layout's onTouchEvent
        // and the child receives ACTION_CANCEL.
        return onInterceptTouchEventListener != null ?
                onInterceptTouchEventListener.onInterceptTouchEvent(ev) :
                super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        onInterceptTouchEventListener = listener;
    }

    public interface OnInterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
