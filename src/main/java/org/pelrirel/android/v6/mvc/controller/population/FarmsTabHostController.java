/*
 * Loads farm data for whichever tab the user selects. changeTab maps the index to a loader, and
 * each loader creates its own async service with a TabHostAsyncServiceCallback carrying that same
 * index, so the result is reported for the tab that asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.FarmsEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.population.FarmsTabHostView;

public class FarmsTabHostController extends TabHostController<FarmsTabHostView>
{
    /**
     * Index 0 runs loadCurrent and index 1 runs loadEmpire, and the same index is given to the
     * callback that receives the result.
     */
    private static final int CURRENT_TAB = 0;
    private static final int EMPIRE_TAB = 1;
	
    public FarmsTabHostController() {
        super(FarmsTabHostView.class);
	}
    
    public void changeTab(int index) {
        switch (index) {
            case CURRENT_TAB:
                loadCurrent();
                break;
            case EMPIRE_TAB:
                loadEmpire();
                break;
            // Any other index, such as 2 or -1, starts no load at all.
            default:
                break;
        }
    }

    private void loadEmpire() {
        FarmsEmpireAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(FarmsEmpireAsyncService.class,
                        new TabHostAsyncServiceCallback(EMPIRE_TAB));
        asyncService.load();
    }

    private void loadCurrent() {
        FarmsCurrentAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(FarmsCurrentAsyncService.class,
                        new TabHostAsyncServiceCallback(CURRENT_TAB));
        asyncService.load();
    }

}
