/*
 * Generic RecyclerView adapter backed by a plain array. Subclasses supply the item layout, a
 * holder factory and the binding step. Inflation, indexing and item counting are handled here.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<I, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	private I[] mDataset;

	public BaseRecyclerAdapter() {
		super();
	}

	public BaseRecyclerAdapter(I[] myDataset) {
		super();
		mDataset = myDataset;
	}

	abstract protected int getItemLayoutId();

	protected abstract VH createViewHolder(View v);

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		LayoutInflater in = LayoutInflater.from(parent.getContext());
		View v = in.inflate(getItemLayoutId(), parent, false);
		return createViewHolder(v);
	}

	protected abstract void updateView(VH holder, I item, int position);

	@Override
	public void onBindViewHolder(VH holder, int position) {
		// Indexes the array directly, so position must lie within the current dataset.
		final I item = mDataset[position];
		updateView(holder, item, position);
	}

	@Override
	public int getItemCount() {
		// A null dataset, such as one from the no-argument constructor, shows as an empty list.
		return mDataset == null ? 0 : mDataset.length;
	}

	public void setData(I[] data) {
		// Replaces the whole array and requests a full rebind rather than per-item change
		// notifications.
		mDataset = data;
		notifyDataSetChanged();
	}
}
