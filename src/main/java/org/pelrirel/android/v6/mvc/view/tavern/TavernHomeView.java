/*
 * Builds the Tavern home menu from a TavernHomeMenuEntity model and sends taps on it to the
 * TavernHomeController. getItems rebuilds the shared menuItems list on every call. The ten-hour
 * production entry is always added. The wheel, daily quests and game of luck entries are added
 * only when the model returns them and their show() is true, each with a badge taken from its
 * notification flag. dispatchListItemClick blocks the screen before asking the controller to open
 * the tapped item. The feature lock manager maps two of the same item ids to level rewards.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernHomeController;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.util.LevelsReward;

/**
 * The view for the Tavern menu
 */
public class TavernHomeView extends
        HomeScreenView<TavernHomeMenuEntity, TavernHomeController> {

    /** The wheel of fortune list item identifier. */
    public static final int ITEM_ID_WHEEL_OF_FORTUNE = 3;
    /** The daily quests list item identifier. */
    public static final int ITEM_ID_DAILY_QUESTS = 2;
    /** The 10 hours production list item identifier. */
    public static final int ITEM_ID_10_HOURS_PRODUCTION = 1;
    /** The game of luck. */
    public static final int ITEM_ID_GAME_OF_LUCK = 4;

    /** The menu items. */
    private List<HomeScreenListItem> menuItems = new LinkedList<>();

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.pelrirel.android.v6.mvc.view.HomeScreenView#getItems()
     */
    @Override
    protected HomeScreenListItem[] getItems() {
        // 10HProduction item
        menuItems.clear();
        // The production entry has no model check and no badge, so it is always the first row,
        // even when the model offers nothing else.
        menuItems.add(new HomeScreenListItem(R.string.premium_10_hour_production,
                R.drawable.img_home_10_hour_production, ITEM_ID_10_HOURS_PRODUCTION));
        // Wheel of fortune
        TavernHomeMenuEntity.WheelMenuItem wheel = model.getWheelOfFortune();
        // A null wheel from the model is skipped in the same way as one whose show() is false, so
        // the row is simply left out.
        if (wheel != null && wheel.show()) {
            int badgeNum = 0;
            if (wheel.isHasNotification()) {
                // The wheel badge is the remaining spin count, for example 3 spins left gives a
                // badge of 3. Without a notification the badge stays 0, whatever the spin count.
                badgeNum = wheel.getSpinLeft();
            }
            menuItems.add(new HomeScreenListItem(
                    R.string.title_wheel_of_fortune,
                    R.drawable.tavern_home_icon_wheel, badgeNum, ITEM_ID_WHEEL_OF_FORTUNE));
        }
        // Daily quests
        TavernHomeMenuEntity.TavernMenuItem dailyQuests = model
                .getDailyQuest();
        // Daily quests use a fixed marker badge instead of a count, because the model gives no
        // number for them.
        if (dailyQuests != null && dailyQuests.show()) {
            int badgeNum = 0;
            if (dailyQuests.isHasNotification()) {
                // marker badge value for a pending notification
                badgeNum = HomeScreenListItem.BADGE_EXCLAMATION_MARK;
            }
            menuItems.add(new HomeScreenListItem(
                    R.string.view_title_daily_quests, R.drawable.tavern_home_icon_dailyquests,
                    badgeNum, ITEM_ID_DAILY_QUESTS));
        }
        // Game of luck
        TavernHomeMenuEntity.TavernMenuItem gameOfLuck = model
                .getGameOfLuck();
        if (gameOfLuck != null && gameOfLuck.show()) {
            int badgeNum = 0;
            if (gameOfLuck.isHasNotification()) {
                // marker badge value for a pending notification
                badgeNum = HomeScreenListItem.BADGE_EXCLAMATION_MARK;
            }
            menuItems.add(new HomeScreenListItem(
                    R.string.game_of_luck, R.drawable.tavern_home_icon_gameofluck,
                    badgeNum, ITEM_ID_GAME_OF_LUCK));
        }

        // Passing an array of exactly the list's size lets toArray fill and return that same
        // array. The order is production, wheel, daily quests, game of luck, minus any entries
        // that were skipped.
        HomeScreenListItem[] items = new HomeScreenListItem[menuItems.size()];
        return menuItems.toArray(items);
    }

    /**
     * (non-Javadoc)
     * 
     * @see
     * org.pelrirel.android.v6.mvc.view.HomeScreenView#getTitle()
     */
    @Override
    protected String getTitle() {
        return getRealString(R.string.view_title_tavern);
    }

    /**
     * (non-Javadoc)
     * 
     * @see
     * org.pelrirel.android.v6.mvc.view.HomeScreenView#dispatchListItemClick
     * (android.view.View, int,
     * org.pelrirel.android.v6.mvc.view.HomeScreenView.HomeScreenListItem)
     */
    @Override
    protected void dispatchListItemClick(View v, int position,
            HomeScreenListItem item) {
        super.dispatchListItemClick(v, position, item);
        // The screen is blocked before the controller opens the target. The default branch
        // unblocks it again, because no controller call follows for an unknown id and the screen
        // would otherwise stay blocked.
        blockScreen();
        switch (item.itemId) {
        case ITEM_ID_WHEEL_OF_FORTUNE:
            controller.openWheelOfFortune();
            break;
        case ITEM_ID_DAILY_QUESTS:
            controller.openDailyQuests();
            break;
        case ITEM_ID_10_HOURS_PRODUCTION:
            controller.openTenHoursIncome();
            break;
        case ITEM_ID_GAME_OF_LUCK:
            controller.openGameOfLuck();
            break;
        default:
            unblockScreen();
            break;
        }
    }

    @Override
    protected HomeScreenFeatureLockManager createFeatureLockManager() {
        return new HomeScreenView<TavernHomeMenuEntity, TavernHomeController>.HomeScreenFeatureLockManager() {
            @Override
            protected LevelsReward lockedFeatureForItemId(int itemId) {
                LevelsReward levelsReward;
                switch (itemId) {
                case ITEM_ID_DAILY_QUESTS:
                    levelsReward = LevelsReward.DAILY_QUESTS;
                    break;
                case ITEM_ID_WHEEL_OF_FORTUNE:
                    levelsReward = LevelsReward.WHEEL_OF_FORTUNE;
                    break;
                default:
                    levelsReward = null;
                    break;
                }
                return levelsReward;
            }
        };
    }
}
