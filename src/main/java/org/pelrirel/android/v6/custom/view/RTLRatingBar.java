package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

/**
 * A rating bar mirrored for right-to-left languages, as RTLSeekBar is: the stars fill from the
 * right.
 */
public class RTLRatingBar extends RatingBar {

	public RTLRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RTLRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas c) {
		// Mirrors the drawing about the view's vertical centre line.
		c.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are mirrored as well. On a bar 200 wide, a touch at x = 10 acts as x = 190,
		// matching the drawn stars.
		event.setLocation(getWidth() - event.getX(), event.getY());
		return super.onTouchEvent(event);
	}
}
