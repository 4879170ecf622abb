/*
 * Hosts the battle-report tabs: result, armies and, when requested, generals. On each updateUI the
 * report id, battle-of-the-day and simulation flags from params are pushed into the controller.
 * canSimulate is a plain flag that the result tab sets through setCanSimulate after finding this
 * host by its class-name tag.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.militaryreport.MilitaryReportTabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class MilitaryReportTabHostView extends TabHostView {

    /**
     * Bundle keys shared with the result tab, which reads MILITARY_REPORT_ID and SIMULATION_BATTLE
     * from its own params.
     */
    public static final String BATTLE_OF_THE_DAY = "battle_of_the_day";
    public static final String MILITARY_REPORT_ID = "military_report_id";
    public static final String SIMULATION_BATTLE = "simulation_battle";
    public static final String HAS_GENERALS_TAB = "has_generals_tab";

    private boolean canSimulate;

    @Override
    protected void updateUI() {
        super.updateUI();
        // Each value is forwarded only when its key is present, so a missing key leaves the
        // controller's current value unchanged.
        if (params.containsKey(MILITARY_REPORT_ID)) {
            int id = params.getInt(MILITARY_REPORT_ID);
            ((MilitaryReportTabHostController) controller).setReportId(id);
        }
        if (params.containsKey(BATTLE_OF_THE_DAY)) {
            boolean battleOfTheDay = params.getBoolean(BATTLE_OF_THE_DAY);
            ((MilitaryReportTabHostController) controller).setBattleOfTheDay(battleOfTheDay);
        }
        if (params.containsKey(SIMULATION_BATTLE)) {
            boolean isSimulation = params.getBoolean(SIMULATION_BATTLE);
            ((MilitaryReportTabHostController) controller).setIsSimulation(isSimulation);
        }
    }

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        TabAdapter adapter = new TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // Any other tab type leaves the title null when building its button.
                String tabTitle = null;
                if (item instanceof MilitaryReportResultView) {
                    tabTitle = getRealString(R.string.military_report_result);
                } else if (item instanceof MilitaryReportArmiesView) {
                    tabTitle = getRealString(R.string.military_report_armies);
                } else if (item instanceof MilitaryReportGeneralsView) {
                    tabTitle = getRealString(R.string.military_report_generals);
                }
                return createButtonTab(tabTitle);
            }
        };
        return adapter;
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>();
        tabs.add(new MilitaryReportResultView());
        tabs.add(new MilitaryReportArmiesView());
        // The generals tab is added only when the key is present and true; with null params there
        // are just two tabs.
        if (params != null && params.containsKey(HAS_GENERALS_TAB)) {
            boolean addGeneralsReport = params.getBoolean(HAS_GENERALS_TAB);
            if (addGeneralsReport) {
                tabs.add(new MilitaryReportGeneralsView());
            }
        }
        return tabs;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.military_report);
    }

    public boolean getCanSimulate() {
        return canSimulate;
    }

    public void setCanSimulate(boolean canSimulate) {
        this.canSimulate = canSimulate;
    }
}
