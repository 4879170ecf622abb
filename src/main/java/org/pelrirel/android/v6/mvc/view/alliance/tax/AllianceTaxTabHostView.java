/*
 * Builds the alliance tax screen's tabs. The log tab is always created; the change tab is created
 * only when params has HAS_RIGHTS set to true. The host also implements the change tab's callback,
 * which loads tab 0 after a tax change is answered.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class AllianceTaxTabHostView extends TabHostView implements AllianceTaxChangeView.IChangeTab {

    public static final String HAS_RIGHTS = "hasRights";
    private boolean hasRights;

    @Override
    protected TabAdapter createAdapter() {
        hasRights = params.getBoolean(HAS_RIGHTS);
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends
                Serializable, ? extends IOController>>(
                2);
        tabs.add(new AllianceTaxLogView());
        if (hasRights) {
            AllianceTaxChangeView changeView = new AllianceTaxChangeView();
            changeView.setHost(this);
            tabs.add(changeView);
        }
        return new TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                String tabTitle;
                // Every tab other than the log tab gets the change title; the change tab is the
                // only other tab added.
                if (item instanceof AllianceTaxLogView) {
                    tabTitle = getRealString(R.string.alliance_tax_log);
                } else {
                    tabTitle = getRealString(R.string.alliance_tax_change);
                }
                return createButtonTab(tabTitle);
            }
        };
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.alliance_tax);
    }

    /**
     * Index 0 is always the log tab, because it is added first.
     */
    @Override
    public void changeTab() {
        loadTab(0);
    }
}
