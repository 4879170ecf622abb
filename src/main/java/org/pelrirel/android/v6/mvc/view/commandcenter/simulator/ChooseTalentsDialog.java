/*
 * Shows a grid of talent images that the user can toggle, and returns the full list with its
 * flags. It reuses the army chooser's layouts and adds 15dp spacing between cells.
 * TalentsGridAdapter loads each image through SimulatorUtil and the shared cache, and passes a
 * no-scaling flag for three talent types. Taps flip the flag on each ChooseTalentItem in place,
 * and getResult hands back that same list.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;

public class ChooseTalentsDialog extends BaseDialog {
	public static final String CHOOSE_TALENT_RESULT = "choose_talent_result";
	private List<ChooseTalentItem> chooseTalentsItems;
	private LruCache<String, Bitmap> cache;

	public static ChooseTalentsDialog getInstnace(
			List<ChooseTalentItem> chooseTalentsItems,
			LruCache<String, Bitmap> cache) {
		Bundle dialogParams = new Bundle();
		dialogParams.putInt("positive_bnt_txt_id", R.string.attack_select);
		dialogParams.putBoolean("positive_bnt", true);

		dialogParams.putInt("negative_btn_txt_id", R.string.cancel);
		dialogParams.putBoolean("negative_bnt", true);

		dialogParams.putInt("title_txt_id", R.string.choose_skills);
		dialogParams.putInt("layout_r_id_scrollable",
				R.layout.simulator_choose_army);
		ChooseTalentsDialog dialog = DialogFactory.createDialog(
				ChooseTalentsDialog.class, dialogParams);
		dialog.setChooseTalentsItems(chooseTalentsItems);
		dialog.setCache(cache);
		return dialog;
	}

	public void setChooseTalentsItems(List<ChooseTalentItem> chooseTalentsItems) {
		this.chooseTalentsItems = chooseTalentsItems;
	}

	public void setCache(LruCache<String, Bitmap> cache) {
		this.cache = cache;
	}

	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
		GridView gridView = (GridView) dialogView
				.findViewById(R.id.army_grid_view);
		// Spacing is set in code because this dialog shares the army grid layout but needs 15dp
		// gaps in both directions.
		gridView.setHorizontalSpacing(getContext().getResources()
				.getDimensionPixelSize(R.dimen.dp15));
		gridView.setVerticalSpacing(getContext().getResources()
				.getDimensionPixelSize(R.dimen.dp15));
		final TalentsGridAdapter gridAdapter = new TalentsGridAdapter(
				getContext(), chooseTalentsItems, cache);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Despite its name, selectItem toggles, so several talents can be selected and a
				// second tap deselects one.
				gridAdapter.selectItem(position);
			}
		});
	}

	@Override
	public Bundle getResult() {
		Bundle results = new Bundle();
		// The caller's list with updated flags; its runtime type must implement Serializable or
		// the cast throws.
		results.putSerializable(CHOOSE_TALENT_RESULT,
				(Serializable) chooseTalentsItems);
		return results;
	}

	private static class TalentsGridAdapter extends BaseAdapter {

		private List<ChooseTalentItem> chooseTalentsItems;
		private LayoutInflater layoutInflater;
		private Context context;
		private LruCache<String, Bitmap> cache;

		public TalentsGridAdapter(Context ctx,
				List<ChooseTalentItem> chooseTalentsItems,
				LruCache<String, Bitmap> cache) {
			this.layoutInflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.chooseTalentsItems = chooseTalentsItems;
			this.context = ctx;
			this.cache = cache;
		}

		@Override
		public int getCount() {
			return chooseTalentsItems == null ? 0 : chooseTalentsItems.size();
		}

		@Override
		public Object getItem(int position) {
			return chooseTalentsItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.simulator_choose_army_item, parent, false);
			}

			final ChooseTalentItem item = (ChooseTalentItem) getItem(position);

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.unit_image);

			// The types "emperor", "heir" and "disgraceful" are loaded with shouldScale false;
			// every other type is loaded with it true.
			boolean shouldScale = !(item.getType().equals("emperor")
					|| item.getType().equals("heir") || item.getType().equals(
					"disgraceful"));

			Bitmap skillImage = SimulatorUtil.getTalentImageByCache(context,
					item.getType(), shouldScale, cache);

			imageView.setImageBitmap(skillImage);

			// Unlike the army grid, this scales the whole cell, to 115% and 40% opacity. The else
			// branch resets the values, which is needed because convertView may come from a
			// previously selected cell.
			if (item.isSelected()) {
				convertView.setScaleY(1.15f);
				convertView.setScaleX(1.15f);
				convertView.setAlpha(0.4f);
			} else {
				convertView.setAlpha(1.0f);
				convertView.setScaleY(1f);
				convertView.setScaleX(1f);
			}

			return convertView;
		}

		public void selectItem(int position) {
			ChooseTalentItem item = (ChooseTalentItem) getItem(position);
			// Flips the flag on the shared item, and notifyDataSetChanged redraws every cell from
			// the flags.
			item.setIsSelected(item.isSelected() ? false : true);
			notifyDataSetChanged();
		}

	}

}
