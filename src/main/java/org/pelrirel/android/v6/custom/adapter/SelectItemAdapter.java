/*
 * RecyclerView adapter for picking inventory items. Each cell shows an item image, its count, and
 * a check mark. Tapping an ordinary item toggles it in the selected list and rebinds only that
 * cell. Tapping an equipped or zero-count item instead hands it to the ItemClickListener for a
 * dialog. The selected list can be supplied or read by the caller and is matched with contains and
 * remove.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemViewHolder> {
	private Context context;
	private LayoutInflater layoutInflater;
	private ImperialItem[] imperialItems;
	/**
	 * Items picked in this session. Already-equipped items are not added here but still show the
	 * mark.
	 */
	private ArrayList<ImperialItem> selectedItems;
	private ItemClickListener itemClickListener;
	private int imageSize;

	public interface ItemClickListener {
		void onDialogRequested(ImperialItem item, int position);
	}

	public SelectItemAdapter(Context context, ImperialItem[] items, ItemClickListener itemClickListener, int imageSize) {
		this.context = context;
		// A size of zero or less falls back to the dp70 dimension resource.
		if (imageSize <= 0) {
			this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp70);
		} else {
			this.imageSize = imageSize;
		}
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imperialItems = items;
		selectedItems = new ArrayList<ImperialItem>();
		this.itemClickListener = itemClickListener;
	}

	@Override
	public SelectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = layoutInflater.inflate(R.layout.imperial_item_select_view, parent, false);
		return new SelectItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final SelectItemViewHolder holder, final int position) {
		final ImperialItem item = imperialItems[position];
		holder.countView.setText(String.valueOf(item.getItemCount()));

		// Changing the layout params in place takes effect when the recycler lays out this freshly
		// bound cell.
		holder.image.getLayoutParams().width = imageSize;
		holder.image.getLayoutParams().height = imageSize;
		// The disabled background is used only when nothing is owned and nothing is equipped; an
		// equipped item with a zero count keeps the normal background.
		if (item.getItemCount() == 0 && !item.isAlreadyEquipped()) {
			holder.image.setBackgroundResource(R.drawable.img_message_checkbox_disabled);
		} else {
			holder.image.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
		}
		// The dummy drawable is set first, so a recycled cell does not keep showing the previous
		// item's image while the new one loads or when the item has no image.
		holder.image.setImageResourceId(R.drawable.dummy);
		holder.image.setFailedImage(R.drawable.dummy);
		if (item.getImage() != null) {
			holder.image.load(item.getImage(), imageSize, imageSize, context, true);
		}

		// For example, an unequipped item that is not in the selected list hides the mark; an
		// equipped item always shows it.
		if (!item.isAlreadyEquipped() && !getSelectedItems().contains(item)) {
			holder.mark.setVisibility(View.INVISIBLE);
		} else {
			holder.mark.setVisibility(View.VISIBLE);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This branch returns before notifyItemChanged, so these taps leave both the
				// selection and the cell unchanged.
				if (item.isAlreadyEquipped() || item.getItemCount()==0){
					if (itemClickListener != null) {
						itemClickListener.onDialogRequested(item, position);
					}
					return;
				} else if (getSelectedItems().contains(item)) {
					selectedItems.remove(item);
				} else {
					selectedItems.add(item);
				}
				// Rebinding only this position refreshes its mark without redrawing the rest of
				// the grid.
				notifyItemChanged(position);
			}
		});
	}

	public void update (ImperialItem[] items) {
		imperialItems = items;
		notifyDataSetChanged();
	}

	public void setSelectedItems (ArrayList<ImperialItem> items) {
		// Stores the caller's list itself, so later toggles change that list. Visible cells are
		// not rebound until the next notify.
		selectedItems = items;
	}

	public ArrayList<ImperialItem> getSelectedItems() {
		// Recreates an empty list when null was passed to setSelectedItems.
		if (selectedItems == null) {
			selectedItems = new ArrayList<ImperialItem>();
		}
		return selectedItems;
	}

	@Override
	public int getItemCount() {
		return imperialItems == null ? 0 : imperialItems.length;
	}
}
