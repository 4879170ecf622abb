/*
 * Requests premium income data from a service and hands each reply, paired with the view class
 * that displays it, to the controller's callback. Each public method builds a fresh service bound
 * to its own result handler and then fires the request. The reply arrives through onServiceResult,
 * not as a return value. Nothing is shared between calls except the inherited callback, which must
 * still be set when the reply comes in, or the reply is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.FourtyEightHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;

public class PremiumIncomeController extends AbstractController {
    /**
     * The handler casts the reply to TenHoursIncomeEntity and pairs it with TenHoursIncomeView.
     * The option string is passed to the service unchanged.
     */
    public void receiveTenHoursIncome(String option) {
        PreniumIncomeAsyncService service = AsyncServiceFactory
                .createAsyncService(PreniumIncomeAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The callback is checked when the reply arrives, not when the request is
                        // made, so a callback cleared in between makes the reply vanish without
                        // error.
                        if (callback != null) {
                            ViewAndModel<TenHoursIncomeEntity> viewAndModel = new ViewAndModel<TenHoursIncomeEntity>(
                                    TenHoursIncomeView.class, (TenHoursIncomeEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.receiveTenHoursIncome(option);
    }
    
    /**
     * Same flow as receiveTenHoursIncome, but with no argument and routed to
     * FourtyEightHoursIncomeView. A reply of any other type fails the cast with a
     * ClassCastException.
     */
    public void receiveForthyEightHoursIncome() {
        PreniumIncomeAsyncService service = AsyncServiceFactory
                .createAsyncService(PreniumIncomeAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<FortyEightHoursIncomeEntity> viewAndModel = new ViewAndModel<FortyEightHoursIncomeEntity>(
                                    FourtyEightHoursIncomeView.class, (FortyEightHoursIncomeEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.receiveForthyEightHoursIncome();
    }
}
