package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that can tell how far it has scrolled in pixels, which a list cannot do by itself. The
 * row heights are measured once by computeScrollY, after the rows have changed.
 */
public class QuickReturnListView extends ListView {
	private int[] itemOffsetY = new int[0];
	private int listHeight;
	private boolean scrollIsComputed;

	public QuickReturnListView(Context context) {
		super(context);
	}

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Measures every row once at the list's current width, so it needs the list laid out first.
	 * Call it again whenever the rows change. Rows are built fresh here, not recycled.
	 */
	public void computeScrollY() {
		ListAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		itemOffsetY = new int[count];
		listHeight = 0;
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, this);
			item.measure(widthSpec, heightSpec);
			// Each offset is the sum of the heights above that row. Rows of 40, 60 and 50 give
			// offsets 0, 40 and 100 and a list height of 150.
			itemOffsetY[i] = listHeight;
			listHeight += item.getMeasuredHeight();
		}
		scrollIsComputed = true;
	}

	public boolean scrollYIsComputed() {
		return scrollIsComputed;
	}

	public int getListHeight() {
		return listHeight;
	}

	/**
	 * The top of the first visible row in the whole list, less how far that row is scrolled off.
	 */
	public int getComputedScrollY() {
		int position = getFirstVisiblePosition();
		View first = getChildAt(0);
		// With no row on screen, or rows added since the last computeScrollY, the result is 0.
		if (first == null || position >= itemOffsetY.length) {
			return 0;
		}
		return itemOffsetY[position] - first.getTop();
	}
}
