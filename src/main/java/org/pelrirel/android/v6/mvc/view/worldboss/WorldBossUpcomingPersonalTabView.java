package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

public class WorldBossUpcomingPersonalTabView extends
		WorldBossRewardAbstractTabView {

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_list_view_personal_rewards;
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		disableDivider();
	}

	@Override
	protected void prepareItem(View view, int position,
			WorldBossEntity.BossRewardItem item) {
		// Both last-hit types share the last-hit layout. Unknown types leave the recycled view as
		// it was.
		switch (item.getType()) {
			case REWARD_TYPE_RANK:
				populateRankRewards(view, item, true);
				break;
			case REWARD_TYPE_LAST_HIT:
			case REWARD_TYPE_LAST_HIT_SKULL:
				populateLastHitRewards(view, item);
				break;
			case REWARD_TYPE_PARTICIPATION:
				populateParticipationRewards(view, item);
				break;
			default:
				break;
		}
	}

	@Override
	protected WorldBossEntity.BossRewardItem[] getItems() {
		return model.getReward().getUserRewards();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return viewType == LIST_ITEM_VIEW_TYPE_SPECIAL ? R.layout.list_item_world_boss_special_reward : R.layout.list_item_world_boss_place_reward;
	}

	@Override
	protected int getListViewTypeCount() {
		return 2;
	}

	@Override
	protected int getListItemViewType(int position) {
		int length = getItems().length;
		// Only the last two rows use the special-reward layout. With 5 items, positions 3 and 4
		// are special and positions 0 to 2 normal. With 1 item, position 0 is special.
		return position != length - 1 && position != length - 2 ? LIST_ITEM_VIEW_TYPE_NORMAL
				: LIST_ITEM_VIEW_TYPE_SPECIAL;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}
}
