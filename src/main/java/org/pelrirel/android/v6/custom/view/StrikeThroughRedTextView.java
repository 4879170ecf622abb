/*
 * Text view that draws a line over its text after normal drawing, either horizontally through the
 * middle or diagonally from bottom-left to top-right. init sets the paint colour from a resource
 * and a stroke of 2.5 times the screen density, so 7.5 pixels at density 3. The strike is on by
 * default.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class StrikeThroughRedTextView extends TextView {
	
	private Paint paint;
	private boolean addStrike;
	private boolean isDiagonal;

	public StrikeThroughRedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StrikeThroughRedTextView(Context context) {
		super(context);
		init();
	}

	public StrikeThroughRedTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.StrikeColorRed));
		paint.setStrokeWidth(2.5f * getResources().getDisplayMetrics().density);
		addStrike = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(addStrike) {
			if (paint == null)
				init();
			
			if (isDiagonal) {
				canvas.drawLine(0, getHeight(), getWidth(), 0,
						paint);
			} else {
				canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2,
						paint);
			}
		}
	}
	
	public void setAddStrike(boolean addStrike) {
		this.addStrike = addStrike;
		invalidate();
	}
	
	public void setIsDiagonal(boolean isDiagonal) {
		this.isDiagonal = isDiagonal;
		invalidate();
	}
	
	/**
	 * Changes the paint only, without invalidate, so the new width shows at the next redraw.
	 */
	public void setStrokeWidth(float size) {
		paint.setStrokeWidth(size);
	}

}
