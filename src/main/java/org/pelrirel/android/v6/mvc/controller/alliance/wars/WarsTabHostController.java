/*
 * Loads the wars screen's two tabs on demand, each through the same service with a callback built
 * with the tab's index.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabHostView;

public class WarsTabHostController extends TabHostController<WarsTabHostView> {
	/**
	 * Tab indexes: 0 for the wars list, 1 for war income.
	 */
	private static final int ALLIANCE_WARS_TAB = 0;
	private static final int WAR_INCOME_TAB = 1;

	public WarsTabHostController() {
		super(WarsTabHostView.class);
	}

	@Override
	public void changeTab(int tabIndex) {
		// Both loaders call the same AllianceWarsAsyncService.load and differ only in the index
		// given to TabHostAsyncServiceCallback. Indexes other than 0 and 1 load nothing.
		switch (tabIndex) {

		case ALLIANCE_WARS_TAB:
			loadAllianceWarsTab();
			break;
		case WAR_INCOME_TAB:
			loadWarIncomeTab();
			break;
		}
	}

    private void loadAllianceWarsTab() {
        AllianceWarsAsyncService service = AsyncServiceFactory.createAsyncService(AllianceWarsAsyncService.class, new TabHostAsyncServiceCallback(ALLIANCE_WARS_TAB));
        service.load();
    }

    private void loadWarIncomeTab() {
        AllianceWarsAsyncService service = AsyncServiceFactory.createAsyncService(AllianceWarsAsyncService.class, new TabHostAsyncServiceCallback(WAR_INCOME_TAB));
        service.load();
    }
}
