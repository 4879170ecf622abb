/*
 * Shows the items a subclass supplies in a grid and keeps one cell selected at a time. initUI
 * wires the title, the grid, an optional empty-state label and a ViewProvider that inflates each
 * cell and passes it to the subclass's prepareItem. updateUI asks the subclass for the items
 * again, builds a new adapter and clears the selection. A click on a new cell selects it and a
 * second click on the same cell deselects it. Each change calls notifyDataSetChanged so the cells
 * are redrawn and prepareItem can show the current selection.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.mvc.controller.IOController;

public abstract class BaseGridView<T, E extends Serializable, C extends IOController> extends AbstractView<E, C>
		implements AdapterView.OnItemClickListener {
	protected ItemAdapter<T> itemsAdapter;
	protected T selectedItem;
	protected T[] itemsArray;
	/**
	 * Index of the selected cell, or -1 when none is selected; onItemClick compares it with the
	 * clicked position to choose between select and deselect.
	 */
	protected int selectedItemPosition;
	protected ViewProvider<T> viewProvider;
	protected ExpandableHeightGridView gridView;
	private TextView titleTextView;
	private TextView emptyTextView;

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_base_grid;
	}

	@Override
	protected void initUI(View view) {
		initTitle(view);
		initGridView(view);
		// Must run after initGridView, because it calls gridView.setEmptyView.
		initEmptyView(view);
		// Built once here and reused by every adapter that updateUI creates.
		initViewProvider();
		selectedItemPosition = -1;
	}

	private void initTitle(View view) {
		titleTextView = (TextView) view.findViewById(R.id.grid_view_title);
	}

	private void initViewProvider() {
		viewProvider = new ViewProvider<T>() {
			@Override
			public View getView(LayoutInflater inflater, int position, T item, View convertView, ViewGroup parent) {
				// A layout is inflated only when there is no recycled view to reuse. prepareItem
				// runs for both new and recycled cells, so it must reset every part of the cell it
				// changes.
				if (convertView == null) {
					int gridItemLayout = getGridItemLayoutId();
					convertView = inflater.inflate(gridItemLayout, parent, false);
				}
				prepareItem(convertView, position, item);
				return convertView;
			}
		};
	}

	private void initGridView(View view) {
		gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		gridView.setFocusable(false);
	}

	private void initEmptyView(View view) {
		String emptyTextContent = getEmptyText();
		// When getEmptyText returns null, emptyTextView stays null and updateUI skips the
		// visibility toggling.
		if (emptyTextContent != null) {
			emptyTextView = (TextView) view.findViewById(R.id.empty_grid_view);
			emptyTextView.setText(emptyTextContent);
			gridView.setEmptyView(emptyTextView);
		}
	}

	@Override
	protected void updateUI() {
		updateTitle();
		// Each update clears the selection, so a stale index never points into the new array.
		selectedItemPosition = -1;
		selectedItem = null;

		itemsArray = getItems();
		if (itemsArray == null) {
			// A null from getItems becomes an empty array, so the adapter and getdGridItem's
			// length check still work and the empty text is shown.
			itemsArray = (T[]) new Object[0];
		}
		itemsAdapter = new ItemAdapter<T>(getActivity(), viewProvider, itemsArray);
		gridView.setAdapter(itemsAdapter);

		if (itemsArray.length <= 0 && emptyTextView != null) {
			emptyTextView.setVisibility(View.VISIBLE);
		} else if (emptyTextView != null) {
			emptyTextView.setVisibility(View.GONE);
		}
	}

	private void updateTitle() {
		if (getGridTitle() != null) {
			titleTextView.setText(getGridTitle());
			titleTextView.setVisibility(View.VISIBLE);
		} else {
			titleTextView.setVisibility(View.GONE);
		}
	}

	protected abstract int getGridItemLayoutId();

	protected String getGridTitle() {
		// Override if your view needs a grid title
		return null;
	}

	protected abstract T[] getItems();

	protected abstract void prepareItem(View view, int position, T item);

	protected T getdGridItem(int position) {
		// Returns null for any out-of-range index, for example -1, or 3 in a three-item array.
		return position > -1 && position < itemsArray.length ? itemsArray[position] : null;
	}

	protected void hideGridSelection() {
		selectedItemPosition = -1;
		selectedItem = null;
		// Needs itemsAdapter, so updateUI must have run at least once.
		itemsAdapter.notifyDataSetChanged();
	}
	
	protected String getEmptyText() {
		// Override if your view needs an empty text view
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		T newSelectedItem = getdGridItem(position);
		// Example: with nothing selected (-1), a click on 2 selects it and a second click on 2
		// deselects it. A click on 4 while 2 is selected moves the selection to 4 with no deselect
		// callback for 2.
		if (selectedItemPosition != position) {
			// The hook runs before the fields are updated, so inside it selectedItemPosition still
			// holds the previous index.
			onGridItemSelected(parent, view, position, id, newSelectedItem);
			selectedItemPosition = position;
			selectedItem = newSelectedItem;
			itemsAdapter.notifyDataSetChanged();
		} else {
			onGridItemDeselected(parent, view, position, id, newSelectedItem);
			hideGridSelection();
		}
	}

	/**
	 * Override if needed.
	 */
	protected void onGridItemSelected(AdapterView<?> parent, View view, int position, long id, T selectedItem) {
		// empty
	}

	/**
	 * Override if needed.
	 */
	protected void onGridItemDeselected(AdapterView<?> parent, View view, int position, long id, T deselectedItem) {
		// empty
	}

}
