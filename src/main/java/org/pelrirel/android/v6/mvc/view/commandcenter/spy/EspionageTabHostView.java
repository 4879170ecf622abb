/*
 * Hosts the espionage screen's tabs: all espionage, counter-espionage, and, for settlement types
 * other than five excluded ones, scouting. The adapter labels each tab button according to the
 * runtime class of its tab. On each update, the presence of a params key switches the controller
 * into log mode.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageTabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class EspionageTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		return new TabAdapter(createTabs()) {

			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				// Stays null if the tab is none of the three known classes, and createButtonTab
				// receives that null.
				String tabTitle = null;
				
				if (item instanceof EspionageAllTabView)
					tabTitle = getRealString(R.string.command_center_espionage_tab_title);

				if (item instanceof CounterEspionageTabView)
					tabTitle = getRealString(R.string.command_center_counter_espionage_tab_title);
				
				if (item instanceof EspionageScoutingTabView)
					tabTitle = getRealString(R.string.command_center_scouting_tab_title);

				return createButtonTab(tabTitle);
			}
		};
	};

	@Override
	protected void updateUI() {
		super.updateUI();
		// Only whether the key is present matters, not its value; without params the controller is
		// switched out of log mode.
		if (params != null && params.containsKey("in_espionage_history_log")) //$NON-NLS-1$
			((EspionageTabHostController) controller).setIsLog(true);
		else
			((EspionageTabHostController) controller).setIsLog(false);
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// Tab order is fixed: all espionage, counter-espionage, then scouting when it is added.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
		addEspionageAllTabView(tabs);
		tabs.add(new CounterEspionageTabView());
		addScountingTabView(tabs);
		return tabs;
	}

	private void addEspionageAllTabView(List<IOTab<? extends Serializable, ? extends IOController>> tabs) {
		EspionageAllTabView espionageView = new EspionageAllTabView();
		// Only this tab is given the host as its parent.
		espionageView.setParent(this);
		tabs.add(espionageView);
	}

	private void addScountingTabView(List<IOTab<? extends Serializable, ? extends IOController>> tabs) {
		// Read once, when the tab list is built; the list is not rebuilt here if the settlement
		// changes later.
		int currentSettlementType = PelriRelV6App.getCurrentSettlementType();
		// these settlement types have no scouting tab
		if (currentSettlementType != VillageView.VILLAGE_TRADING_POST
				&& currentSettlementType != VillageView.VILLAGE_ALLIANCE_CASTLE
				&& currentSettlementType != VillageView.VILLAGE_ALLIANCE_RALLY_POINT
				&& currentSettlementType != VillageView.VILLAGE_MILITARY_POST
				&& currentSettlementType != VillageView.VILLAGE_COLONY) {
			tabs.add(new EspionageScoutingTabView());
		}
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.command_center_espionage_title);
	}

}
