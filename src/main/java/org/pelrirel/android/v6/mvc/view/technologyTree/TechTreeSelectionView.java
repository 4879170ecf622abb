/*
 * Shows the tech tree menu. getItems lists the tabs the model reports as available, each with a
 * title and image resource, and a tap is passed to the matching controller method. Ids from the
 * model that are not in possilbeTabs are dropped. The shared items list is rebuilt on each call.
 * The menu is neither swipable nor scrollable, and initUI refreshes the list after the base setup.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.techTree.TechTreeSelectionController;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabModel;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;

/**
 * The view which displays a menu with the available tech tree tabs.
 */
public class TechTreeSelectionView extends
    HomeScreenView<TechTreeTabModel, TechTreeSelectionController> {

    /** The available tab identifiers/values. */
    private static final int BUILDINGS = 1;
    private static final int TECHNOLOGIES = 2;
    private static final int UNITS = 3;
    private static final int TECHNOLOGY_CALCULATOR = 4;
    private static final int ALLIANCE_CALCULATOR = 5;

    /** The available to be displayed tabs. */
    private static final HashSet<Integer> possilbeTabs =
        new HashSet<Integer>(Arrays.asList(
            BUILDINGS, TECHNOLOGIES, UNITS, TECHNOLOGY_CALCULATOR, ALLIANCE_CALCULATOR));

    /** The menu items. */
    private List<HomeScreenListItem> items = new LinkedList<HomeScreenView.HomeScreenListItem>();

    @Override
    protected String getTitle() {
        return getString(R.string.tech_tree);
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected HomeScreenListItem[] getItems() {
        items.clear();
        // A null model, a null tab array or an empty tab array all give an empty menu.
        if (model != null) {
            Integer[] tabs = model.getAvailableTabs();
            if (tabs != null && tabs.length > 0) {
                for (Integer tab : tabs) {
                    // only known tab identifiers are shown, in the order given by the model
                    if (possilbeTabs.contains(tab)) {
                        int titleId = getTitleId(tab);
                        int imageId = getImageId(tab);
                        items.add(new HomeScreenListItem(titleId, imageId, tab));
                    }
                }
            }
        }
        HomeScreenListItem[] resultArray = new HomeScreenListItem[items.size()];
        return items.toArray(resultArray);
    }

    @Override
    protected void dispatchListItemClick(View v, int position, HomeScreenListItem item) {
        super.dispatchListItemClick(v, position, item);
        // Unknown ids do nothing, and no screen blocking happens here.
        switch (item.itemId) {
            case BUILDINGS:
                controller.openBuildingsTree();
                break;
            case TECHNOLOGIES:
                controller.openTechnologiesTree();
                break;
            case UNITS:
                controller.openUnitsTree();
                break;
            case TECHNOLOGY_CALCULATOR:
                controller.openTechCalculator();
                break;
            case ALLIANCE_CALCULATOR:
                controller.openAllianceCalculator();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the corresponding Strings identifier for each tab, provided from the back-end model
     */
    private int getTitleId(int tab) {
        // Unknown tabs return 0. getItems never passes one, because it filters by possilbeTabs
        // first.
        int id = 0;
        switch (tab) {
            case BUILDINGS:
                id = R.string.great_temple_title;
                break;
            case TECHNOLOGIES:
                id = R.string.my_alliance_researches;
                break;
            case UNITS:
                id = R.string.units;
                break;
            case TECHNOLOGY_CALCULATOR:
                id = R.string.tech_tree_calculator_title;
                break;
            case ALLIANCE_CALCULATOR:
                id = R.string.alliance_calculator_title;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Returns the corresponding Drawable identifier for each tab, provided from the back-end model
     */
    private int getImageId(int tab) {
        // As in getTitleId, unknown tabs return 0, which getItems never requests.
        int id = 0;
        switch (tab) {
            case BUILDINGS:
                id = R.drawable.img_home_buildings;
                break;
            case TECHNOLOGIES:
                id = R.drawable.img_home_technology;
                break;
            case UNITS:
                id = R.drawable.img_home_units;
                break;
            case TECHNOLOGY_CALCULATOR:
                id = R.drawable.img_home_tech_calculator;
                break;
            case ALLIANCE_CALCULATOR:
                id = R.drawable.img_home_alliance_calculator;
                break;
            default:
                break;
        }
        return id;
    }

    @Override
    protected boolean getShouldBeScrollable() {
        return false;
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // The list is refreshed only after the base view has been set up.
        refreshListView();
    }
}
