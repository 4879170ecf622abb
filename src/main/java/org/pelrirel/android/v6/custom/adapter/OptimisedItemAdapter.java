/*
 * Array-backed list adapter that skips rebinding a recycled row when it already shows the
 * requested position and nothing has changed since. Each inflated row carries an ItemViewState in
 * its tag, recording the layout it was built with, the position it last showed, and a dirty flag.
 * The states sit in a weak set so notifyDataSetChanged can mark every live one dirty. Subclasses
 * choose a layout per view type and perform the binding.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtil;

public abstract class OptimisedItemAdapter<T> extends BaseAdapter {
	/**
	 * Weak keys let the state of a discarded row be collected along with its view. ItemViewState
	 * does not override equals, so entries are matched by identity.
	 */
	private Set<ItemViewState> itemViewStates = Collections.newSetFromMap(
			new WeakHashMap<ItemViewState, Boolean>());
	protected T[] mItems;
	private LayoutInflater inflater;

	@SuppressWarnings("unchecked")
	public OptimisedItemAdapter(Context ctx, @SuppressWarnings("rawtypes") T[] items) {
		inflater = LayoutInflater.from(ctx);
		if (items != null) 
			setItems(items);
	}

	public OptimisedItemAdapter(Context ctx) {
		this(ctx, null);
	}

	public void setItems(T[] items) {
		// Only a different array reference notifies. After changing the same array in place, the
		// caller must call notifyDataSetChanged directly.
		if (mItems != items) {
			mItems = items;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.length : 0;
	}

	@Override
	public T getItem(int position) {
		// Unlike ItemAdapter, an out-of-range position returns null here instead of throwing.
		return mItems != null && position >= 0 && position < mItems.length ? mItems[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected <T extends View> T getChild(View itemView, int childId) {
		return ViewUtil.getChildWithHolderPattern(itemView, childId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mItems == null || mItems.length <= position) {
			throw new RuntimeException("Problem with items in item adapter");
		}

		T item = getItem(position);
		int itemViewType = getItemViewType(position);
		int itemViewLayoutId = getItemViewLayoutId(itemViewType);
		ItemViewState viewItemState;

		if (convertView == null) {
			viewItemState = new ItemViewState();
		} else {
			viewItemState = (ItemViewState) convertView.getTag(R.id.ADAPTER_VIEW_ITEM_STATE);
		}

		// A recycled row built with another layout is inflated again, but it keeps its state
		// object, which is retagged onto the new view.
		if (convertView == null || viewItemState.getLayoutId() != itemViewLayoutId) {
			viewItemState.setLayoutId(itemViewLayoutId);
			convertView = inflater.inflate(itemViewLayoutId, null);
			convertView.setTag(R.id.ADAPTER_VIEW_ITEM_STATE, viewItemState);
		} else if (viewItemState.getPosition() == position && !viewItemState.isDataChanged()) {
			return convertView;
		}

		viewItemState.setPosition(position);
		viewItemState.setDataChanged(false);
		// Registering here keeps the set in step with the rows actually on screen; adding an
		// existing state has no effect.
		itemViewStates.add(viewItemState);

		updateView(convertView, item, itemViewType, position, parent);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Every tracked row is marked dirty first, so the refresh that follows rebinds it even at
		// its old position.
		for (ItemViewState state : itemViewStates) {
			state.setDataChanged(true);
		}
		super.notifyDataSetChanged();
	}

	protected abstract int getItemViewLayoutId(int itemViewType);

	protected abstract void updateView(View itemView, T item, int itemViewType, int position, ViewGroup parent);

	private class ItemViewState {
		/**
		 * -1 and 0 act as never-bound values, so a fresh state never passes the skip check.
		 */
		private int position = -1;
		private int layoutId = 0;
		private boolean dataChanged = false;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public int getLayoutId() {
			return layoutId;
		}

		public void setLayoutId(int layoutId) {
			this.layoutId = layoutId;
		}

		public boolean isDataChanged() {
			return dataChanged;
		}

		public void setDataChanged(boolean dataChanged) {
			this.dataChanged = dataChanged;
		}
	}
}
