/*
 * Shows a dialog table of an item's cost per level: a fixed column of row icons beside one column
 * per level. Each level column lists the level, then one row per effect when capacity is shown,
 * then wood, iron, stone and gold. The icon column is built separately and lines up with the level
 * columns only because both add rows in the same order. initView reads hasCapacity from the
 * arguments before building either part, and it uses the inherited model. In RTL the level columns
 * are added in reverse and the table is scrolled to its right end.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenPricesController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class BuildScreenPricesDialog extends
		EntityDialog<BuildScreenPricesEntity, BuildScreenPricesController> {

	public static final String TAG = BuildScreenPricesDialog.class
			.getSimpleName();
	public static final String ARG_HAS_CAPACITY = "has_capacity";
	public static final String ARG_IS_SCIENCE = "is_science";
	public static final String ARG_IS_ALLIANCE = "is_alliance";

	/**
	 * Set from ARG_HAS_CAPACITY in updateCheckCapacityAndTitle; updateElements and updateImages
	 * read it afterwards, so that call must come first.
	 */
	private boolean hasCapacity;

	private LinearLayout tableLayout;

	@Override
	public Bundle getInitParams() {
		Bundle bundle = new Bundle();
		bundle.putString("title_txt", "");
		bundle.putInt("layout_r_id_scrollable",
				R.layout.dialog_build_screen_prices);
		return bundle;
	}

	@Override
	protected void initView(View dialogView) {
		Bundle bundle = getArguments();
		RelativeLayout viewToInsert = (RelativeLayout) dialogView
				.findViewById(R.id.view_to_insert_non_scrollable);
		ViewGroup.LayoutParams params = viewToInsert.getLayoutParams();
		viewToInsert.setLayoutParams(params);

		tableLayout = (LinearLayout) dialogView
				.findViewById(R.id.build_screen_dialog_table_view);

		initInfo(dialogView, bundle);
		updateCheckCapacityAndTitle(dialogView, bundle);
		updateElements(dialogView);
		updateImages(dialogView);
		super.initView(dialogView);
	}

	private void updateImages(View view) {
		addImage(R.drawable.img_level, view);
		// The number of capacity icons comes from the first level's effects only, while each
		// column adds rows for its own effects, so the rows line up only when every level has the
		// same effect count.
		if (hasCapacity && model.getLevelsInfo()[0] != null
				&& model.getLevelsInfo()[0].getEffects() != null) {
			for (int i = 0; i < model.getLevelsInfo()[0].getEffects().length; i++) {
				addImage(R.drawable.img_capacity, view);
			}
		}
		addImage(R.drawable.img_res_wood, view);
		addImage(R.drawable.img_res_iron, view);
		addImage(R.drawable.img_res_stone, view);
		addImage(R.drawable.img_res_gold, view);
	}

	private void addImage(int drawableId, View view) {
		LinearLayout images = (LinearLayout) view.findViewById(R.id.images);
		// Each icon gets its own inflated item layout, appended to the images column in call
		// order.
		LinearLayout layout = (LinearLayout) ((LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_build_screen_prices_image_item, null);
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageDrawable(getResources().getDrawable(drawableId));
		images.addView(layout);
	}

	private void updateElements(View dialogView) {
		final CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) dialogView
				.findViewById(R.id.scroll_view);
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		BuildScreenPricesEntity.LevelsInfoItem[] levelsInfo = model
				.getLevelsInfo();
		if (levelsInfo != null) {
			int index;
			for (int itemIndex = 0; itemIndex < levelsInfo.length; itemIndex++) {

				// In RTL the loop walks the levels from last to first. With 3 levels, itemIndex 0,
				// 1, 2 maps to index 2, 1, 0, so the lowest level ends up rightmost.
				if (CustomLocaleUtil.isRTL()) {
					index = levelsInfo.length - 1 - itemIndex;
				} else {
					index = itemIndex;
				}

				BuildScreenPricesEntity.LevelsInfoItem item = levelsInfo[index];
				View container = inflater.inflate(
						R.layout.column_build_screen_prices_dialog, null);
				container.setPadding(
						(int) getResources().getDimension(R.dimen.dp10),
						0,
						(int) getResources().getDimension(R.dimen.dp10), 0);
				int marginTop;

				LinearLayout view = (LinearLayout) container
						.findViewById(R.id.text_views_holder);

				// The level row uses a 7dp top padding and every later row uses 13dp; the icon
				// column relies on this same spacing.
				marginTop = (int) getResources().getDimension(R.dimen.dp7);
				int level = item.getLevel();
				String levelString = CustomLocaleUtil.formatWithLocale("%s", level);
				addTextView(levelString, view, marginTop);

				marginTop = (int) getResources().getDimension(R.dimen.dp13);
				if (hasCapacity && item.getEffects() != null) {

					for (int i = 0; i < item.getEffects().length; i++) {
						addTextView(item.getEffects()[i].getValue(), view,
								marginTop);
					}
				}

				// Costs go through NumberUtils.formatResource, while the level goes through
				// CustomLocaleUtil.formatWithLocale.
				String wood = NumberUtils.formatResource(item.getCost()
						.getWood());
				addTextView(wood, view, marginTop);

				String iron = NumberUtils.formatResource(item.getCost()
						.getIron());
				addTextView(iron, view, marginTop);

				String stone = NumberUtils.formatResource(item.getCost()
						.getStone());
				addTextView(stone, view, marginTop);

				String gold = NumberUtils
						.formatResource(item.getCost().getGold());
				addTextView(gold, view, marginTop);

				tableLayout.addView(container);
			}

			// The scroll is posted so it runs after the new columns are laid out; scrolling right
			// away would happen before the content width is known.
			if (CustomLocaleUtil.isRTL()) {
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(View.FOCUS_RIGHT);
					}
				});
			}
		}
	}

	private void addTextView(String text, LinearLayout view, int marginTop) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
		// The marginTop value is applied as top padding on the text view, not as a layout margin.
		textView.setPadding(0, marginTop, 0, 0);
		view.addView(textView);
	}

	private void updateCheckCapacityAndTitle(View view, Bundle bundle) {
		// The title switches to the price-and-effects string when capacity is shown.
		hasCapacity = bundle.getBoolean(ARG_HAS_CAPACITY);
		setDialogTitle(hasCapacity ? getRealString(R.string.build_screen_dialog_price_and_effects)
				: getRealString(R.string.build_screen_dialog_price));
	}

	private void initInfo(View dialogView, Bundle bundle) {
		TextView info = (TextView) dialogView
				.findViewById(R.id.build_screen_dialog_effects_tv);
		boolean isAllianceHolding = bundle.getBoolean(ARG_IS_ALLIANCE);
		// For an alliance holding the info line is hidden; otherwise its text is the string stored
		// under ARG_IS_SCIENCE.
		if (isAllianceHolding) {
			info.setVisibility(View.GONE);
		} else {
			String infoString = bundle.getString(ARG_IS_SCIENCE);
			info.setText(infoString);
		}
	}
}
