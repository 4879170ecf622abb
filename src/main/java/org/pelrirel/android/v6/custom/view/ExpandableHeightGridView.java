package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that, inside a scroll view, grows to show all its rows instead of scrolling itself.
 */
public class ExpandableHeightGridView extends GridView {
	/**
	 * On by default; setExpanded(false) lets the grid scroll itself again.
	 */
	private boolean expanded = true;

	public ExpandableHeightGridView(Context context) {
		super(context);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// A new layout pass is needed for the change to show.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// A size of Integer.MAX_VALUE >> 2 is the largest that fits the measure spec's size
			// bits. AT_MOST makes the grid measure every row.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
