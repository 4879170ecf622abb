/*
 * Relative layout that can cap its measured width and height in pixels. Caps come from the
 * SizeLimitedView styleable attributes in the constructor and can be changed through the setters;
 * the setters only store the value, so a new cap is used at the next measure pass. onMeasure
 * replaces the parent's spec with an AT_MOST spec of each positive cap.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;

public class SizeLimitedRelativeLayout extends RelativeLayout {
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

	public SizeLimitedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxHeightPx = UNSELECTED_MAX_DIMEN;
		maxWidthPx = UNSELECTED_MAX_DIMEN;

		TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.SizeLimitedView, defStyle, 0);

		// Index 0 is read as the height cap and index 1 as the width cap; -1 stands for an absent
		// attribute.
		maxHeightPx = attributesArray.getDimensionPixelSize(0, UNSELECTED_MAX_DIMEN);
		maxWidthPx = attributesArray.getDimensionPixelSize(1, UNSELECTED_MAX_DIMEN);
		attributesArray.recycle();
	}

	public SizeLimitedRelativeLayout(Context context) {
		this(context, null);
	}

	public SizeLimitedRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int finalWidthMeasureSpec = widthMeasureSpec;
		int finalHeightMeasureSpec = heightMeasureSpec;

		// Only a positive cap applies, so -1 (unset) and 0 both leave the parent's spec untouched;
		// a cap of 400 yields AT_MOST 400 whatever the parent offered.
		if (maxHeightPx > 0) {
			finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
		}

		if (maxWidthPx > 0) {
			finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST);
		}

		super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
	}
}
