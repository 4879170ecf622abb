/*
 * Hosts the depot station screen as two tabs, transport first and gold transfer second, and titles
 * each tab button by its view type. After each base refresh, a boolean in params can show or hide
 * the tab bar along with its container.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class DepotStationTabHostView extends TabHostView {
    /**
     * Key for the boolean param; when it is absent, checkTabsVisibility leaves the tab bar as it
     * was.
     */
    public static String HAS_GOLD_TRANSFER = "has_gold_transfer";

    @Override
    protected void updateUI() {
        super.updateUI();
        checkTabsVisibility();
    }

    private void checkTabsVisibility() {
        if(params != null && params.containsKey(HAS_GOLD_TRANSFER)){
            int visibility;
            if(params.getBoolean(HAS_GOLD_TRANSFER)){
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            // Both views must already exist before their visibility is changed.
            if(tabBar != null && tabBarContainer != null){
                tabBar.setVisibility(visibility);
                tabBarContainer.setVisibility(visibility);
            }
        }
    }

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        TabAdapter adapter = new TabAdapter(tabs){
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                String tabTitle;
                // Only the transport view gets the transport title, and every other tab gets the
                // gold-transfer title.
                if(item instanceof DepotStationTransportView){
                    tabTitle = getRealString(R.string.depot_station_transport);
                } else {
                    tabTitle = getRealString(R.string.depot_station_gold_transfer);
                }
                return createButtonTab(tabTitle);
            }
        };
        return adapter;
    }

    /**
     * The list order fixes the tab order.
     */
    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>();
        tabs.add(new DepotStationTransportView());
        tabs.add(new DepotStationGoldTransferView());
        return tabs;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.depot_station);
    }
}
