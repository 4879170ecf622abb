/*
 * Supplies the tech tree tab host with its title and two tabs, an economic and a military tab
 * view, and builds the button for each tab. createAdapter gets the tab list from createTabs, then
 * labels each tab's button by checking the tab's class.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public abstract class TechTreeAbstractTabHost extends TabHostView {

    @Override
    protected String getTitle() {
        return getString(R.string.tech_tree);
    }

    /**
     * Only delegates to the parent's setup and adds nothing of its own.
     */
    @Override
    protected void initUI(View view) {
        super.initUI(view);
    }

    @Override
    protected TabHostView.TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        TabHostView.TabAdapter adapter = new TabHostView.TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // A tab of any other class keeps this empty title.
                String tabTitle = "";
                if (item instanceof TechTreeEconomicTabView) {
                    tabTitle = getString(R.string.tech_tree_economic);
                } else if (item instanceof TechTreeMilitaryTabView) {
                    tabTitle = getString(R.string.tech_tree_military);
                }
                return createButtonTab(tabTitle);
            }
        };

        return adapter;
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        // The list holds the economic tab first and the military tab second, and the capacity of 2
        // matches the two tabs added.
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>(2);
        TechTreeEconomicTabView storageTab = new TechTreeEconomicTabView();
        tabs.add(storageTab);

        TechTreeMilitaryTabView developmentTab = new TechTreeMilitaryTabView();
        tabs.add(developmentTab);

        return tabs;
    }
}
