package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with a dark outline, so that it stays readable over pictures.
 */
public class OutlineTextView extends TextView {
	private static final float OUTLINE_WIDTH_DP = 2f;
	private boolean drawing;

	public OutlineTextView(Context context) {
		super(context);
	}

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This flag stays set for the whole draw, so that invalidate drops the calls that
		// setTextColor makes below.
		drawing = true;
		ColorStateList textColors = getTextColors();
		Paint paint = getPaint();
		// The first pass strokes the text in black as the outline. The second fills it in the
		// view's own colours on top.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(OUTLINE_WIDTH_DP * getResources().getDisplayMetrics().density);
		setTextColor(Color.BLACK);
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		setTextColor(textColors);
		super.onDraw(canvas);
		drawing = false;
	}

	@Override
	public void invalidate() {
		// Swapping the colour for the outline would otherwise ask for another frame each time.
		if (!drawing) {
			super.invalidate();
		}
	}
}
