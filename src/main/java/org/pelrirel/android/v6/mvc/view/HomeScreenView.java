/*
 * Lists home-screen entries, each with a title, an icon, an optional badge and a lock state.
 * prepareItem fills each row. When a lock manager exists, prepareItem maps the row's itemId to a
 * LevelsReward, and the manager's per-row updateFeature marks the row locked or unlocked. updateUI
 * gives the manager the app's current locked features before the rows are redrawn. A click
 * disables the items until refresh enables them again.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.features.locks.AbstractFeatureLockManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.ViewUtil;

public abstract class HomeScreenView<E extends Serializable, C extends IOController> extends
		AbstractListView<E, C, HomeScreenView.HomeScreenListItem> {

	private HomeScreenFeatureLockManager homeScreenFeatureLockManager;

	/**
	 * Row data: badgeNum 0 hides the badge, a positive value shows that count, and
	 * BADGE_EXCLAMATION_MARK shows "!".
	 */
	public static class HomeScreenListItem {
		/**
		 * prepareItem shows this value as "!" instead of a count.
		 */
		public static final int BADGE_EXCLAMATION_MARK = -1431421;
		public int titleId;
		public int iconId;
		public int badgeNum;
		public int itemId;

		/**
		 * Builds an item whose badgeNum is 0, so no badge is shown.
		 */
		public HomeScreenListItem(int titleId, int iconId, int itemId) {
			this(titleId, iconId, 0, itemId);
		}

		public HomeScreenListItem(int titleId, int iconId, int badgeNum, int itemId) {
			this.titleId = titleId;
			this.iconId = iconId;
			this.badgeNum = badgeNum;
			this.itemId = itemId;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that it exists before updateUI and prepareItem use it. The base
		// createFeatureLockManager returns null, which turns lock handling off.
		homeScreenFeatureLockManager = createFeatureLockManager();
	}

	/**
	 * A non-static inner class, so it can call the outer view's enableItem, disableItem and
	 * getFragmentManager for the row it updates.
	 */
	public abstract class HomeScreenFeatureLockManager extends AbstractFeatureLockManager {

		private Map<String, GlobalData.LockedFeatureInfo> lockedFeatures;

		protected HomeScreenFeatureLockManager() {

		}

		/**
		 * The inherited init, createFeatures and single-feature updateFeature do nothing here. The
		 * per-row updateFeature below does the locking work.
		 */
		@Override
		public void init(View rootView) {
		}

		@Override
		protected LevelsReward[] createFeatures() {
			return null;
		}

		@Override
		public void update(Map<String, GlobalData.LockedFeatureInfo> lockedFeatures) {
			// Kept for the per-row lookups. A null map leaves every row unlocked.
			this.lockedFeatures = lockedFeatures;
		}

		@Override
		protected void updateFeature(LevelsReward feature, GlobalData.LockedFeatureInfo lockedFeatureInfo, boolean lock) {
			// Nothing to do here
		}

		protected abstract LevelsReward lockedFeatureForItemId(int itemId);

		protected void updateFeature(LevelsReward feature, View itemView, int position, HomeScreenListItem item) {
			if (itemView != null) {
				String featureNumber = LevelsReward.getFeatureNumber(feature);
				GlobalData.LockedFeatureInfo info = lockedFeatures == null ? null : lockedFeatures.get(featureNumber);
				// A row is locked exactly when the map has an entry for its feature number.
				boolean lock = info != null;
				View padlock = ViewUtil.getChildWithHolderPattern(itemView, R.id.padlock_circle);
				updatePadlock(padlock, lock);
				TextView categoryTitle = (TextView) ViewUtil.getChildWithHolderPattern(itemView, R.id.list_item_text);
				updateTextLabel(categoryTitle, lock);
				ImageView categoryIcon = (ImageView) ViewUtil.getChildWithHolderPattern(itemView, R.id.list_item_img);
				updateImageIcon(categoryIcon, lock);
				TextView badgeNumber = (TextView) ViewUtil.getChildWithHolderPattern(itemView, R.id.list_item_badge);
				updateTextLabel(badgeNumber, lock);
				ImageView arrow = (ImageView) ViewUtil.getChildWithHolderPattern(itemView, R.id.list_item_arrow);
				updateImageIcon(arrow, lock);
				View clickerPlaceholder = ViewUtil.getChildWithHolderPattern(itemView, R.id.list_item_home_placeholder);
				// A locked row is disabled. Its placeholder view gets the locked-click listener
				// and becomes visible. An unlocked row is enabled again and the placeholder is
				// hidden.
				if (lock) {
					disableItem(position);
					setOnLockedClickListener(feature, info, getFragmentManager(), clickerPlaceholder);
					clickerPlaceholder.setVisibility(View.VISIBLE);
				} else {
					enableItem(position);
					clickerPlaceholder.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected HomeScreenFeatureLockManager createFeatureLockManager() {
		return null;
	}

	@Override
	protected void updateUI() {
		// The lock map is updated before super.updateUI, so the rows that prepareItem redraws see
		// the current locks.
		if (homeScreenFeatureLockManager != null) {
			homeScreenFeatureLockManager.update(PelriRelV6App.getLockedFeatures());
		}
		super.updateUI();
	}

	@Override
	public void refresh(Bundle bundle) {
		// Enables the items again after dispatchListItemClick disabled them.
		setItemsEnabled(true);
		super.refresh(bundle);
	}

	@Override
	protected final void prepareItem(View view, int position, HomeScreenListItem item) {
		TextView categoryTitle = (TextView) ViewUtil.getChildWithHolderPattern(view, R.id.list_item_text);
		categoryTitle.setText(item.titleId);
		ImageView categoryIcon = (ImageView) ViewUtil.getChildWithHolderPattern(view, R.id.list_item_img);
		categoryIcon.setImageResource(item.iconId);
		TextView badgeNumber = (TextView) ViewUtil.getChildWithHolderPattern(view, R.id.list_item_badge);
		// Example: badgeNum 5 shows "5", and BADGE_EXCLAMATION_MARK shows "!". Zero and any other
		// negative value hide the badge.
		if (item.badgeNum > 0) {
			String badgeNumStr = String.valueOf(item.badgeNum);
			badgeNumber.setText(badgeNumStr);
			badgeNumber.setVisibility(View.VISIBLE);
		} else if (item.badgeNum == HomeScreenListItem.BADGE_EXCLAMATION_MARK) {
			badgeNumber.setText("!");
			badgeNumber.setVisibility(View.VISIBLE);
		} else {
			badgeNumber.setVisibility(View.GONE);
		}
		if (homeScreenFeatureLockManager != null) {
			// Runs for every bound row, so recycled views also get their lock state reset.
			LevelsReward feature = homeScreenFeatureLockManager.lockedFeatureForItemId(item.itemId);
			homeScreenFeatureLockManager.updateFeature(feature, view, position, item);
		}
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_home_screen;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected void dispatchListItemClick(View view, int position, HomeScreenListItem item) {
		playButtonSound();
		// Disabling the items stops repeated taps until refresh enables them again.
		setItemsEnabled(false);
	}
}
