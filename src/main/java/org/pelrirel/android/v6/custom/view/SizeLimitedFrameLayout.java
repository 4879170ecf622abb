/*
 * Frame layout that can cap its measured width and height at pixel sizes read from the
 * SizeLimitedView styleable attributes. The constructor reads both caps, with -1 meaning unset,
 * and onMeasure swaps the parent's measure spec for an AT_MOST spec of the cap when a cap is set
 * and positive.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.R;

public class SizeLimitedFrameLayout extends FrameLayout {
	private int maxHeightPx;
	private int maxWidthPx;

	private static final int UNSELECTED_MAX_DIMEN = -1;

	public SizeLimitedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxHeightPx = UNSELECTED_MAX_DIMEN;
		maxWidthPx = UNSELECTED_MAX_DIMEN;

		TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.SizeLimitedView, defStyle, 0);

		// Index 0 of the styleable array becomes the height cap and index 1 the width cap; a
		// missing attribute yields -1.
		maxHeightPx = attributesArray.getDimensionPixelSize(0, UNSELECTED_MAX_DIMEN);
		maxWidthPx = attributesArray.getDimensionPixelSize(1, UNSELECTED_MAX_DIMEN);
		attributesArray.recycle();
	}

	public SizeLimitedFrameLayout(Context context) {
		this(context, null);
	}

	public SizeLimitedFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int finalWidthMeasureSpec = widthMeasureSpec;
		int finalHeightMeasureSpec = heightMeasureSpec;

		// The AT_MOST spec replaces the parent's spec outright, so with a 300-pixel cap the layout
		// may measure up to 300 even if the parent offered only 200.
		if ((maxHeightPx != UNSELECTED_MAX_DIMEN) && (maxHeightPx > 0)) {
			finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
		}

		if ((maxWidthPx != UNSELECTED_MAX_DIMEN) && (maxWidthPx > 0)) {
			finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST);
		}

		super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
	}
}
