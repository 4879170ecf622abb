/*
 * Seek bar mirrored left to right: drawing is flipped around the vertical centre line, and touch x
 * positions are flipped the same way so the thumb follows the finger.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * This class extends SeekBar and mirrors it horizontally so that it can
 * support RTL languages.
 */

public class RTLSeekBar extends SeekBar {
    public RTLSeekBar(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
    }

    public RTLSeekBar(Context context, AttributeSet attrs) {
	    super(context, attrs);
    }

    public RTLSeekBar(Context context) {
	    super(context);
    }

    @Override
    protected void onDraw(Canvas c) {
	    c.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
	    super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	    // Maps x to width minus x in place; on a 200-pixel-wide bar a touch at 50 reaches the base
	    // class as 150.
	    event.setLocation(getWidth() - event.getX(), event.getY());
	    return super.onTouchEvent(event);
    }
}
