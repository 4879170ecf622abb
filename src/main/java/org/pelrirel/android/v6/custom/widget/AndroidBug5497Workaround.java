package org.pelrirel.android.v6.custom.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A full-screen activity does not shrink its content when the soft keyboard opens (Android issue
 * 5497), so the field being typed in can end up under the keyboard. This resizes the content to
 * the part of the window that stays visible.
 */
public class AndroidBug5497Workaround {
	private final View content;
	private final ViewGroup.LayoutParams contentLayoutParams;
	private int usableHeightPrevious;

	/**
	 * Call this after setContentView, since it takes the first child of the content frame. The
	 * layout listener keeps the helper alive as long as that view.
	 */
	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout contentFrame = (FrameLayout) activity.findViewById(android.R.id.content);
		content = contentFrame.getChildAt(0);
		contentLayoutParams = content.getLayoutParams();
		content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				resizeToVisibleArea();
			}
		});
	}

	private void resizeToVisibleArea() {
		Rect visible = new Rect();
		content.getWindowVisibleDisplayFrame(visible);
		int usableHeight = visible.bottom - visible.top;
		// Layout runs often, and only a change of visible height resizes. That also stops the
		// requestLayout below from looping.
		if (usableHeight != usableHeightPrevious) {
			// On a 2000 px screen, a visible height of 1200 shrinks the content to 1200, while
			// 1900 leaves it at 2000.
			int fullHeight = content.getRootView().getHeight();
			// A change of more than a quarter of the screen is the keyboard coming or going.
			contentLayoutParams.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : fullHeight;
			content.requestLayout();
			usableHeightPrevious = usableHeight;
		}
	}
}
