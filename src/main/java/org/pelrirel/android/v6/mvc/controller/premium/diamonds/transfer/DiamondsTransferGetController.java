/*
 * Requests diamonds from another realm. The service's reply is wrapped for
 * DiamondsTransferTabHostView and handed to the inherited callback. Each call creates a new
 * service with its own handler.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabHostView;

public class DiamondsTransferGetController extends AbstractController {

    /**
     * realmId and diamondsCount are forwarded to the service unchanged, with no range checks.
     */
    public void getDiamonds(int realmId, int diamondsCount) {
        DiamondsTransferAsyncService service = getDiamondsTransferGetAsyncService();
        service.getDiamonds(realmId, diamondsCount);
    }

    /**
     * The reply is passed on without a cast, so any Serializable reaches the callback. This avoids
     * a ClassCastException, but it leaves type checks to the receiver. This method is protected
     * and can be overridden.
     */
    protected DiamondsTransferAsyncService getDiamondsTransferGetAsyncService() {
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
