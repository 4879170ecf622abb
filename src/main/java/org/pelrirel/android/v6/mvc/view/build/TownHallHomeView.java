/*
 * Town hall home menu listing economy constructions, military constructions and, when the model
 * reports at least one current construction, an all-constructions entry that carries that count.
 * Each refresh reloads the model through the controller, and list clicks are dispatched by item
 * id. The economy and military routes pass on the x and y position from the view params when both
 * keys are present. The all-constructions entry can be locked behind a level reward through the
 * feature lock manager.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.build.TownHallHomeController;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.util.LevelsReward;

public class TownHallHomeView extends
        HomeScreenView<TownHallHomeEntity, TownHallHomeController> {

    /**
     * A reused list that getItems clears and refills on every call.
     */
    private List<HomeScreenListItem> items = new LinkedList<>();

    /**
     * Item ids carried by each HomeScreenListItem and matched both in dispatchListItemClick and in
     * the lock manager.
     */
    private final static int ECONOMY = 1;
    private final static int MILITARY = 2;
    private final static int ALL_CONSTRUCTIONS = 3;

    @Override
    protected String getTitle() {
        return getString(R.string.town_hall);
    }

    @Override
    protected void initUI(View root) {
        super.initUI(root);
        // The footer is hidden once the base layout has been set up.
        baseViewFooter.setVisibility(View.GONE);
    }

    @Override
    public void refresh(Bundle params) {
        // The model is reloaded on every refresh, after the base refresh has run.
        super.refresh(params);
        controller.load();
    }

    @Override
    protected void dispatchListItemClick(View view, int position,
            HomeScreenListItem clickedItem) {
        // Base click handling runs before navigation, and any id other than the three falls to
        // default and does nothing further.
        super.dispatchListItemClick(view, position, clickedItem);

        switch (clickedItem.itemId) {
        case ECONOMY:
            navigateToEconomyConstructions();
            break;
        case MILITARY:
            navigateToMilitaryConstructions();
            break;
        case ALL_CONSTRUCTIONS:
            controller.navigateToAllConstructions();
            break;
        default:
            break;
        }
    }

    private void navigateToEconomyConstructions() {
        Bundle params = getPositionParams();
        controller.navigateToEconomyConstructions(params);
    }

    private void navigateToMilitaryConstructions() {
        Bundle params = getPositionParams();
        controller.navigateToMilitaryConstructions(params);
    }

    /**
     * Copies x and y only when both keys exist and otherwise returns null, so the controller never
     * gets a partial position. For example, params holding x=3 and y=7 give a new bundle with just
     * those two ints.
     */
    private Bundle getPositionParams() {
        Bundle params = null;
        if (this.params != null && this.params.containsKey("x")
                && this.params.containsKey("y")) {
            params = new Bundle();
            int x = this.params.getInt("x");
            params.putInt("x", x);
            int y = this.params.getInt("y");
            params.putInt("y", y);
        }

        return params;
    }

    @Override
    protected HomeScreenListItem[] getItems() {
        items.clear();
        HomeScreenListItem economyItem = new HomeScreenListItem(
                R.string.economy_constructions,
                R.drawable.img_home_economy_constructions, ECONOMY);
        items.add(economyItem);

        HomeScreenListItem militaryItem = new HomeScreenListItem(
                R.string.military_constructions,
                R.drawable.img_home_military_constructions, MILITARY);
        items.add(militaryItem);

        // With a count of 0 the entry is left out and the array has two elements instead of three;
        // a positive count is also passed into the entry.
        int currentConstructionsNumber = model.getConstructionsNumber();
        if (currentConstructionsNumber > 0) {
            HomeScreenListItem allConstructionsItem = new HomeScreenListItem(
                    R.string.all_constructions,
                    R.drawable.img_home_all_current_constructions, 
                    currentConstructionsNumber, ALL_CONSTRUCTIONS);
            items.add(allConstructionsItem);
        }

        // Because the array is sized exactly, toArray fills it and returns that same array.
        HomeScreenListItem[] resultArray = new HomeScreenListItem[items.size()];

        return items.toArray(resultArray);
    }

    @Override
    protected HomeScreenFeatureLockManager createFeatureLockManager() {
        return new HomeScreenFeatureLockManager() {
            @Override
            protected LevelsReward lockedFeatureForItemId(int itemId) {
                LevelsReward result = null;
                switch (itemId) {
                case ALL_CONSTRUCTIONS:
                    result = LevelsReward.ALL_BUILDINGS_MENU;
                    break;
                }
                return result;
            }
        };
    }
}
