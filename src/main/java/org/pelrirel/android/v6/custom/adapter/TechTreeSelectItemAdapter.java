/*
 * Shows a list of TechTreeItemModel choices, either units or developments depending on type, and
 * tracks one selected entry. Each bound view gets its position as its view id. onClick moves the
 * outline from the previously selected view to the clicked one, stores that position and forwards
 * the click. Unit images come from ImageUtil.getUnitImg and get glow padding. Development images
 * go through the shared LruCache, and developments also show their current level.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeItemModel;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeView;
import org.pelrirel.android.v6.util.ImageUtil;

public class TechTreeSelectItemAdapter extends
		RecyclerView.Adapter<TechTreeSelectItemAdapter.ItemHolder> implements
		View.OnClickListener {

	/**
	 * Means both "no selection" and, in getItemLevel, "no level to show".
	 */
	private static final int NONE = -1;
	private TechTreeItemModel[] selectionList;
	private Context ctx;
	/**
	 * The selected position; onBindViewHolder compares it with each position because view ids
	 * equal positions.
	 */
	private int selectedItemId = NONE;
	private View.OnClickListener listener;
	/**
	 * The view currently drawn with the outline. It is updated on rebind because RecyclerView
	 * recycles views.
	 */
	private View selectedItemView;
	private int type;
	private int imagePaddingDefault, imagePaddingLeft,
			imagePaddingBottom, imagePaddingRight;
	private LruCache<Integer, Bitmap> bitmapLruCache;

	public TechTreeSelectItemAdapter(Context ctx,
			TechTreeItemModel[] selectionList,
			View.OnClickListener listener, int type,
			LruCache<Integer, Bitmap> bitmapLruCache) {
		this.selectionList = selectionList;
		this.ctx = ctx;
		this.listener = listener;
		this.type = type;
		this.bitmapLruCache = bitmapLruCache;
	}

	@Override
	public void onClick(View v) {
		// The view id was set to the adapter position in onBindViewHolder.
		int newSelectionItemId = v.getId();
		// Only the view that last showed the selection is tracked; a null view is skipped, so the
		// first click just sets its own outline.
		setImageBackground(selectedItemView, false);
		setImageBackground(v, true);
		selectedItemId = newSelectionItemId;
		selectedItemView = v;
		listener.onClick(v);
	}

	private void setImageBackground(View view, boolean isSelected) {
		if (view != null) {
			ImageView image = (ImageView) view.findViewById(R.id.image);
			image.setBackgroundResource(isSelected ? R.drawable.tech_tree_outline
					: 0);
		}
	}

	public class ItemHolder extends RecyclerView.ViewHolder {
		View itemView;
		ImageView itemImage;
		RelativeLayout itemLevelHolder;
		TextView itemText, levelText;

		ItemHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			itemImage = (ImageView) itemView.findViewById(R.id.image);
			itemLevelHolder = (RelativeLayout) itemView
					.findViewById(R.id.level_holder);
			itemText = (TextView) itemView.findViewById(R.id.text);
			levelText = (TextView) itemView.findViewById(R.id.level_text);
			// The listener is attached once per holder; the position is taken from the view id
			// that each bind sets.
			itemView.setOnClickListener(TechTreeSelectItemAdapter.this);
		}
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.tech_tree_requirement, viewGroup, false);
		ItemHolder holder = new ItemHolder(itemView);
		// Unit images need their own glow padding
		if (type == TechTreeView.TYPE_UNIT) {
			// A zero left padding means the paddings have not been read yet, so they are read once
			// and reused for later holders.
			if (imagePaddingLeft == 0) {
				imagePaddingDefault = ctx.getResources()
						.getDimensionPixelOffset(
								R.dimen.padding_tech_tree_image_glow_default);
				imagePaddingLeft = ctx.getResources().getDimensionPixelOffset(
						R.dimen.padding_tech_tree_unit_glow_left);
				imagePaddingRight = ctx.getResources()
						.getDimensionPixelOffset(
								R.dimen.padding_tech_tree_unit_glow_right);
				imagePaddingBottom = ctx.getResources().getDimensionPixelOffset(
						R.dimen.padding_tech_tree_unit_glow_bottom);
			}
			holder.itemImage.setPadding(imagePaddingLeft, imagePaddingDefault,
					imagePaddingRight, imagePaddingBottom);
			// Text padding is the default padding minus the image's side padding. For example, a
			// default of 10 and a left of 16 gives a left text padding of -6.
			holder.itemText.setPadding(imagePaddingDefault - imagePaddingLeft,
					0, imagePaddingDefault - imagePaddingRight, 0);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, int position) {
		TechTreeItemModel item = getItem(position);
		Bitmap image = getItemImage(item);
		String text = getItemName(item);
		int level = getItemLevel(item);

		ImageView itemImage = holder.itemImage;
		itemImage.setImageBitmap(image);
		// Recycled views may still carry an outline, so positions that are not selected clear
		// their background explicitly.
		if (position == selectedItemId) {
			itemImage.setBackgroundResource(R.drawable.tech_tree_outline);
			selectedItemView = holder.itemView;
		} else {
			itemImage.setBackgroundResource(0);
		}

		RelativeLayout itemLevelHolder = holder.itemLevelHolder;
		// Units always get NONE, so for them this block is skipped.
		if (level >= 0) {
			itemLevelHolder.setVisibility(View.VISIBLE);
			TextView levelText = holder.levelText;
			levelText.setText(String.format("%d", level));
		}

		TextView itemText = holder.itemText;
		itemText.setText(text);

		View itemView = holder.itemView;
		itemView.setId(position);
	}

	@Override
	public int getItemCount() {
		return selectionList.length;
	}

	public TechTreeItemModel getItem(int position) {
		// A null list or an out-of-range position gives null, which the helpers turn into no
		// image, an empty name and NONE.
		return selectionList != null && selectionList.length > position ? selectionList[position]
				: null;
	}

	private Bitmap getItemImage(TechTreeItemModel item) {
		Bitmap image = null;
		if (item != null) {
			// Unit images do not go through the cache and are loaded on every bind.
			if (type == TechTreeView.TYPE_UNIT) {
				String unitType = item.getType();
				image = ImageUtil.getUnitImg(ctx, unitType, false);
			} else if (type == TechTreeView.TYPE_DEVELOPMENT) {
				int id = item.getId();
				image = bitmapLruCache.get(id);
				if (image == null) {
					image = ImageUtil.getDevelopmentImg(id, true);
					bitmapLruCache.put(id, image);
				}
			}
		}
		return image;
	}

	private String getItemName(TechTreeItemModel item) {
		String name = "";
		if (item != null) {
			name = item.getName();
		}
		return name;
	}

	private int getItemLevel(TechTreeItemModel item) {
		int level = NONE;
		if (item != null && type == TechTreeView.TYPE_DEVELOPMENT) {
			level = item.getCurrentLevel();
		}
		return level;
	}

	public int getCount() {
		return selectionList.length;
	}
}
