/*
 * Builds a vertical list of tech-tree rows. Each row shows a set of requirements and an arrow from
 * the requirement chosen in the row above. addNewRequirements appends a row. A click on a
 * requirement decodes its row and column from the view id, drops the rows below, records the
 * column as clickedIndex and forwards the click to the outer listener. onBindViewHolder draws the
 * arrow from the previous row's chosen column to this row's and rebuilds the requirement views.
 * Requirement images are shared through the LruCache, keyed by requirement id.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementModel;
import org.pelrirel.android.v6.util.ImageUtil;

public class TechTreeBranchesAdapter extends
		RecyclerView.Adapter<TechTreeBranchesAdapter.ViewHolder> implements
		View.OnClickListener {

	/**
	 * Outer listener; it is called only after a click maps to an existing row and column.
	 */
	private View.OnClickListener listener;
	private ArrayList<TechTreeItem> techTreeItems;
	private LruCache<Integer, Bitmap> bitmapLruCache;
	/**
	 * Step between rows in view ids: id = row * 100 + column. For example, row 2 column 3 gives
	 * 203, so a row can hold at most 100 columns before ids collide.
	 */
	private static final int ID_ROW_MOD = 100;

	public TechTreeBranchesAdapter(View.OnClickListener listener,
			LruCache<Integer, Bitmap> bitmapLruCache) {
		this.listener = listener;
		this.bitmapLruCache = bitmapLruCache;
		techTreeItems = new ArrayList<>();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout techTreeItemView;

		public ViewHolder(RelativeLayout v) {
			super(v);
			techTreeItemView = v;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Decoding the example id 203 gives rowId 2 and colId 3.
		int rowId = id / ID_ROW_MOD;
		int colId = id % ID_ROW_MOD;
		// A row above the last one was clicked, so the rows below it are dropped
		if (rowId < techTreeItems.size() - 1) {
			// List are trimmed to the only the current branch that we are
			// choosing
			techTreeItems = new ArrayList<TechTreeItem>(techTreeItems.subList(
					0, rowId + 1));
			// The list becomes a copy of its first rowId + 1 rows, so every row after the clicked
			// one disappears. The refresh happens even if the column later turns out invalid.
			notifyDataSetChanged();
		}
		// The values are currently dependent of specific branch being chosen. If
		// the parameters are incorrect nothing is done.
		if (rowId >= 0 && rowId < techTreeItems.size()) {
			TechTreeItem selectedItem = techTreeItems.get(rowId);
			if (colId >= 0 && colId < selectedItem.requirements.length) {
				// The chosen column drives both the outline in updateRequirementItems and the
				// arrow offset in getDisplacementMod.
				selectedItem.clickedIndex = colId;
				listener.onClick(v);
			}
		}
	}

	@Override
	public TechTreeBranchesAdapter.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		RelativeLayout techTreeItemView = (RelativeLayout) LayoutInflater.from(
				parent.getContext()).inflate(R.layout.tech_tree_item, parent,
				false);
		return new ViewHolder(techTreeItemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		TechTreeItem item = techTreeItems.get(position);
		TechTreeItem previousItem = null;
		// Only rows after the first get a previous row, so the first row never shows an arrow.
		if (techTreeItems.size() > 1 && position > 0) {
			previousItem = techTreeItems.get(position - 1);
		}
		updateArrow(holder, item, previousItem);
		updateRequirementItems(holder, item);
	}

	private void updateRequirementItems(TechTreeBranchesAdapter.ViewHolder holder,
			TechTreeItem item) {
		TechTreeRequirementModel[] requirements = item.requirements;
		if (requirements != null && requirements.length > 0) {
			LayoutInflater inflater = (LayoutInflater) holder.itemView
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout treeRowHolder = (LinearLayout) holder.itemView
					.findViewById(R.id.requirements_holder);
			// Bound views are recycled, so old requirement views must be removed before the row is
			// rebuilt.
			treeRowHolder.removeAllViews();
			// weightSum equals the requirement count and each child has zero width with weight 1,
			// so the requirements split the row width equally.
			treeRowHolder.setWeightSum(requirements.length);
			int clickedIndex = item.clickedIndex;
			int row = item.row;
			for (int i = 0; i < requirements.length; i++) {
				TechTreeRequirementModel requirement = requirements[i];

				Bitmap image = getItemImage(requirement);
				String text = getItemName(requirement);
				int level = getItemLevel(requirement);

				View itemView = inflater.inflate(R.layout.tech_tree_requirement,
						null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				itemView.setLayoutParams(params);

				ImageView itemImage = (ImageView) itemView
						.findViewById(R.id.image);
				itemImage.setImageBitmap(image);
				// Each requirement view is freshly inflated, so only the clicked one needs its
				// background set; the others keep the layout default.
				if (clickedIndex == i) {
					itemImage
							.setBackgroundResource(R.drawable.tech_tree_outline);
				}
				RelativeLayout itemLevelHolder = (RelativeLayout) itemView
						.findViewById(R.id.level_holder);
				itemLevelHolder.setVisibility(View.VISIBLE);
				TextView levelText = (TextView) itemView
						.findViewById(R.id.level_text);
				levelText.setText(String.format("%d", level));

				TextView itemText = (TextView) itemView.findViewById(R.id.text);
				itemText.setText(text);

				// The id encodes the row and column for onClick, and the tag carries the
				// requirement model.
				int id = row * ID_ROW_MOD + i;
				itemView.setTag(requirement);
				itemView.setId(id);
				itemView.setOnClickListener(this);

				treeRowHolder.addView(itemView);
			}
		}
	}

	private String getItemName(TechTreeRequirementModel item) {
		String name = "";
		// A null requirement is shown with an empty name.
		if (item != null) {
			name = item.getName();
		}
		return name;
	}

	private int getItemLevel(TechTreeRequirementModel item) {
		int level = 0;
		if (item != null) {
			level = item.getLevel();
		}
		return level;
	}

	private Bitmap getItemImage(TechTreeRequirementModel item) {
		// A null requirement falls back to id 0 for the image lookup.
		int id = 0;
		if (item != null) {
			id = item.getId();
		}
		// On a cache miss the image is loaded and stored, so later binds of the same id reuse it.
		Bitmap image = bitmapLruCache.get(id);
		if (image == null) {
			image = ImageUtil.getDevelopmentImg(id, true);
			bitmapLruCache.put(id, image);
		}
		return image;
	}

	private void updateArrow(ViewHolder holder, TechTreeItem newItem,
			TechTreeItem previousItem) {
		ImageView arrow = (ImageView) holder.itemView
				.findViewById(R.id.arrow_holder);
		int arrowVisibility = View.GONE;
		if (previousItem != null) {
			arrowVisibility = View.VISIBLE;
			// Each pixel size is divided by ImageUtil.getSampleSize(); for example, a sample size
			// of 2 makes the base arrow width 140.
			int baseArrowWidth = 280 / ImageUtil.getSampleSize();
			int baseMargin = 240 / ImageUtil.getSampleSize();
			int arrowWidth = 74 / ImageUtil.getSampleSize();
			int arrowHeight = 104 / ImageUtil.getSampleSize();
			float startDisplacement = getDisplacementMod(previousItem);
			float endDisplacement = getDisplacementMod(newItem);
			// The length is the column shift between the two rows times baseArrowWidth, and its
			// sign picks the direction. With sample size 1, a start of -1 and an end of +1 give 2
			// * 280 = 560, which draws a right arrow.
			int arrowLength = Math.round((endDisplacement - startDisplacement)
					* baseArrowWidth);
			int margin = Math.round(baseMargin * startDisplacement);
			// The margin is forced to be zero or negative, pulling the arrow back toward the
			// centre anchor. A start offset of -1 gives -240.
			margin = Math.abs(margin) * -1;
			if (arrowLength < 0) {
				arrow.setImageResource(android.R.color.transparent);
				arrow.setBackgroundResource(R.drawable.arrow_left);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						Math.abs(arrowLength), arrowHeight);
				params.setMargins(0, 0, margin, 0);
				params.addRule(RelativeLayout.LEFT_OF, R.id.anchor_center);
				arrow.setLayoutParams(params);
			} else if (arrowLength > 0) {
				arrow.setImageResource(android.R.color.transparent);
				arrow.setBackgroundResource(R.drawable.arrow_right);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						Math.abs(arrowLength), arrowHeight);
				params.setMargins(margin, 0, 0, 0);
				params.addRule(RelativeLayout.RIGHT_OF, R.id.anchor_center);
				arrow.setLayoutParams(params);
			} else {
				arrow.setImageResource(android.R.color.transparent);
				arrow.setBackgroundResource(R.drawable.arrow_down);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						arrowWidth, arrowHeight);
				// For a straight-down arrow the margin turns positive at 0.8 of its size, so -240
				// becomes 192.
				margin = Math.round(margin * -0.8f);
				if (startDisplacement == 0) {
					// -1 is RelativeLayout.TRUE, so the arrow is centred.
					params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				} else if (startDisplacement < 0) {
					params.setMargins(0, 0, margin, 0);
					params.addRule(RelativeLayout.LEFT_OF, R.id.anchor_center);
				} else if (startDisplacement > 0) {
					params.setMargins(margin, 0, 0, 0);
					params.addRule(RelativeLayout.RIGHT_OF, R.id.anchor_center);
				}
				arrow.setLayoutParams(params);
			}
		}
		// A row with no previous row leaves the visibility at GONE.
		arrow.setVisibility(arrowVisibility);
	}

	private float getDisplacementMod(TechTreeItem item) {
		int clickedIndex = item.clickedIndex;
		if (clickedIndex < 0) {
			clickedIndex = 0;
		}
		// This is the chosen column's offset from the row centre, and a row with no choice counts
		// as column 0. With 4 requirements, clicked 3 gives 3 - 1.5 = 1.5, and an unclicked row
		// gives -1.5.
		return clickedIndex - ((item.requirements.length - 1) / 2f);
	}

	@Override
	public int getItemCount() {
		return techTreeItems.size();
	}

	public void addNewRequirements(TechTreeRequirementModel[] requirements) {
		if (requirements != null && requirements.length > 0) {
			// The row number equals the list index, so view ids decode back to the right position.
			int row = techTreeItems.size();
			techTreeItems.add(new TechTreeItem(row, requirements));
			notifyDataSetChanged();
		}
	}

	class TechTreeItem {
		int row;
		int clickedIndex;
		TechTreeRequirementModel[] requirements;

		TechTreeItem(int row, TechTreeRequirementModel[] requirements) {
			this.row = row;
			// -1 means nothing has been chosen in this row yet.
			clickedIndex = -1;
			this.requirements = requirements;
		}
	}

	public void reset() {
		techTreeItems.clear();
		notifyDataSetChanged();
	}
}
