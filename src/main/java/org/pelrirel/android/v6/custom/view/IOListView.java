package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that can scroll smoothly to either end, as CustomScrollView does.
 */
public class IOListView extends ListView {

	public IOListView(Context context) {
		super(context);
	}

	public IOListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * FOCUS_UP goes to the first row, FOCUS_DOWN to the last.
	 */
	public void smoothFullScroll(int direction) {
		// An empty list does not scroll.
		if (getCount() > 0) {
			// Any direction other than FOCUS_UP goes to the last row.
			smoothScrollToPosition(direction == FOCUS_UP ? 0 : getCount() - 1);
		}
	}
}
