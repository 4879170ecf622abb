/*
 * Sends diamonds to another realm. The reply is routed to DiamondsTransferTabHostView through the
 * inherited callback. A new service and handler are created per call.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabHostView;

public class DiamondsTransferSendController extends AbstractController {

    /**
     * Forwards the realm and count as given. Neither a zero nor a negative count is rejected here.
     */
    public void sendDiamonds(int realmId, int diamondsCount) {
        DiamondsTransferAsyncService service = getDiamondsTransferSendAsyncService();
        service.sendDiamonds(realmId, diamondsCount);
    }

    /**
     * Like the get controller, this does not cast the reply, so any Serializable is wrapped and
     * passed to the callback. Being protected, it can be overridden to supply another service.
     */
    protected DiamondsTransferAsyncService getDiamondsTransferSendAsyncService() {
        return AsyncServiceFactory.createAsyncService(
                DiamondsTransferAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    DiamondsTransferTabHostView.class, result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
    }
}
