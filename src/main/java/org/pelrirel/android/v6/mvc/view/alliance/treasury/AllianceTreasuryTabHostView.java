/*
 * Hosts the alliance treasury screen as two tabs, donate first and all donations second, in the
 * order createTabs adds them. The adapter labels each tab button by the tab's type. The donate tab
 * gets its own title, and any other tab gets the all-donations title.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class AllianceTreasuryTabHostView extends TabHostView {

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> items = createTabs();
        return new TabHostView.TabAdapter(items) {

            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                String tabTitle;
                // The else branch covers every non-donate tab, so a third tab added to createTabs
                // would also show the all-donations title.
                if (item instanceof AllianceTreasuryDonateTabView) {
                    tabTitle = getRealString(R.string.alliance_treasury_donate_tab_title);
                } else {
                    tabTitle = getRealString(R.string.alliance_treasury_all_donations_tab_title);
                }
                return createButtonTab(tabTitle);
            }
        };
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>();
        tabs.add(new AllianceTreasuryDonateTabView());
        tabs.add(new AllianceTreasuryAllDonationsTabView());
        return tabs;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.alliance_treasury_title);
    }
}
