/*
 * Starts two email actions, resending confirmation and confirming a new address, and shows either
 * result in ConfirmEmailView. Both methods build their own async service with the same result
 * handling. The handler casts the result to ConfirmEmailEntity and forwards it only when a
 * callback is set. Because each call gets a new service, one action never reuses the other's
 * service.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;

public class ConfirmEmailController extends AbstractController {

    /**
     * Calls sendEmail with no arguments, so the service decides which address is used.
     */
    public void confirmEmail() {
        ConfirmEmailAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ConfirmEmailAsyncService.class, new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // A result of any other type makes this cast throw ClassCastException.
                            ViewAndModel<ConfirmEmailEntity> viewAndModel = new ViewAndModel<>(ConfirmEmailView.class,
                                    (ConfirmEmailEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        asyncService.sendEmail();
    }

    /**
     * The result handler repeats the one in confirmEmail; only the service call that follows
     * differs.
     */
    public void confirmNewEmail(String newEmail) {
        ConfirmEmailAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ConfirmEmailAsyncService.class, new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<ConfirmEmailEntity> viewAndModel = new ViewAndModel<>(ConfirmEmailView.class,
                                    (ConfirmEmailEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        asyncService.confirmNewEmail(newEmail);
    }

}
