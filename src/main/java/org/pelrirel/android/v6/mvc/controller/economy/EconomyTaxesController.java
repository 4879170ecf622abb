/*
 * Sends tax changes through EconomyTaxesAsyncService, either as an array of per-holding settings
 * or as a single tax-type value. Both overloads build a new service with the same anonymous
 * callback. When the service answers, that callback wraps the result with the economy tab-host
 * view and passes it to the controller's callback. No Bundle or selected-tab value is attached,
 * unlike the happiness controller, and the result is discarded while the controller's callback is
 * null.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyTaxesAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTabHostView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;

public class EconomyTaxesController extends AbstractController {

    /**
     * The holdings array goes to the service as given; nothing here checks it for null or for
     * being empty.
     */
    public void setTax(EconomyTaxesTabView.TaxesHolding[] holdings) {
        EconomyTaxesAsyncService service = AsyncServiceFactory
                .createAsyncService(EconomyTaxesAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // The view-and-model pair is built without a Bundle, so the
                                    // tab host gets only the view class and the result.
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            EconomyTabHostView.class, result);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        service.setTax(holdings);
    }

    /**
     * Repeats the array overload's callback word for word, so any change to how the result is
     * wrapped has to be made in both overloads.
     */
    public void setTax(int TaxType) {
        EconomyTaxesAsyncService service = AsyncServiceFactory
                .createAsyncService(EconomyTaxesAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            EconomyTabHostView.class, result);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        service.setTax(TaxType);
    }
}
