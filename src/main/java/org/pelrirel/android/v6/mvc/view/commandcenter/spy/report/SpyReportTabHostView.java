/*
 * Hosts a spy report in tabs. The report tab is always present, and a general tab is added when
 * params says the report has a general. onCreate copies the mission id, the last-report flag and
 * whether the report type is a nomad camp into the controller. createAdapter builds the tab list
 * and labels each tab button by its tab class.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.SpyReportTabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class SpyReportTabHostView extends TabHostView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// params must be non-null here. A missing key yields 0 or false, so a report type of 5
		// sets nomad camp to true, while any other value, including a missing one, sets it to
		// false.
		int id = params.getInt(SpyConstants.SPY_MISSION_ID);
		boolean isLastReport = params.getBoolean(SpyConstants.IS_LAST_REPORT);
		int spyReportType = params.getInt(SpyConstants.SPY_REPORT_TYPE);
		((SpyReportTabHostController) controller).setIsLastReport(isLastReport);
		((SpyReportTabHostController) controller).setMissionId(id);
		((SpyReportTabHostController) controller).setNomadCamp(spyReportType ==  SpyConstants.SPY_NOMAD_CAMP);
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Every tab that is not a SpyReportView gets the general label, and the only other
				// tab created here is GeneralSpyReportView.
				if (item instanceof SpyReportView) {
					tabTitle = getRealString(R.string.espionage_spy_report);
				} else {
					tabTitle = getRealString(R.string.espionage_general);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// Capacity 2 covers the most tabs this method adds. Both tabs receive the same params
		// bundle.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
		SpyReportView espionageReport = new SpyReportView();
		espionageReport.setParams(params);
		tabs.add(espionageReport);
		// The general tab is added only when HAS_GENERAL is present and true. Null params or a
		// missing key leaves a single report tab.
		if (params != null && params.containsKey(SpyConstants.HAS_GENERAL) && params.getBoolean(SpyConstants.HAS_GENERAL)) { // if
			// we
			// have
			// general
			GeneralSpyReportView generalSpyTab = new GeneralSpyReportView();
			generalSpyTab.setParams(params);
			tabs.add(generalSpyTab);
		}
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.espionage_spy_report);
	}
}
