/*
 * Loads the two tabs of the spy report tab host, each through its own request whose result is
 * tagged with the tab index by TabHostAsyncServiceCallback. The mission id, last-report flag and
 * nomad-camp flag are fields filled by setters and read only when a tab loads. The setters must
 * therefore run before changeTab; unset fields stay 0 and false.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportTabHostView;

public class SpyReportTabHostController extends
		TabHostController<SpyReportTabHostView> {
	private int missionId;
	private boolean isLastReport, isNomadCamp;

	private static final int SPY_REPORT = 0;
	private static final int GENERAL_SPY_REPORT = 1;

	public SpyReportTabHostController() {
		super(SpyReportTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		// Index 0 loads the plain report and index 1 the general report; any other index does
		// nothing.
		switch (index) {
		case SPY_REPORT:
			loadSpyReport();
			break;
		case GENERAL_SPY_REPORT:
			loadGeneralSpyReport();
			break;
		default:
			break;
		}
	}

	private void loadGeneralSpyReport() {
		SpyReportAsyncService service = AsyncServiceFactory.createAsyncService(
				SpyReportAsyncService.class,
				new TabHostAsyncServiceCallback(GENERAL_SPY_REPORT));
		// For nomad camps, both tabs call loadSpyReportNomadCamp, so the general tab receives the
		// same nomad-camp report as the first tab.
		if (!isNomadCamp) {
			service.loadGeneralSpyReport(missionId, isLastReport);
		} else {
			service.loadSpyReportNomadCamp(missionId, isLastReport);
		}
	}

	private void loadSpyReport() {
		SpyReportAsyncService service = AsyncServiceFactory.createAsyncService(
				SpyReportAsyncService.class,
				new TabHostAsyncServiceCallback(SPY_REPORT));
		if (!isNomadCamp) {
			service.loadSpyReport(missionId, isLastReport);
		} else {
			service.loadSpyReportNomadCamp(missionId, isLastReport);
		}
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	public void setIsLastReport(boolean isLastReport) {
		this.isLastReport = isLastReport;
	}

	public void setNomadCamp(boolean nomadCamp) {
		isNomadCamp = nomadCamp;
	}
}
