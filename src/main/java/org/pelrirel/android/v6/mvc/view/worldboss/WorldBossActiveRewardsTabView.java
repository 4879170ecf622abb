/*
 * Lists the active world boss rewards. getItems builds one flat array: the personal rewards framed
 * by two marker items, followed by the alliance rewards. The base class renders it with the layout
 * picked from each item's view type, and prepareItem fills a row according to its reward type.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.View;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.util.ArrayUtil;

public class WorldBossActiveRewardsTabView extends WorldBossRewardAbstractTabView {

	@Override
	protected void prepareItem(View view, int position, WorldBossEntity.BossRewardItem item) {

		int rewardItemType = item.getType();
		// Both last-hit types share one layout; any other type leaves the row unpopulated.
		switch (rewardItemType) {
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
		}
	}

	@Override
	protected WorldBossEntity.BossRewardItem[] getItems() {
		// The rewards are copied into a LinkedList because the list from Arrays.asList has a fixed
		// size and would reject the add calls.
		WorldBossEntity.BossRewardItem[] userRewards =  model.getReward().getUserRewards();
		List<WorldBossEntity.BossRewardItem> userRewardsList = new LinkedList<WorldBossEntity.BossRewardItem>(Arrays.asList(userRewards));
		// The two marker items, one first and one right after the personal rewards, are told apart
		// in getListItemViewType by isPlayerTitle and isAllianceTitle; their positions decide
		// where the two title rows appear.
		userRewardsList.add(0, new WorldBossEntity.BossRewardItem(true, false));
		userRewardsList.add(userRewardsList.size(), new WorldBossEntity.BossRewardItem(false, true));

		// Last-hit, skull and participation rewards are flagged special so they get the special
		// layout. Only personal rewards are flagged, because the alliance rewards are added after
		// this loop.
		for (WorldBossEntity.BossRewardItem item : userRewardsList) {
			int type = item.getType();
			if (type == REWARD_TYPE_LAST_HIT || type == REWARD_TYPE_PARTICIPATION
					|| type == REWARD_TYPE_LAST_HIT_SKULL) {
				item.setIsSpecial(true);
			}
		}

		WorldBossEntity.BossRewardItem[] userRewardsResultArr =
				userRewardsList.toArray(new WorldBossEntity.BossRewardItem[userRewardsList.size()]);
		WorldBossEntity.BossRewardItem[] allianceRewards =  model.getReward().getAllianceRewards();

		userRewardsResultArr = ArrayUtil.concatenate(WorldBossEntity.BossRewardItem.class,
				userRewardsResultArr, allianceRewards);
		return userRewardsResultArr;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		int layoutId;
		switch (viewType) {
			case LIST_ITEM_VIEW_TYPE_SPECIAL:
				layoutId = R.layout.list_item_world_boss_special_reward;
				break;
			case LIST_ITEM_VIEW_TYPE_PLAYER_TITLE:
				layoutId = R.layout.header_list_view_personal_rewards;
				break;
			case LIST_ITEM_VIEW_TYPE_ALLIANCE_TITLE:
				layoutId = R.layout.header_list_view_alliance_rewards;
				break;
			default:
				layoutId = R.layout.list_item_world_boss_place_reward;
				break;
		}
		return layoutId;
	}

	@Override
	protected int getListViewTypeCount() {
		// Must equal the number of distinct values getListItemViewType returns: player title,
		// alliance title, special and normal.
		return 4;
	}

	@Override
	protected int getListItemViewType(int position) {
		// The whole array is rebuilt on every call, so position indexes the same order getItems
		// produces. Title checks come before isSpecial, so a marker always gets its title layout.
		WorldBossEntity.BossRewardItem[] items = getItems();
		return items[position].isPlayerTitle() ? LIST_ITEM_VIEW_TYPE_PLAYER_TITLE :
				items[position].isAllianceTitle() ? LIST_ITEM_VIEW_TYPE_ALLIANCE_TITLE :
				items[position].isSpecial() ? LIST_ITEM_VIEW_TYPE_SPECIAL : LIST_ITEM_VIEW_TYPE_NORMAL;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}
}
