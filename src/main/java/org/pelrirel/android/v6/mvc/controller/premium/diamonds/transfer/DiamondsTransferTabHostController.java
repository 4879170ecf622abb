/*
 * Fills the two tabs of the diamond transfer screen. changeTab picks a loader by tab index. Each
 * loader builds a service whose TabHostAsyncServiceCallback is given that tab's index. Both tabs
 * share one view class, passed to the superclass at construction.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabHostView;

public class DiamondsTransferTabHostController extends
        TabHostController<DiamondsTransferTabHostView> {
    /**
     * These indices serve both as cases in changeTab's switch and as the numbers given to each
     * tab's callback, so changing one side alone would break the other.
     */
    private static final int DIAMONDS_TRANSFER_GET_TAB = 0;
    private static final int DIAMONDS_TRANSFER_SEND_TAB = 1;

    public DiamondsTransferTabHostController() {
        super(DiamondsTransferTabHostView.class);
    }

    private void loadGet() {
        DiamondsTransferAsyncService service = getDiamondsTransferGetAsyncService();
        service.loadGet();
    }

    private void loadSend() {
        DiamondsTransferAsyncService service = getDiamondsTransferSendAsyncService();
        service.loadSend();
    }

    /**
     * Index 0 goes to the callback here, so the loadGet reply is handled for the get tab.
     */
    protected DiamondsTransferAsyncService getDiamondsTransferGetAsyncService() {
        return AsyncServiceFactory.createAsyncService(
                DiamondsTransferAsyncService.class,
                new TabHostAsyncServiceCallback(DIAMONDS_TRANSFER_GET_TAB));
    }

    /**
     * Index 1 goes to the callback here, so the loadSend reply is handled for the send tab.
     */
    protected DiamondsTransferAsyncService getDiamondsTransferSendAsyncService() {
        return AsyncServiceFactory.createAsyncService(
                DiamondsTransferAsyncService.class,
                new TabHostAsyncServiceCallback(DIAMONDS_TRANSFER_SEND_TAB));
    }

    @Override
    public void changeTab(int targetIndex) {
        // Any index other than 0 or 1 matches no case, so no request is sent and no reply follows.
        switch (targetIndex) {
            case DIAMONDS_TRANSFER_GET_TAB:
                loadGet();
                break;
            case DIAMONDS_TRANSFER_SEND_TAB:
                loadSend();
                break;
        }
    }
}
