/*
 * Regroups this vertical layout's children into horizontal rows. After inflation, reinitView
 * collects the declared children, removes them and passes them to addViews. addViews places each
 * view in the current row and starts a new row every numberOfColumns views. getViewParams sizes
 * each view from setColumnWidith and viewsSameWidth, which are read only while views are added, so
 * set them before addViews. A view tagged "inventory_view" gives its whole row a shelf background.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.DisplayUtil;

/**
 * The children of the view will be wraped in LinearLayout with "horizontal"
 * orientation. The number of children in this structure depends on
 * numberOfColumns (two on small screens). After that many columns are reached
 * a new row is added.
 * 
 */

public class ThreeColumnLayout extends LinearLayout {

	private LinearLayout currentRow;

	private List<View> viewList = new ArrayList<View>();

	private int numberOfColumns = 3;

	private boolean setColumnWidith = true;

	private boolean viewsSameWidth = false;

	public void setViewsSameWidth(boolean viewsSameWidth) {
		this.viewsSameWidth = viewsSameWidth;
	}

	public ThreeColumnLayout(Context context) {
		this(context, null);
	}

	public ThreeColumnLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		// Regrouping happens before super.onFinishInflate, so the XML children are already wrapped
		// in rows.
		reinitView();
		super.onFinishInflate();
	}

	private void reinitView() {
		synchronized (this) {
			viewList.clear();
			View v;
			for (int i = 0; i < getChildCount(); i++) {
				v = getChildAt(i);
				// The children are copied before removeAllViews, since removing them first would
				// lose them.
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
	public void addViews(List<? extends View> viewList) {
		// Each call replaces every existing row rather than appending.
		removeAllViews();
		if (viewList == null || viewList.isEmpty()) {
			return;
		}
		for (int index = 0; index < viewList.size(); ++index) {
			View currView = viewList.get(index);
			currView.setLayoutParams(getViewParams());
			// For example, with 3 columns, indices 0, 3 and 6 start rows, so 7 views fill rows of
			// 3, 3 and 1.
			currentRow = getRow(index);

			currentRow.addView(currView);
			addBackgroundForInventoryView(viewList, index, currView);
		}
	}

	private void addBackgroundForInventoryView(List<? extends View> viewList,
			int index, View currView) {
		// Only a String tag equal to "inventory_view" matches.
		if (currView.getTag() instanceof String
				&& ((String) currView.getTag()).equals("inventory_view")) {
			if (viewList.size() != 0) {
				currentRow
						.setBackgroundResource(R.drawable.img_inventory_shelf);
			}
		}
	}

	private LinearLayout.LayoutParams getViewParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (setColumnWidith) {
			// Converts 120dp to pixels and rounds by adding 0.5 before truncating, so 179.6
			// becomes 180.
			params.width = (int) (DisplayUtil.pxFromDp(120, getContext()) + 0.5f);
		} else {
			if (viewsSameWidth) {
				// A width of 0 with weight 1 splits the row width equally among its views.
				params.width = 0;
				params.weight = 1;
			}
		}
		return params;
	}

	private LinearLayout getRow(int index) {

		int smallScreenCorrector = numberOfColumns;
		// When this returns below 3, rows hold two views whatever numberOfColumns is. A
		// numberOfColumns of 0 makes the modulo throw ArithmeticException.
		if (DisplayUtil.getDimentions() < 3) {
			smallScreenCorrector = 2;
		}
		if (index % smallScreenCorrector == 0 || currentRow == null) {
			currentRow = new LinearLayout(getContext());

			currentRow.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.BOTTOM);

			currentRow.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams params = 
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			currentRow.setLayoutParams(params);
			addView(currentRow);
		}

		return currentRow;
	}

	public int getNumberOfColumns() {
		return numberOfColumns;
	}

	public void setNumberOfColumns(int newNumberOfColumns) {
		this.numberOfColumns = newNumberOfColumns;
	}

	public void setColumnWidith(boolean setColumnWidith) {
		this.setColumnWidith = setColumnWidith;
	}
}
