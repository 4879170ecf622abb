package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that reports each scroll to a listener and can scroll smoothly to either end.
 */
public class CustomScrollView extends ScrollView {

	public interface CustomScrollListener {
		void onScrollTo(View view);
	}

	private CustomScrollListener listener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(CustomScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// The listener gets the view, not the offsets; it reads the position from the view.
			listener.onScrollTo(this);
		}
	}

	/**
	 * Like fullScroll, but animated: FOCUS_UP goes to the top, FOCUS_DOWN to the bottom.
	 */
	public void smoothFullScroll(int direction) {
		int bottom = 0;
		if (getChildCount() > 0) {
			// The bottom is the child's height less the room inside the padding. A 1500 px child
			// in a 600 px view with 20 px padding at top and bottom gives 1500 - 560 = 940.
			// Content that fits gives 0.
			bottom = Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
		}
		// Any direction other than FOCUS_UP goes to the bottom; the horizontal position stays.
		smoothScrollTo(getScrollX(), direction == FOCUS_UP ? 0 : bottom);
	}
}
