/*
 * Shows a grid of army unit images that the user can toggle on and off, and returns the whole item
 * list with its selection flags. getInstnace creates the dialog through DialogFactory and injects
 * the items and a shared bitmap cache. ArmyGridAdapter draws each unit through SimulatorUtil using
 * that cache. Taps flip the flag on the ChooseArmyItem itself, so the selection lives in the
 * caller's objects rather than in the dialog.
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
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;

public class ChooseArmyDialog extends BaseDialog {

	public static final String CHOOSE_ARMY_RESULT = "choose_army_result";

	private List<ChooseArmyItem> chooseArmyItems;
	/**
	 * Shared bitmap cache, handed unchanged to SimulatorUtil so images are not rebuilt for every
	 * row.
	 */
	private LruCache<String, Bitmap> cache;

	/**
	 * Both the items and the cache are read by initView, so they must be set before the view is
	 * built.
	 */
	public static ChooseArmyDialog getInstnace(
			List<ChooseArmyItem> chooseArmyItems,
			LruCache<String, Bitmap> cache) {
		Bundle dialogParams = new Bundle();

		dialogParams.putInt("positive_bnt_txt_id", R.string.attack_select);
		dialogParams.putBoolean("positive_bnt", true);

		dialogParams.putInt("negative_btn_txt_id", R.string.cancel);
		dialogParams.putBoolean("negative_bnt", true);

		dialogParams.putInt("title_txt_id", R.string.choose_army);
		dialogParams.putInt("layout_r_id_scrollable",
				R.layout.simulator_choose_army);
		ChooseArmyDialog dialog = DialogFactory.createDialog(
				ChooseArmyDialog.class, dialogParams);
		dialog.setChooseArmyItems(chooseArmyItems);
		dialog.setCache(cache);
		return dialog;
	}

	public void setChooseArmyItems(List<ChooseArmyItem> chooseArmyItems) {
		this.chooseArmyItems = chooseArmyItems;
	}

	public void setCache(LruCache<String, Bitmap> cache) {
		this.cache = cache;
	}

	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
		GridView gridView = (GridView) dialogView
				.findViewById(R.id.army_grid_view);
		final ArmyGridAdapter gridAdapter = new ArmyGridAdapter(getContext(),
				chooseArmyItems, cache);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Flips the item's flag in place; the passed view is not used by toggleItem.
				gridAdapter.toggleItem(view, position);
			}
		});
	}

	@Override
	public Bundle getResult() {
		Bundle results = new Bundle();
		// Returns the same list that was passed in, now carrying the toggled flags. The cast
		// throws ClassCastException unless the runtime list type implements Serializable.
		results.putSerializable(CHOOSE_ARMY_RESULT,
				(Serializable) chooseArmyItems);
		return results;
	}

	private static class ArmyGridAdapter extends BaseAdapter {

		private List<ChooseArmyItem> chooseArmyItems;
		private LayoutInflater layoutInflater;
		private Context context;
		private LruCache<String, Bitmap> cache;

		public ArmyGridAdapter(Context ctx, List<ChooseArmyItem> items,
				LruCache<String, Bitmap> cache) {
			this.layoutInflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.chooseArmyItems = items;
			context = ctx;
			this.cache = cache;
		}

		@Override
		public int getCount() {
			return chooseArmyItems == null ? 0 : chooseArmyItems.size();
		}

		@Override
		public Object getItem(int position) {
			return chooseArmyItems.get(position);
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

			// The selection flag is read from the item each time, so recycled cells always show
			// the current state.
			final ChooseArmyItem item = (ChooseArmyItem) getItem(position);

			ImageView unitImageView = (ImageView) convertView
					.findViewById(R.id.unit_image);

			// The unit type string selects the image, and the lookup goes through the shared
			// cache.
			Bitmap bitmap = SimulatorUtil.getEnlargedUnitImageByCache(context,
					item.getType(), cache);
			unitImageView.setImageBitmap(bitmap);

			setItemSelected(unitImageView, item.isSelected());

			return convertView;
		}

		public void toggleItem(View view, int position) {
			ChooseArmyItem item = (ChooseArmyItem) getItem(position);
			// Toggles, so a second tap on the same cell deselects it; any number of cells can be
			// selected at once.
			item.setIsSelected(item.isSelected() ? false : true);
			notifyDataSetChanged();
		}

		/**
		 * Selected cells are enlarged to 112% and faded to 60% opacity. The else branch restores
		 * 1.0 scale and full opacity, which is needed because cells are reused.
		 */
		private void setItemSelected(View view, boolean selected) {
			if (selected) {
				view.setScaleY(1.12f);
				view.setScaleX(1.12f);
				view.setAlpha(0.6f);
			} else {
				view.setAlpha(1.0f);
				view.setScaleY(1f);
				view.setScaleX(1f);
			}
		}

	}

}
