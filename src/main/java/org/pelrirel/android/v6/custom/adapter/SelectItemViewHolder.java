/*
 * Caches the image, count and selection-mark views of one selectable item cell so binding avoids
 * repeated view lookups.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;

public class SelectItemViewHolder extends RecyclerView.ViewHolder {
	public URLImageView image;
	public TextView countView;
	public ImageView mark;

	public SelectItemViewHolder(View view) {
		super(view);
		// The image is cast to URLImageView, which the adapter relies on for URL loading and
		// placeholder drawables.
		image = (URLImageView) view.findViewById(R.id.item_img);
		countView = (TextView) view.findViewById(R.id.item_count);
		mark = (ImageView) view.findViewById(R.id.selected_mark);
	}
}
