/*
 * Shows the home menu of one barrack: recruit, soldiers in training, disband and, when the model
 * allows it, upgrade. A tapped item is routed by its item id to the matching controller navigation
 * call, which receives the barrack type. The barrack type comes from the loaded model, or from the
 * BARRACK_TYPE entry of the params while no model is loaded. updateUI also stores the model's
 * barrack type as the tag of the root view.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksHomeScreenController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.util.NameUtils;

public class BarracksHomeScreenView extends HomeScreenView<BarracksHomeScreenEntity, BarracksHomeScreenController> {

	/**
	 * Keys for the params bundle; BarracksDisbandView reads BARRACK_TYPE from its own params.
	 */
	public static final String BARRACK_ID = "barrack_id";
	public static final String BARRACK_TYPE = "barrack_type";
	private static final int NO_BARRACK_TYPE = -1;
	/**
	 * Item ids that navigateTo switches on; each one maps to one controller call.
	 */
	public static final int RECRUIT_ID = 1;
	private static final int TRAININGS_ID = 2;
	private static final int DISBAND_ID = 3;
	public static final int UPGRADE_ID = 4;

	private HomeScreenListItem[] items;

	@Override
	protected String getTitle() {
		int barrackType = getBarrackType();
		if (barrackType == NO_BARRACK_TYPE && params != null) {
			// Bundle.getInt returns 0 when the key is absent, so params without BARRACK_TYPE give
			// type 0, not -1.
			barrackType = params.getInt(BARRACK_TYPE);
		}
		int barrackTitleResId = NameUtils.getBarrackTitle(barrackType);
		// NameUtils returns -1 for a type with no title, and then the title is null.
		return barrackTitleResId != -1 ? getRealString(barrackTitleResId) : null;
	}

	private int getBarrackType() {
		return model != null ? model.getBarrackType() : NO_BARRACK_TYPE;
	}

	@Override
	protected void dispatchListItemClick(View view, int position, HomeScreenListItem item) {
		super.dispatchListItemClick(view, position, item);
		navigateTo(item.itemId);
	}

	/**
	 * An id that matches no case does nothing.
	 */
	private void navigateTo(int id) {
		int barrackType = getBarrackType();
		switch (id) {
			case RECRUIT_ID:
				controller.navigateToRecruit(barrackType);
				break;
			case TRAININGS_ID:
				controller.navigateToTrainings(barrackType);
				break;
			case DISBAND_ID:
				controller.navigateToDisband(barrackType);
				break;
			case UPGRADE_ID:
				controller.navigateToUpgrade(barrackType);
				break;
		}
	}

	@Override
	protected HomeScreenListItem[] getItems() {
		// The upgrade entry is only added, in the last slot, when the model allows an upgrade;
		// otherwise the array has three items. The array is rebuilt on every call.
		if (model.getCanUpgrade()) {
			items = new HomeScreenListItem[4];
			items[3] = new HomeScreenListItem(R.string.barracks_upgrade, R.drawable.img_home_upgrade, UPGRADE_ID);
		} else {
			items = new HomeScreenListItem[3];
		}
		items[0] = new HomeScreenListItem(R.string.recruit,
				R.drawable.img_home_recruit, 0, RECRUIT_ID);
		items[1] = new HomeScreenListItem(R.string.soldiers_in_train,
				R.drawable.img_home_solders_in_training,
				model.getTrainingCount(), TRAININGS_ID);
		items[2] = new HomeScreenListItem(R.string.barracks_disband,
				R.drawable.img_home_disband, DISBAND_ID);
		return items;
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		updateViewTag();
	}

	private void updateViewTag() {
		View root = getView();
		int barracksType = model.getBarrackType();
		// The int is autoboxed to an Integer tag on the root view.
		root.setTag(barracksType);
	}

	@Override
	public void onBackPressed() {
		// Back behaves exactly like the title bar button.
		onTitleBarButtonClick();
	}

	/**
	 * Reloads the barrack data so the view shows the current values.
	 */
	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// The reload uses the model's barrack type, or the one from the params if no model has been loaded yet.
		int barrackType = getBarrackType();
		if (barrackType == NO_BARRACK_TYPE && params != null) {
			barrackType = params.getInt(BARRACK_TYPE);
		}
		controller.load(barrackType);
	}
}
