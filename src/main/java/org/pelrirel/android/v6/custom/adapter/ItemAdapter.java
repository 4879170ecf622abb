/*
 * Array-backed list adapter that passes each row's view creation and recycling to a ViewProvider,
 * along with the shared inflater. A null array counts as empty.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ItemAdapter<T> extends BaseAdapter {
	protected T[] mItems;
	private LayoutInflater inflater;
	private ViewProvider<T> mViewProvider;

	@SuppressWarnings("unchecked")
	public ItemAdapter(Context ctx, ViewProvider<T> viewProvider, @SuppressWarnings("rawtypes") T[] items) {
		mViewProvider = viewProvider;
		inflater = LayoutInflater.from(ctx);
		// Calling setItems from the constructor keeps one code path for storing items and
		// notifying observers.
		setItems(items);
	}

	public void setItems(T[] items) {
		mItems = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.length : 0;
	}

	@Override
	public T getItem(int position) {
		return mItems != null ? mItems[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fails fast on a null array or an out-of-range position instead of handing a null item to
		// the provider.
		if (mItems == null || mItems.length <= position) {
			throw new RuntimeException("Problem with items in item adapter");
		}

		T item = getItem(position);

		// convertView is passed through unchanged, so any recycling is handled by the provider.
		return mViewProvider.getView(inflater, position, item, convertView, parent);
	}
}
