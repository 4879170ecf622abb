/*
 * Loads the content of a military report's three tabs. changeTab maps a tab index to a loader.
 * Each loader creates its service with a TabHostAsyncServiceCallback tagged with that index, then
 * picks a request by report mode. The mode comes from fields set through the setters, so
 * setReportId, setBattleOfTheDay and setIsSimulation must be called before changeTab, because the
 * loaders read them at request time.
 */
package org.pelrirel.android.v6.mvc.controller.militaryreport;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportGeneralsAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;

public class MilitaryReportTabHostController extends TabHostController<MilitaryReportTabHostView> {
    /**
     * Tab positions as passed to changeTab. Each one also tags the callback so the reply is
     * matched to its tab.
     */
    private static final int RESULT_TAB = 0;
    private static final int ARMIES_TAB = 1;
    private static final int GENERALS_TAB = 2;

    /**
     * Shared by all three loaders. It defaults to 0 and false until the setters run.
     */
    private int reportId;
    private boolean battleOfTheDay;
    private boolean isSimulation;

    public MilitaryReportTabHostController() {
        super(MilitaryReportTabHostView.class);
    }

    @Override
    public void changeTab(int index) {
        // An index other than 0, 1 or 2 matches no case and issues no request.
        switch (index) {
            case RESULT_TAB:
                loadResultTab();
                break;

            case ARMIES_TAB:
                loadArmiesTab();
                break;

            case GENERALS_TAB:
                loadGeneralsTab();
                break;
        }
    }

    private void loadGeneralsTab() {
        MilitaryReportGeneralsAsyncService
                serviceSetup = AsyncServiceFactory.createAsyncService(
                MilitaryReportGeneralsAsyncService.class,
                new TabHostAsyncServiceCallback(GENERALS_TAB));
        // battleOfTheDay is checked first, so it wins when both flags are set. For example,
        // battleOfTheDay=true and isSimulation=true on index 2 calls
        // loadMilitaryReportGeneralsBattleOfTheDay(reportId, 1).
        if (battleOfTheDay) {
            serviceSetup.loadMilitaryReportGeneralsBattleOfTheDay(reportId, 1);
        } else if (isSimulation) {
            serviceSetup.loadMilitaryReportGeneralsSimulation(reportId, 1);
        } else {
            serviceSetup.loadMilitaryReportGenerals(reportId);
        }
    }

    /**
     * Uses the same mode priority as the generals loader: battle of the day first, then
     * simulation, then the plain report by id.
     */
    private void loadArmiesTab() {
        MilitaryReportArmiesAsyncService
                serviceSetup = AsyncServiceFactory.createAsyncService(
                MilitaryReportArmiesAsyncService.class,
                new TabHostAsyncServiceCallback(ARMIES_TAB));
        if (battleOfTheDay) {
            serviceSetup.loadMilitaryReportArmiesBattleOfTheDay(reportId, 1);
        } else if (isSimulation) {
            serviceSetup.loadMilitaryReportArmiesSimulation(reportId, 1);
        } else {
            serviceSetup.loadMilitaryReportArmies(reportId);
        }
    }

    private void loadResultTab() {
        MilitaryReportResultAsyncService
                serviceSetup = AsyncServiceFactory.createAsyncService(
                MilitaryReportResultAsyncService.class,
                new TabHostAsyncServiceCallback(RESULT_TAB));
        // The plain report, loadMilitaryReportResult(reportId), is used only when both flags are
        // false.
        if (battleOfTheDay) {
            serviceSetup.loadBattleOfTheDayReport(reportId, 1);
        } else if (isSimulation) {
            serviceSetup.loadSimulationReport(reportId, 1);
        } else {
            serviceSetup.loadMilitaryReportResult(reportId);
        }
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setBattleOfTheDay(boolean battleOfTheDay) {
        this.battleOfTheDay = battleOfTheDay;
    }

    public void setIsSimulation(boolean isSimulation) {
        this.isSimulation = isSimulation;
    }
}
