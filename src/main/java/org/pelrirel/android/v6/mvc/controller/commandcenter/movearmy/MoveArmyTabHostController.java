/*
 * Loads the data for each move-army tab on demand. changeTab picks the service that matches the
 * index. The chosen load method passes a TabHostAsyncServiceCallback tagged with that same index,
 * so the result is routed back to that tab.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyHoldingsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabHostView;

public class MoveArmyTabHostController extends TabHostController<MoveArmyTabHostView> {
    /**
     * Tab positions in the host; each constant serves both as a switch case and as the callback's
     * tab tag, so the two cannot drift apart.
     */
    private static final int CURRENT = 0;
    private static final int HOLDINGS = 1;
    private static final int ARMIES = 2;

    /**
     * Passes the view class so the base controller knows which tab host it drives.
     */
    public MoveArmyTabHostController() {
        super(MoveArmyTabHostView.class);
    }

    @Override
    public void changeTab(int index) {
        // Any index other than 0, 1 or 2 matches no case and loads nothing.
        switch (index) {
            case CURRENT:
                loadCurrent();
                break;
            case HOLDINGS:
                loadHoldings();
                break;
            case ARMIES:
                loadArmies();
                break;
        }
    }

    private void loadCurrent() {
        MoveArmyCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                MoveArmyCurrentAsyncService.class, new TabHostAsyncServiceCallback(CURRENT));
        asyncService.loadCurrent();
    }

    private void loadHoldings() {
        MoveArmyHoldingsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                MoveArmyHoldingsAsyncService.class, new TabHostAsyncServiceCallback(HOLDINGS));
        asyncService.loadHoldings();
    }

    private void loadArmies() {
        MoveArmyArmiesAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                MoveArmyArmiesAsyncService.class, new TabHostAsyncServiceCallback(ARMIES));
        asyncService.loadArmies();
    }
}
