package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * This class extends ImageView and arranges the horizontal position of its
 * images so that they can support RTL languages (Arabic, Hebrew).
 */

public class RTLImageView extends ImageView {
    public RTLImageView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
    }

    public RTLImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
    }

    public RTLImageView(Context context) {
	    super(context);
    }

    @Override
    protected void onDraw(Canvas c) {
	    // Mirrors drawing around the centre line so the image shows flipped left to right.
	    c.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
	    super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	    // Touch X is mirrored to match the flipped drawing, so hit areas line up with what is
	    // shown.
	    event.setLocation(getWidth() - event.getX(), event.getY());
	    return super.onTouchEvent(event);
    }
}
