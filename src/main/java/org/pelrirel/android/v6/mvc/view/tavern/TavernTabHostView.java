/*
 * Builds the Tavern tab host with three tabs in a fixed order: buy tickets, current tickets, then
 * old tickets. Each tab button is labelled with a string resource chosen from the tab's type.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

/**
 * The tabhost view for the Tavern
 */
public class TavernTabHostView extends TabHostView {

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.pelrirel.android.v6.mvc.view.tab.TabHostView#createAdapter()
     */
    @Override
    protected TabAdapter createAdapter() {
        // The initial capacity of 3 matches the three tabs added below.
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
                3);
        tabs.add(new TavernBuyTicketsTabView());
        tabs.add(new TavernCurrentTicketsTabVIew());
        tabs.add(new TavernOldTicketsTabVIew());

        TabAdapter adapter = new TabAdapter(tabs) {

            @Override
            public View getTabButtonView(
                    IOTab<? extends Serializable, ? extends IOController> item) {
                String tabTitle;
                if (item instanceof TavernBuyTicketsTabView) {
                    tabTitle = getRealString(R.string.tavern_buy_tickets);
                } else if (item instanceof TavernCurrentTicketsTabVIew) {
                    tabTitle = getRealString(R.string.tavern_current_tickets);
                } else {
                    // Any tab that is neither the buy tab nor the current tab gets the old-tickets
                    // title. Among the three tabs created here, that is only
                    // TavernOldTicketsTabVIew.
                    tabTitle = getRealString(R.string.tavern_old_tickets);
                }
                return createButtonTab(tabTitle);
            }
        };
        return adapter;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.tavern);
    }
}
