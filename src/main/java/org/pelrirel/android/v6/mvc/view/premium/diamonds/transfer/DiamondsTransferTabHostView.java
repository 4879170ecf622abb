/*
 * Hosts the diamond-transfer screen as two tabs, get first and send second, under one title. The
 * adapter is built from that list and asks for one tab button per tab, choosing each button's
 * title by the tab's class.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class DiamondsTransferTabHostView extends TabHostView {

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        return new TabAdapter(tabs) {

            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                String tabTitle;
                // Any tab that is not the get view receives the send title; with the two tabs from
                // createTabs, that is the send view.
                if (item instanceof DiamondsTransferGetView) {
                    tabTitle = getRealString(R.string.premium_diamonds_transfer_get_tab_title);
                } else {
                    tabTitle = getRealString(R.string.premium_diamonds_transfer_send_tab_title);
                }

                return createButtonTab(tabTitle);
            }
        };
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.premium_diamonds_transfer_title);
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        // The insertion order here sets the tab order, and the list is sized for its two entries.
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
        tabs.add(new DiamondsTransferGetView());
        tabs.add(new DiamondsTransferSendView());
        return tabs;
    }
}
