/*
 * Extends the support ViewPager so that swiping can be switched off and touches inside a
 * horizontal band marked by another view are never taken by the pager. Both touch handlers first
 * test the event's raw Y against that view's current visible bounds and return false inside the
 * band. Outside it they defer to ViewPager only while paging is enabled.
 */
package org.pelrirel.android.v6.custom.view.viewPager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class IOViewPager extends ViewPager {

	private boolean enabled = true;
	private Rect rect;
	/**
	 * Held weakly so the pager does not keep the band view alive; once the view is collected, the
	 * band no longer applies.
	 */
	private WeakReference<View> disabledView;

	public IOViewPager(Context context) {
		super(context);
	}

	public IOViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		Rect rect = getDisAbledRect();
		// Only Y is tested and both edges are exclusive, so the band spans the full width, and a
		// touch exactly on its top or bottom edge still goes through.
		if (rect != null
				&& (event.getRawY() > rect.top && event.getRawY() < rect.bottom)) {
			return false;
		}
		if (this.enabled) {
			result = super.onTouchEvent(event);
		}

		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		Rect rect = getDisAbledRect();
		if (rect != null
				&& (event.getRawY() > rect.top && event.getRawY() < rect.bottom)) {
			return false;
		}

		if (this.enabled) {
			result = super.onInterceptTouchEvent(event);
		}

		return result;
	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDisabledView(View disabledView) {
		this.disabledView = new WeakReference<View>(disabledView);
	}

	// Returns the last computed rect, or null if the disabled view is no longer available
	private Rect getDisAbledRect() {
		if (disabledView != null && disabledView.get() != null) {
			// One Rect is reused and refilled on every touch event, so the band follows the view
			// if it moves.
			if (rect == null) {
				rect = new Rect();
			}
			disabledView.get().getGlobalVisibleRect(rect);
		} else {
			rect = null;
		}
		return rect;

	}

}
