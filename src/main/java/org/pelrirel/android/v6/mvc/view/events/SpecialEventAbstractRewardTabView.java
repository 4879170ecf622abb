/*
 * Renders a special event's reward tab as a non-swipable list: a built-in header row with the
 * jolly camps counter, the goal and the rule lines, then one row per reward. Rank rows show a
 * place or a range plus reward icons, and the last row uses the special reward layout. A list
 * header above the rows shows the event countdown. One BroadcastTimer drives two countdowns, key 1
 * for the event and key 2 for the next jolly camp spawn. updateUI restarts the event countdown and
 * clears a flag so the next header bind restarts the spawn countdown; later binds only move it
 * onto the newly inflated text view.
 */
package org.pelrirel.android.v6.mvc.view.events;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity.SpecialEventRewardItem;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity.TimerInfo;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity.Item;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.timer.BroadcastTimer.BroadcastTimerSubscriber;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class SpecialEventAbstractRewardTabView extends
		TabListView<SpecialEventEntity, AbstractController, SpecialEventRewardItem> {
	
	/**
	 * Values of SpecialEventRewardItem.getType() that prepareItem handles; items with any other
	 * type get no reward content.
	 */
	protected static final int REWARD_TYPE_RANK = 1;
	protected static final int REWARD_TYPE_PARTICIPATION = 3;
	
	/**
	 * View types returned by getListItemViewType; the three values match getListViewTypeCount and
	 * pick layouts in getListItemViewLayoutId.
	 */
	protected static final int LIST_ITEM_VIEW_TYPE_NORMAL = 0;
	protected static final int LIST_ITEM_VIEW_TYPE_SPECIAL = 1;
	protected static final int LIST_ITEM_VIEW_TYPE_HEADER = 2;

	/**
	 * Shared by both countdowns, keyed 1 for the event timer and 2 for the jolly camps spawn
	 * timer.
	 */
	private BroadcastTimer eventBroadcastTimer; 
	private TextView eventTimerText;
	private TextView eventTimer;
	/**
	 * False after each updateUI; the first header bind then subscribes the spawn countdown and
	 * sets it, so later binds only rebind its text view.
	 */
	private boolean jollyCampsTimerSubscribed;
	
	protected ImageView topPicture;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		disableDivider();
		setItemsEnabled(false);
		// The finish callback is empty, so a countdown reaching zero triggers nothing here.
		eventBroadcastTimer = new BroadcastTimer(
				new BroadcastTimer.OnBroadcastSubscriberFinished() {

					@Override
					public void onTimerFinished(int key) {}
				});
		topPicture = (ImageView) view.findViewById(R.id.special_event_top_image);
		// The timer views belong to the list header from getListHeaderViewLayoutId, so they are
		// looked up on listViewHeader rather than on the row view.
		eventTimerText = (TextView) listViewHeader.findViewById(R.id.special_event_timer_text);
		eventTimer = (TextView) listViewHeader.findViewById(R.id.special_event_timer);
	}
	
	@Override
	protected void prepareItem(View view, int position, SpecialEventRewardItem item) {
		// The header item only builds the rules block here; it still goes through the type switch,
		// which adds nothing unless its type is 1 or 3.
		if (item.isHeader()) {
			populateRules(view);
		}
		int rewardItemType = item.getType();
		switch (rewardItemType) {
		case REWARD_TYPE_RANK:
			populateRankRewards(view, item);
			break;
		case REWARD_TYPE_PARTICIPATION:
			populateParticipationRewards(view, item);
			break;
		}

	}

	/**
	 * The row's reward container is emptied before icons are re-added, so icons from an earlier
	 * bind of the same view do not pile up.
	 */
	private void populateRankRewards(View view, SpecialEventRewardItem item) {
		int fromRank = item.getFromRank();
		int toRank = item.getToRank();
		TextView placeNumber = (TextView) view.findViewById(R.id.place_number);
		ImageView topPlaceImage = (ImageView) view
				.findViewById(R.id.top_place_image);
		View rewardDivider = view.findViewById(R.id.reward_divider);
		populateRank(fromRank, toRank, placeNumber, topPlaceImage, rewardDivider);
		WorldBossEntity.Item[] placeRewards = item.getItems();
		((LinearLayout) view.findViewById(R.id.reward_items_layout)).removeAllViews();
		// A null item array leaves the row with only its rank.
		if (placeRewards != null) {
			for (WorldBossEntity.Item placeReward : placeRewards) {
				// reward types 6 and 7 are skipped here
				if(placeReward.getType() != 6 &&
						placeReward.getType() != 7) {
					populatePlaceReward(view, placeReward);
				}
			}
		}
	}

	/**
	 * Single place, e.g. 2 to 2: shows "2", the silver image and the divider. Range, e.g. 4 to 10:
	 * shows "4-10" and hides both image and divider.
	 */
	private void populateRank(int fromRank, int toRank, TextView placeNumber, 
			ImageView topPlaceImage, View rewardDivider) {
		if (fromRank == toRank) {
			topPlaceImage.setVisibility(View.VISIBLE);
			placeNumber.setText(String.valueOf(fromRank));
			int topImageResId = geTopImageResId(fromRank);
			topPlaceImage.setImageResource(topImageResId);
			rewardDivider.setVisibility(View.VISIBLE);
		} else {
			topPlaceImage.setVisibility(View.GONE);
			String places = fromRank + "-" + toRank;
			placeNumber.setText(places);
			rewardDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps places 1 to 3 to the gold, silver and bronze drawables; any other rank returns 0.
	 */
	private int geTopImageResId(int rank) {
		int resId = 0;
		switch (rank) {
		case 1:
			resId = R.drawable.reward_gold;
			break;
		case 2:
			resId = R.drawable.reward_silver;
			break;
		case 3:
			resId = R.drawable.reward_bronze;
			break;
		}
		return resId;
	}

	private void populatePlaceReward(View view, WorldBossEntity.Item placeReward) {
		// Inflated with a null parent, so the XML root's layout params are not applied before it
		// is appended to the row's reward container.
		View placeRewardsLayout = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_place_reward, null);
		int type = placeReward.getType();
		String amount = placeReward.getAmount();
		TextView rewardAmount = (TextView) placeRewardsLayout.findViewById(R.id.reward_amount);
		rewardAmount.setText(amount);
		// only reward types 1 and 5 keep the amount background
		if(type != 1 && type != 5) {
			rewardAmount.setBackgroundResource(0);
		}
		int chestCategoryId = placeReward.getChestCategoryId();
		// The icon depends on both the reward type and the chest category.
		int rewardIconResId = IconUtils.getWorldBossRewardItemImage(type, chestCategoryId);
		ImageView rewardImage = (ImageView) placeRewardsLayout.findViewById(R.id.reward_image);
		rewardImage.setImageResource(rewardIconResId);
		LinearLayout rewardItemsLayout = (LinearLayout) view.findViewById(R.id.reward_items_layout);
		// The row's reward layout is cleared once per bind in populateRankRewards, so each
		// non-skipped reward is appended here.
		rewardItemsLayout.addView(placeRewardsLayout);
	}

	/**
	 * Fills the special row with the fixed participation title and info strings, then adds its
	 * reward icons.
	 */
	private void populateParticipationRewards(View view, SpecialEventRewardItem item) {
		((TextView) view.findViewById(R.id.special_reward_title))
			.setText(R.string.world_boss_participation_title);
		((TextView) view.findViewById(R.id.special_reward_info))
			.setText(R.string.world_boss_participation_info);
		WorldBossEntity.Item[] participationItems = item.getItems();
		populateSpecialRewardItems(view, participationItems);
	}

	private void populateSpecialRewardItems(View view,
			Item[] specialRewardItems) {
		LinearLayout specialRewardLayout = (LinearLayout) view.findViewById(R.id.special_rewards_layout);
		TextView specialRewardInfo = (TextView) view.findViewById(R.id.special_reward_info_text);
		// The first two children are fixed; all older images after them are removed.
		if (specialRewardLayout.getChildCount() > 2) {
			specialRewardLayout.removeViews(2, specialRewardLayout.getChildCount() - 2);
		}
		// Each item appends one centered image with a 10dp left margin; the item array must not be
		// null.
		for (WorldBossEntity.Item currentItem : specialRewardItems) {
			int type = currentItem.getType();
			int chestCategoryId = currentItem.getChestCategoryId();
			// reward type 2 shows its amount (or its text when the amount is zero)
			if (type == 2) {
				// The amount must parse as an int. Zero shows the item's text at size 11,
				// otherwise the number formatted by NumberUtils at size 22; with several type-2
				// items the last one wins, since each overwrites the same text view.
				int amount = Integer.parseInt(currentItem.getAmount());
				// When the layout has no info text view, the amount is skipped but the icon is
				// still added.
				if (specialRewardInfo != null) {
					if (amount == 0) {
						specialRewardInfo.setTextSize(11f);
						specialRewardInfo.setText(currentItem.getText());
					} else {
						specialRewardInfo.setTextSize(22f);
						specialRewardInfo.setText(NumberUtils
								.formatNumberWithSpaces(String.valueOf(amount)));
					}
				}
			}
			ImageView specialRewardImage = new ImageView(getActivity());
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(
					getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0,
					0);
			layoutParams.gravity = Gravity.CENTER;
			specialRewardImage.setLayoutParams(layoutParams);
			int specialRewardIconResId = IconUtils.getWorldBossRewardItemImage(
					type, chestCategoryId);
			specialRewardImage.setImageResource(specialRewardIconResId);
			specialRewardLayout.addView(specialRewardImage);
		}
	}
	
	/**
	 * Rebuilds the header's rules block from scratch on every bind, in this order: jolly camps
	 * info, goal, then one line per description string.
	 */
	private void populateRules(View view) {
		LinearLayout rulesLayout = (LinearLayout) view.findViewById(R.id.special_event_rules_layout);
		rulesLayout.removeAllViews();
		View jollyCampsView = getActivity().getLayoutInflater().inflate(R.layout.view_jolly_camps_info, null);
		populateJollyCampsInfo(jollyCampsView);
		rulesLayout.addView(jollyCampsView);
		inflateAndPopulateGoal(rulesLayout);
		String[] descriptionArr = model.getDescription();
		for (String ruleStr : descriptionArr) {
			View specialEventRuleView = getActivity().getLayoutInflater().inflate(R.layout.view_special_event_rules, null);
			TextView ruleTv = (TextView) specialEventRuleView.findViewById(R.id.special_event_rule);
			ruleTv.setText(ruleStr);
			int ruleIconResId = getRuleIconResId();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int dp10 = (int) getResources().getDimension(R.dimen.dp10);
			// In right-to-left locales the icon, margin and gravity move to the right side; the
			// container's gravity is set again for each rule, to the same value every time.
			if(!CustomLocaleUtil.isRTL()) {
				ruleTv.setCompoundDrawablesWithIntrinsicBounds(ruleIconResId, 0, 0, 0);
				params.setMargins(dp10, 0, 0, 0);
				rulesLayout.setGravity(Gravity.LEFT);
				params.gravity = Gravity.LEFT;
			} else {
				ruleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, ruleIconResId, 0);
				params.setMargins(0, 0, dp10, 0);
				params.gravity = Gravity.RIGHT;
				rulesLayout.setGravity(Gravity.RIGHT);
			}
			ruleTv.setLayoutParams(params);
			rulesLayout.addView(specialEventRuleView);
		}
	}
	
	/**
	 * Same icon and side handling as a rule line, plus 14dp top padding that separates the goal
	 * from the jolly camps block above it.
	 */
	private void inflateAndPopulateGoal(LinearLayout rulesLayout) {
		String goal = model.getGoal();
		View goalView = getActivity().getLayoutInflater().inflate(R.layout.view_special_event_rules, null);
		TextView goalTv = (TextView) goalView.findViewById(R.id.special_event_rule);
		int goalIconResId = getRuleIconResId();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int dp10 = (int) getResources().getDimension(R.dimen.dp10);
		if(!CustomLocaleUtil.isRTL()) {
			goalTv.setCompoundDrawablesWithIntrinsicBounds(goalIconResId, 0, 0, 0);
			params.setMargins(dp10, 0, 0, 0);
			params.gravity = Gravity.LEFT;
			rulesLayout.setGravity(Gravity.LEFT);
		} else {
			goalTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, goalIconResId, 0);
			params.setMargins(0, 0, dp10, 0);
			params.gravity = Gravity.RIGHT;
			rulesLayout.setGravity(Gravity.RIGHT);
		}
		goalTv.setText(goal);
		goalTv.setLayoutParams(params);
		goalView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp14), 0, 0);
		rulesLayout.addView(goalView);
	}

	
	private void populateJollyCampsInfo(View jollyCampsView) {
		setUpNextSpawnTimer(jollyCampsView);
		TextView destroyedJollyCamps = (TextView) jollyCampsView.findViewById(R.id.destroyed_jolly_camps);
		destroyedJollyCamps.setText(String.valueOf(model.getJollyInfo().getKilled()));
	}
	
	/**
	 * The jolly camps view is inflated anew on each header bind, so the running subscriber is
	 * pointed at the new text view; subscribing again every time would restart the countdown from
	 * the model's value.
	 */
	private void setUpNextSpawnTimer(View jollyCampsView) {
		TextView jollyCampsSpawnTimer = (TextView) jollyCampsView.findViewById(R.id.jolly_camps_next_spawn_timer);
		// subscriber key 2 is the jolly camps spawn timer
		if(!jollyCampsTimerSubscribed) {
			// Removing key 2 first keeps a single spawn subscriber; nextSpawnIn is scaled by 1000
			// into a long, e.g. 45 becomes 45000.
			eventBroadcastTimer.removeSubscriber(2);
			eventBroadcastTimer.subscribe(new BroadcastTimerSubscriber(model.getJollyInfo().getNextSpawnIn() *  1000L, 
					2, jollyCampsSpawnTimer));
			jollyCampsTimerSubscribed = true;
		} else {
			BroadcastTimerSubscriber jollyCampsTimerSubscriber = eventBroadcastTimer.getSubscribers().get(2);
			// If no subscriber is registered under key 2, there is nothing to rebind and the new
			// text view is not updated.
			if(jollyCampsTimerSubscriber != null) {
				jollyCampsTimerSubscriber.setTextView(jollyCampsSpawnTimer);
			}
		}
	}
	
	@Override
	protected void updateUI() {
		// Order: the base refresh, then the event countdown, then the flag reset so the next
		// header bind restarts the spawn countdown from the current model.
		super.updateUI();
		setUpTimer();
		jollyCampsTimerSubscribed = false;
	}
	
	private void setUpTimer() {
		TimerInfo timerInfo = model.getTimerInfo();
		// Without timer info the header text and any existing key-1 countdown are left as they
		// were.
		if (timerInfo != null) {
			eventTimerText.setText(timerInfo.getText());
			// Scaled by 1000 like the spawn timer, e.g. 120 becomes 120000; key 1 is removed first
			// so only one event countdown runs.
			long timeLeft = timerInfo.getTimeLeft() * 1000;
			// subscriber key 1 is the event timer
			eventBroadcastTimer.removeSubscriber(1);
			eventBroadcastTimer.subscribe(new BroadcastTimerSubscriber(timeLeft,
					1,
					eventTimer));
		}
	}

	@Override
	protected SpecialEventRewardItem[] getItems() {
		// Copied into a LinkedList because the Arrays.asList view is fixed-size and cannot take
		// the prepended header item. E.g. 3 rewards give 4 items: header at 0, rewards at 1 to 3.
		SpecialEventRewardItem[] rewards = model.getRewards();
		List<SpecialEventRewardItem> rewardsList = new LinkedList<SpecialEventRewardItem>(
				Arrays.asList(rewards));
		rewardsList.add(0, new SpecialEventRewardItem(true));
		return rewardsList
				.toArray(new SpecialEventRewardItem[rewardsList.size()]);
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		int id;
		switch (viewType) {
		case LIST_ITEM_VIEW_TYPE_HEADER:
			id = R.layout.list_item_special_event_rules;
			break;
		case LIST_ITEM_VIEW_TYPE_SPECIAL:
			id = R.layout.list_item_world_boss_special_reward;
			break;
		default:
			id = R.layout.list_item_world_boss_place_reward;
		}
		return id;
	}

	@Override
	protected int getListItemViewType(int position) {
		// Position 0 is the header and the last position, e.g. 3 of 4 items, gets the special
		// layout; all between are normal. With no rewards the single item is the header, since
		// position 0 is checked first.
		int rewardsLength = getItems().length;
		if (position == 0) {
			return LIST_ITEM_VIEW_TYPE_HEADER;
		} else if (position == rewardsLength - 1) {
			return LIST_ITEM_VIEW_TYPE_SPECIAL;
		} else {
			return LIST_ITEM_VIEW_TYPE_NORMAL;
		}
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_list_view_special_event_rewards;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected int getListViewTypeCount() {
		return 3;
	}
	
	/**
	 * Drawable placed beside each rule line and the goal line; each subclass chooses it.
	 */
	protected abstract int getRuleIconResId();

}
