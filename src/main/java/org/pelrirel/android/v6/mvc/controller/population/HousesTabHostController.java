/*
 * Routes tab changes on the houses screen to asynchronous loads. changeTab picks loadCurrent or
 * loadEmpire by index. Each of those creates a service whose TabHostAsyncServiceCallback carries
 * the same index constant used in the switch, so a result stays tied to the tab that requested it.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.HousesEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.population.HousesTabHostView;

/**
 * Tab host for houses; index 0 is the current province and 1 the empire.
 */
public class HousesTabHostController extends TabHostController<HousesTabHostView> {

	public HousesTabHostController() {
        super(HousesTabHostView.class);
	}
	public void changeTab(final int index) {
    	switch (index) {
        // Using the view's index constants as case labels requires them to be compile-time
        // constants, and it keeps the controller and the view agreeing on which position each tab
        // holds.
        case HousesTabHostView.CURRENT_TAB_INDEX:
            loadCurrent();
            break;
        case HousesTabHostView.EMPIRE_TAB_INDEX:
            loadEmpire();
            break;
		default:
			break;
		}
	}

    private void loadEmpire() {
        HousesEmpireAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(HousesEmpireAsyncService.class,
                        new TabHostAsyncServiceCallback(HousesTabHostView.EMPIRE_TAB_INDEX));
        asyncService.load();
    }
    private void loadCurrent() {
        HousesCurrentAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(HousesCurrentAsyncService.class,
                        new TabHostAsyncServiceCallback(HousesTabHostView.CURRENT_TAB_INDEX));
        asyncService.load();
    }
}
