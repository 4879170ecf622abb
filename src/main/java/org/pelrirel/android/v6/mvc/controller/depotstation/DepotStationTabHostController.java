/*
 * Loads the depot station's tabs. changeTab maps index 0 to the transport tab and index 1 to the
 * gold-transfer tab, each through its own service and a TabHostAsyncServiceCallback carrying that
 * index.
 */
package org.pelrirel.android.v6.mvc.controller.depotstation;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationGoldTransferAsyncService;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationTransportAsyncService;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationTabHostView;

public class DepotStationTabHostController extends TabHostController<DepotStationTabHostView> {

    /**
     * Tab indices as passed to changeTab. The same constant is also given to the callback, so the
     * callback receives exactly the index that was requested.
     */
    private static final int GOLD_TRANSFER = 1;
    private static final int TRANSPORT_TAB = 0;

    public DepotStationTabHostController() {
        super(DepotStationTabHostView.class);
    }

    @Override
    public void changeTab(int targetIndex) {
        // Any index other than 0 or 1 matches no case, so no request is made.
        switch (targetIndex) {
            case TRANSPORT_TAB: {
                loadTransportTab();
                break;
            }
            case GOLD_TRANSFER: {
                loadGoldTransferInviteTab();
                break;
            }
        }
    }

    private void loadTransportTab() {
        final DepotStationTransportAsyncService service = AsyncServiceFactory.createAsyncService(
                DepotStationTransportAsyncService.class, new TabHostAsyncServiceCallback(TRANSPORT_TAB));
        service.loadTransport();
    }

    private void loadGoldTransferInviteTab() {
        final DepotStationGoldTransferAsyncService service = AsyncServiceFactory.createAsyncService(
                DepotStationGoldTransferAsyncService.class, new TabHostAsyncServiceCallback(GOLD_TRANSFER));
        service.loadGoldTransfer();
    }
}
