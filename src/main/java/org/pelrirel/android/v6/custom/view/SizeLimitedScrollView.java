/*
 * Scroll view that can cap its measured width and height in pixels. Caps are read from the
 * SizeLimitedView styleable attributes when constructed and can be replaced through the setters,
 * which store the value without requesting layout. onMeasure substitutes an AT_MOST spec of each
 * positive cap for the parent's spec before the base class measures.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.pelrirel.android.v6.R;

/**
 * Size limited scroll view.
 */
public class SizeLimitedScrollView extends CustomScrollView {

	private int maxHeightPx;
	private int maxWidthPx;

	private static final int UNSELECTED_MAX_DIMEN = -1;

	public int getMaxHeightPx() {
		return maxHeightPx;
	}

	public void setMaxHeightPx(int maxHeightPx) {
		this.maxHeightPx = maxHeightPx;
	}

	public int getMaxWidthPx() {
		return maxWidthPx;
	}

	public void setMaxWidthPx(int maxWidthPx) {
		this.maxWidthPx = maxWidthPx;
	}

	public SizeLimitedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxHeightPx = UNSELECTED_MAX_DIMEN;
		maxWidthPx = UNSELECTED_MAX_DIMEN;

		TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.SizeLimitedView, defStyle, 0);

		// Index 0 supplies the height cap and index 1 the width cap; either defaults to -1 when
		// absent.
		maxHeightPx = attributesArray.getDimensionPixelSize(0, UNSELECTED_MAX_DIMEN);
		maxWidthPx = attributesArray.getDimensionPixelSize(1, UNSELECTED_MAX_DIMEN);
		attributesArray.recycle();
	}

	public SizeLimitedScrollView(Context context) {
		this(context, null);
	}

	public SizeLimitedScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int finalWidthMeasureSpec = widthMeasureSpec;
		int finalHeightMeasureSpec = heightMeasureSpec;

		// A cap of 0 or -1 is ignored; with a 500-pixel height cap the view measures at most 500
		// tall, even under a larger or unspecified parent spec.
		if (maxHeightPx > 0) {
			finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
		}

		if (maxWidthPx > 0) {
			finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST);
		}

		super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
	}
}
