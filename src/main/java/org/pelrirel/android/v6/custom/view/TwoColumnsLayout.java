package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.util.CustomLocaleUtil;

/**
 * The children of the view will be wraped in LinearLayout with "horizontal"
 * orientation. The number of children in this structure is always 2. After 2
 * columns are reached a new row is added.
 * 
 */
public class TwoColumnsLayout extends LinearLayout {

	private List<View> viewList = new ArrayList<View>();
	private static final int MARGIN_IN_DENSITY_PIXELS = 10;
	
	public TwoColumnsLayout(Context context) {
		this(context, null);
	}

	public TwoColumnsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		// Rows share the height equally, each as tall as the tallest, so a two-line button shows whole.
		setMeasureWithLargestChildEnabled(true);
	}

	@Override
	protected void onFinishInflate() {
		reinitView();
		super.onFinishInflate();
	}

	private void reinitView() {
		synchronized (this) {
			viewList.clear();
			View v;
			for(int i = 0; i < getChildCount(); ++i) {
				v = getChildAt(i);
				viewList.add(v);
			}
			removeAllViews();
			addViews(viewList);
		}
	}

	/**
	 * Add all views to layout.
	 * 
	 * @param viewList
	 *            - the new views.
	 */
	private void addViews(List<? extends View> viewList) {
		if (viewList == null || viewList.isEmpty()) {
			return;
		}
		View previousView = null;
		for (int index = 0; index < viewList.size(); ++index) {
			View currView = viewList.get(index);
			// Each odd index closes a pair with the even view before it. In RTL locales the pair
			// is swapped so the earlier view sits on the right.
			if (index % 2 != 0) {
				if (CustomLocaleUtil.isRTL()) {
					appendRow(currView, previousView);
				} else {
					appendRow(previousView, currView);
				}
			} else {
				// A trailing even-index view has no partner, so it gets a row of its own. With
				// five views the rows are 0-1, 2-3 and 4.
				if (index == viewList.size() - 1) {
					appendRow(currView);
				} else {
					previousView = currView;
				}
			}
		}
	}

	private void appendRow(View leftView, View rightView) {
		LinearLayout row = createRow();

		LinearLayout.LayoutParams leftViewLayoutParams = createViewLayoutParams();
		leftView.setLayoutParams(leftViewLayoutParams);
		row.addView(leftView);

		LinearLayout.LayoutParams rightViewLayoutParams = createViewLayoutParams();
		rightView.setLayoutParams(rightViewLayoutParams);
		row.addView(rightView);
	}

	private LinearLayout createRow() {
		LinearLayout row = new LinearLayout(getContext());
		// Each cell's weight of 0.5 against a sum of 1 keeps a lone view at half width instead of
		// stretching it across the row.
		row.setWeightSum(1);
		LinearLayout.LayoutParams rowLayoutParams = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		row.setGravity(Gravity.CENTER_HORIZONTAL);
		row.setLayoutParams(rowLayoutParams);
		addView(row);
		return row;
	}

	private void appendRow(View centerView) {
		LinearLayout row = createRow();

		LinearLayout.LayoutParams viewLayoutParams = createViewLayoutParams();
		centerView.setLayoutParams(viewLayoutParams);
		row.addView(centerView);
	}

	private LinearLayout.LayoutParams createViewLayoutParams() {
		LinearLayout.LayoutParams viewLayoutParams = 
				new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float screenDensity = metrics.density;
		// The 10dp side margin becomes 20px at density 2.0 and is truncated to an integer.
		int margin = (int) (MARGIN_IN_DENSITY_PIXELS * screenDensity);
		viewLayoutParams.setMargins(margin, 0, margin, 0);
		return viewLayoutParams;
	}

	/**
	 * Set new list of views.
	 * 
	 * @param newViewsList
	 *            - new views.
	 */
	public void setViews(List<? extends View> newViewsList) {
		removeAllViews();
		viewList.clear();
		if (newViewsList != null && newViewsList.size() > 0) {
			addViews(newViewsList);
			setVisibility(VISIBLE);
		} else {
			// The layout hides itself when there are no views, and a later non-empty call
			// makes it visible again.
			setVisibility(GONE);
		}
	}
}
