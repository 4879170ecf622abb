/*
 * Hosts the two inventory tabs in one TabHostView, with chests first and imperial items second.
 * Each call to createAdapter builds fresh tab instances and labels each tab button according to
 * the tab's class.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class InventoryTabHostView extends TabHostView {

    @Override
    protected String getTitle() {
        return getRealString(R.string.view_title_inventory);
    }

    @Override
    protected TabHostView.TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        TabAdapter adapter = new TabAdapter(tabs) {

            @Override
            public View getTabButtonView(
                    IOTab<? extends Serializable, ? extends IOController> item) {
                String tabTitle = "";
                // Only the chests tab is singled out; every other tab, including any further tab
                // added to createTabs, gets the imperial items title.
                if (item instanceof InventoryChestsTabView) {
                    tabTitle = InventoryTabHostView.this.getRealString(R.string.menu_item_inventory);
                } else {
                    tabTitle = InventoryTabHostView.this.getRealString(R.string.tab_title_inventory_items);
                }
                return InventoryTabHostView.this.createButtonTab(tabTitle);
            }
        };
        return adapter;
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs =
                new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();

        // The order of insertion here fixes the order of the tabs.
        tabs.add(new InventoryChestsTabView());

        tabs.add(new InventoryItemsTabView());

        return tabs;
    }
}
