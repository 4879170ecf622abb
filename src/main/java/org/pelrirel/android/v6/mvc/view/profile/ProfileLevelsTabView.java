/*
 * Displays a profile tab listing the player's level history, with a placeholder header row before
 * the real rows, a horizontal strip of level bonuses, and an optional newborn bonus with a
 * countdown. updateUI rebuilds the row array with the placeholder first, lets the superclass
 * refresh, then attaches a fresh bonus adapter and refreshes the newborn section. prepareItem
 * fills each real level row, and the view-type methods give the placeholder its own layout.
 * Clicking a level row that has info items opens a reward dialog listing them, and clicking a
 * bonus cell opens a dialog with that bonus's per-level values. When the newborn countdown
 * finishes, the controller reloads with the current params.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.BaseRecyclerAdapter;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.ArrayUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtil;

public class ProfileLevelsTabView extends TabListView<MyProfileTabEntity, MyProfileTabController, MyProfileTabEntity.LevelHistoryItem> {

	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_COMMON = 1;
	/**
	 * Sentinel level that marks the placeholder row; prepareItem and getListItemViewType compare
	 * against it to tell the placeholder from real levels.
	 */
	private static final int LEVEL_HEADER_ITEM = Integer.MIN_VALUE;
	/**
	 * Fixed subscriber id, used both to remove and to register the newborn countdown on the
	 * broadcast timer.
	 */
	private static final int NEWBORN_TIMER_BROADCAST_ID = 215;
	public static final int LEVEL_ONE = 1;
	public static final String DIALOG_TAG_LEVEL_REWARDS = "dialog_tag_level_rewards";
	public static final String DIALOG_TAG_BONUS_INFO = "dialog_tag_bonus_info";
	private PlayerLevelProgressBar progressBar;
	private RecyclerView bonusRecyclerView;
	/**
	 * Placeholder inserted at index 0 of items on every update; initUI gives it the sentinel
	 * level.
	 */
	private MyProfileTabEntity.LevelHistoryItem emptyItem = new MyProfileTabEntity.LevelHistoryItem();
	/**
	 * Level history with the placeholder prepended; it stays null until the first updateUI call.
	 */
	private MyProfileTabEntity.LevelHistoryItem[] items;
	private TextView newBornChild;
	private View headerDivider;
	private TextView timerTv;
	private BroadcastTimer newbornTimer;

	@Override
	protected void initUI(View rootView) {
		super.initUI(rootView);
		newBornChild = (TextView) rootView.findViewById(R.id.header_profile_levels_tv_bonus);
		timerTv = (TextView) rootView.findViewById(R.id.header_profile_levels_tv_timer);
		headerDivider = rootView.findViewById(R.id.header_profile_levels_divider);
		bonusRecyclerView = (RecyclerView) rootView.findViewById(R.id.profile_levels_recycler_bonuses);
		// The horizontal layout manager comes from the org.solovyev library; the support-library
		// class only supplies the orientation constant.
		RecyclerView.LayoutManager layoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		bonusRecyclerView.setLayoutManager(layoutManager);
		progressBar = (PlayerLevelProgressBar) rootView.findViewById(R.id.header_profile_levels_progress);
		// placeholder item shown as the list header row
		emptyItem.setLevel(LEVEL_HEADER_ITEM);
	}

	@Override
	protected void updateUI() {
		// Rebuilt before the super call so that getItems() already returns the current rows during
		// it. For example, a history of levels 1, 2 and 3 gives items [placeholder, 1, 2, 3].
		items = ArrayUtil.insertAtPosition(model.getLevelHistoryItems(), emptyItem, 0);
		super.updateUI();
		// A new adapter is built on every update, so the strip always shows the model's current
		// bonuses.
		bonusRecyclerView.setAdapter(new RecyclerAdapter(model.getLevelBonuses()));
		updateNewbornBonus();
	}

	private void updateNewbornBonus() {
		MyProfileTabEntity.NewbornBonus bonus = model.getNewbornBonus();
		// With no newborn bonus, the description, divider and timer are hidden together; otherwise
		// all three are shown and filled.
		if (model.getNewbornBonus() == null) {
			newBornChild.setVisibility(View.GONE);
			headerDivider.setVisibility(View.GONE);
			timerTv.setVisibility(View.GONE);
		} else {
			newBornChild.setVisibility(View.VISIBLE);
			headerDivider.setVisibility(View.VISIBLE);
			timerTv.setVisibility(View.VISIBLE);

			newBornChild.setText(bonus.getDescription());
			// When the countdown ends, the tab reloads through the controller with its current
			// params.
			newbornTimer = new BroadcastTimer(new BroadcastTimer.OnBroadcastSubscriberFinished() {
				@Override
				public void onTimerFinished(int id) {
					controller.reload(params);
				}
			});
			newbornTimer.removeSubscriber(NEWBORN_TIMER_BROADCAST_ID);
			// Multiplying by 1000L makes the product a long, so a large time left cannot overflow
			// int; a time left of 120 becomes 120000.
			newbornTimer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(bonus.getTimeLeft() * 1000L, NEWBORN_TIMER_BROADCAST_ID, timerTv));
		}
	}


	@Override
	protected void prepareItem(View view, int position, MyProfileTabEntity.LevelHistoryItem item) {
		// Null items and the placeholder row are skipped, because the header layout does not hold
		// these level fields.
		if (item != null && item.getLevel() != LEVEL_HEADER_ITEM) {
			View seeRewardView = ViewUtil.getChildWithHolderPattern(view, R.id.list_item_profile_levels_lbl_see_reward);
			View rightDivider = ViewUtil.getChildWithHolderPattern(view, R.id.list_item_profile_levels_iv_right_divider);
			View arrowView = ViewUtil.getChildWithHolderPattern(view, R.id.list_item_profile_levels_iv_arrow);
			// Only levels above 1 show the see-reward label, divider and arrow. A level-1 row gets
			// INVISIBLE, which hides them but keeps their space, and a level-2 row gets VISIBLE.
			int visibility = item.getLevel() > LEVEL_ONE ? View.VISIBLE : View.INVISIBLE;
			seeRewardView.setVisibility(visibility);
			rightDivider.setVisibility(visibility);
			arrowView.setVisibility(visibility);

			TextView textView = ViewUtil.getChildWithHolderPattern(view, R.id.profile_levels_tv_level);
			String level = String.valueOf(item.getLevel());
			textView.setText(level);
			String experience = NumberUtils.formatResource(String.valueOf(item.getExperience()));
			TextView experienceTextView = ViewUtil.getChildWithHolderPattern(view, R.id.profile_levels_tv_experience);
			experienceTextView.setText(experience);


			// The progress bar reflects the player's current level info, not this row, and it is
			// reset each time a real row is bound.
			progressBar.setProgressXp(model.getLevelInfo().getExperience(), model.getLevelInfo().getExperienceToNextLevel());
			progressBar.setLevel(model.getLevelInfo().getLevel());

			View dim = ViewUtil.getChildWithHolderPattern(view, R.id.profile_levels_dim);
			// Locked levels get a dim overlay; unlocked ones remove it entirely with GONE.
			dim.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void dispatchListItemClick(View view, int position, MyProfileTabEntity.LevelHistoryItem item) {
		super.dispatchListItemClick(view, position, item);
		// The base click handling always runs first; the reward dialog opens only when the item
		// has at least one info item.
		if (item == null || item.getInfoItems() == null || item.getInfoItems().length == 0) {
			return;
		}
		showRewardDialog(item);
	}

	@Override
	protected MyProfileTabEntity.LevelHistoryItem[] getItems() {
		// Returns null if updateUI has not yet run.
		return items;
	}

	@Override
	protected int getListViewTypeCount() {
		return 2;
	}

	@Override
	protected int getListItemViewType(int position) {
		// The placeholder at index 0 maps to the header type and every other row to the common
		// type; the two match getListViewTypeCount.
		MyProfileTabEntity.LevelHistoryItem item = getItems()[position];
		return item.getLevel() == LEVEL_HEADER_ITEM ? VIEW_TYPE_HEADER : VIEW_TYPE_COMMON;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return viewType == VIEW_TYPE_HEADER ? R.layout.list_item_profile_levels_header : R.layout.list_item_profile_levels;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.sticky_header_profile_levels;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	/**
	 * Opens a dialog whose title and scrollable layout are set through the argument bundle; the
	 * list of the item's info entries is filled once the dialog's view exists.
	 */
	private void showRewardDialog(final MyProfileTabEntity.LevelHistoryItem item) {
		if (item != null) {
			Bundle args = new Bundle();
			args.putInt("title_txt_id", R.string.dialog_title_profile_level_reward);
			args.putInt("layout_r_id_scrollable", R.layout.dialog_profile_level_reward);
			DialogFactory.createBaseDialog(args, new BaseDialog.ExtendedDialogListener() {
				@Override
				public void onViewCreated(BaseDialog dialog, View view) {
					ListView listView = (ListView) view.findViewById(R.id.dialog_profile_level_reward_lv);
					listView.setAdapter(new OptimisedItemAdapter<MyProfileTabEntity.LevelInfoItem>(getActivity(), item.getInfoItems()) {
						@Override
						protected int getItemViewLayoutId(int itemViewType) {
							return R.layout.item_profile_level_reward;
						}

						@Override
						protected void updateView(View view, MyProfileTabEntity.LevelInfoItem item, int itemViewType, int position, ViewGroup parent) {
							// A null info entry hides its row instead of binding it.
							if (item == null) {
								view.setVisibility(View.GONE);
							} else {
								TextView heading = getChild(view, R.id.item_profile_level_reward_tv_heading);
								heading.setText(item.getTitle());
								ImageView image = getChild(view, R.id.item_profile_level_reward_iv);
								// The icon is looked up by the info item's id.
								int resId = IconUtils.getLevelRewardImage(item.getId());
								image.setImageResource(resId);
								TextView description = getChild(view, R.id.item_profile_level_reward_tv_description);
								description.setText(item.getDescription());
							}
						}

						@Override
						public boolean isEnabled(int position) {
							// Rows are display-only and cannot be selected or clicked.
							return false;
						}
					});
				}

				// The dialog has no button actions to handle.
				@Override
				public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {

				}

			}).show(getFragmentManager(), DIALOG_TAG_LEVEL_REWARDS);
		}
	}

	/**
	 * Shows one bonus with its heading, icon, current level and description, plus a list of its
	 * level steps; no title is put in the arguments.
	 */
	private void showBonusInfoDialog(final MyProfileTabEntity.LevelBonusInfoItem bonusInfoItem) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id_scrollable", R.layout.dialog_profile_level_bonus);
		DialogFactory.createBaseDialog(args, new BaseDialog.ExtendedDialogListener() {
			@Override
			public void onViewCreated(BaseDialog dialog, View view) {
				TextView headingTv = (TextView) view.findViewById(R.id.dialog_level_bonus_tv_heading);
				ImageView imageView = (ImageView) view.findViewById(R.id.profile_level_bonus_ìv);
				TextView levelTv = (TextView) view.findViewById(R.id.dialog_level_bonus_tv_level);
				TextView descriptionTv = (TextView) view.findViewById(R.id.dialog_level_bonus_tv_description);

				ListView listView = (ListView) view.findViewById(R.id.profile_level_bonus_lv);
				headingTv.setText(bonusInfoItem.getTitle());
				descriptionTv.setText(bonusInfoItem.getDescription());
				int resId = IconUtils.getLevelRewardImage(bonusInfoItem.getId());
				imageView.setImageResource(resId);
				String levelText = String.valueOf(bonusInfoItem.getCurrentLevel());
				levelTv.setText(levelText);
				listView.setAdapter(new OptimisedItemAdapter<MyProfileTabEntity.LevelBonusInfoItem.LevelItem>
						(getActivity(), bonusInfoItem.getLevelItems()) {
					@Override
					protected int getItemViewLayoutId(int itemViewType) {
						return R.layout.item_profile_level_bonus;
					}

					@Override
					protected void updateView(View view, MyProfileTabEntity.LevelBonusInfoItem.LevelItem item, int itemViewType, int position, ViewGroup parent) {
						if (item == null) {
							view.setVisibility(View.GONE);
						} else {
							TextView level = getChild(view, R.id.item_profile_level_bonus_tv_level);
							// The step text is shown with a trailing colon as a label for its
							// value.
							level.setText(item.getText() + ":");

							TextView value = getChild(view, R.id.item_profile_level_bonus_tv_value);
							value.setText(item.getValue());
							ImageView imageView = getChild(view, R.id.item_profile_level_bonus_iv);
							// Steps above the bonus's current level show the locked icon and the
							// rest show the checked icon. With a current level of 3, step 4 is
							// locked and step 3 is checked.
							imageView.setImageResource(item.getLevel() > bonusInfoItem.getCurrentLevel() ? R.drawable.daily_quests_icon_locked :
									R.drawable.daily_quests_icon_checked);

						}
					}

					@Override
					public boolean isEnabled(int position) {
						return false;
					}
				});
			}

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {

			}
		}).show(getFragmentManager(), DIALOG_TAG_BONUS_INFO);
	}


	/**
	 * Feeds the horizontal bonus strip: each cell shows a bonus's current level and icon, and
	 * opens that bonus's info dialog when tapped.
	 */
	public class RecyclerAdapter extends BaseRecyclerAdapter<MyProfileTabEntity.LevelBonusInfoItem, RecyclerAdapter.ViewHolder> {

		public class ViewHolder extends RecyclerView.ViewHolder {
			public TextView mTextView;
			public ImageView mIcon;

			public ViewHolder(View v) {
				super(v);
				TextView tvTitle = (TextView) v.findViewById(R.id.profile_bonus_tv_level);
				ImageView icon = (ImageView) v.findViewById(R.id.profile_bonus_iv_image);
				mTextView = tvTitle;
				mIcon = icon;
			}
		}

		public RecyclerAdapter(MyProfileTabEntity.LevelBonusInfoItem[] myDataset) {
			super(myDataset);
		}

		@Override
		protected void updateView(ViewHolder holder, final MyProfileTabEntity.LevelBonusInfoItem item, int position) {
			String levelText = String.valueOf(item.getCurrentLevel());
			holder.mTextView.setText(levelText);
			// The id is mapped through LevelsReward.fromCode before the icon lookup, unlike the
			// dialogs, which pass the id straight to IconUtils.
			LevelsReward levelsReward = LevelsReward.fromCode(item.getId());
			int resId = IconUtils.getLevelRewardImage(levelsReward);
			holder.mIcon.setImageResource(resId);
			// The listener is set again on every bind, so a recycled holder opens the dialog for
			// the item it now shows.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showBonusInfoDialog(item);
				}
			});
		}

		@Override
		protected ViewHolder createViewHolder(View view) {
			return new ViewHolder(view);
		}

		@Override
		protected int getItemLayoutId() {
			return R.layout.item_profile_bonus;
		}
	}


}
