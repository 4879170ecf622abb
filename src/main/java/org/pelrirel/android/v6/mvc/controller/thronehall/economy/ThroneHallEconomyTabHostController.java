/*
 * Maps tab indexes to data loads for the economy tab host. Index 0 starts the current-holding
 * service and index 1 starts the whole-empire service. Each service gets a
 * TabHostAsyncServiceCallback built with that same index.
 */
package org.pelrirel.android.v6.mvc.controller.thronehall.economy;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyWholeEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.thronehall.economy.ThroneHallEconomyTabHostView;

public class ThroneHallEconomyTabHostController extends TabHostController<ThroneHallEconomyTabHostView> {

	/**
	 * These values are both the positions that changeTab switches on and the indexes given to the
	 * callbacks, so changing one changes both.
	 */
	public static final int CURRENT_TAB = 0;
	public static final int ALL_TAB = 1;

	public ThroneHallEconomyTabHostController() {
		super(ThroneHallEconomyTabHostView.class);
	}
	
	@Override
	public void changeTab(int index) {
		switch (index) {
			case CURRENT_TAB:
				openCurrentTab();
				break;
			case ALL_TAB:
				openAllTab();
				break;
			default:
				// Any other index matches neither case, so no service is created and nothing is
				// loaded.
				break;
		}
	}

	private void openAllTab() {
		ThroneHallEconomyWholeEmpireAsyncService asyncService = AsyncServiceFactory.createAsyncService(ThroneHallEconomyWholeEmpireAsyncService.class,
				new TabHostAsyncServiceCallback(ALL_TAB));
		asyncService.load();
	}

	private void openCurrentTab() {
		ThroneHallEconomyCurrentHoldingAsyncService asyncService = AsyncServiceFactory.createAsyncService(ThroneHallEconomyCurrentHoldingAsyncService.class,
				new TabHostAsyncServiceCallback(CURRENT_TAB));
		asyncService.load();
	}
}
