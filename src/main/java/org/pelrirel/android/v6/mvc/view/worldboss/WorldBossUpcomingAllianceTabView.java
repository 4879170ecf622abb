/*
 * Fills a non-swipable list with the alliance rewards of a WorldBossEntity. Every row uses the
 * same place-reward layout, and the list has no dividers. The base tab class drives the list
 * through these overrides.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

public class WorldBossUpcomingAllianceTabView extends
		WorldBossRewardAbstractTabView {

	@Override
	protected void prepareItem(View view, int position,
			WorldBossEntity.BossRewardItem item) {
		// Only rank rewards are filled in here, with the flag false, unlike the personal tab. Any
		// other type leaves the view unpopulated.
		switch (item.getType()) {
			case REWARD_TYPE_RANK:
				populateRankRewards(view, item, false);
				break;
			default:
				break;
		}
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		disableDivider();
	}

	@Override
	protected WorldBossEntity.BossRewardItem[] getItems() {
		// Reads model directly, so setModel must run before the list asks for its items.
		return model.getReward().getAllianceRewards();
	}

	@Override
	public int getListHeaderViewLayoutId() {
		return R.layout.header_list_view_alliance_rewards;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		// viewType is ignored, so every row, whatever its type, uses the place-reward layout.
		return R.layout.list_item_world_boss_place_reward;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	/**
	 * Sets the entity that getItems reads the alliance rewards from.
	 */
	public void setModel(WorldBossEntity model) {
		this.model = model;
	}
}
