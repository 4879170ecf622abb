/*
 * Hosts the diplomacy tabs. The current-relations tab always appears, and the received and sent
 * tabs are added only when the launch params carry HAS_RIGHTS set to true. Each tab button is
 * labelled by checking the tab's concrete class. Going back asks the controller to open the
 * alliance screen.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacyTabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class AllianceDiplomacyTabHostView extends TabHostView {

    /**
     * Params key read by createTabs; a missing key or null params counts as no rights.
     */
    public static final String HAS_RIGHTS = "has_rights";

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();

        return new TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // A tab of any other class gets an empty title.
                String tabTitle = "";
                if (item instanceof AllianceDiplomacyCurrentTabView) {
                    tabTitle = getRealString(R.string.alliance_diplomacy_current);
                } else if (item instanceof AllianceDiplomacyReceivedTabView) {
                    tabTitle = getRealString(R.string.alliance_diplomacy_received);
                } else if (item instanceof AllianceDiplomacySentTabView) {
                    tabTitle = getRealString(R.string.alliance_diplomacy_sent);
                }
                return createButtonTab(tabTitle);
            }

        };
    }

    /**
     * Tab order is fixed: current first, then received and sent. With rights there are three tabs;
     * without rights there is one.
     */
    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
        boolean hasRights = false;

        if (params != null && params.containsKey(HAS_RIGHTS)) {
            hasRights = params.getBoolean(HAS_RIGHTS);
        }
        tabs.add(new AllianceDiplomacyCurrentTabView());
        if (hasRights) {
            tabs.add(new AllianceDiplomacyReceivedTabView());
            tabs.add(new AllianceDiplomacySentTabView());
        }
        return tabs;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.alliance_diplomacy);
    }

    /**
     * Needs the controller to be an AllianceDiplomacyTabHostController, or the cast throws.
     */
    @Override
    public void onBackPressed() {
        ((AllianceDiplomacyTabHostController) controller).openAlliance();
    }
}
