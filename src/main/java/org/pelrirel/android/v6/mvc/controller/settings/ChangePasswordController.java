/*
 * Submits a password change and shows the outcome in ChangePasswordView. The service callback is
 * registered before changePassword is called, so the answer is cast to ChangePasswordEntity,
 * wrapped in a ViewAndModel, and passed to the controller callback if one is set.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.ChangePasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.ChangePasswordView;

public class ChangePasswordController extends AbstractController {

    public void changePassword(String currentPassword, String password) {
        ChangePasswordAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ChangePasswordAsyncService.class, new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<ChangePasswordEntity> viewAndModel = new ViewAndModel<>(
                                    ChangePasswordView.class, (ChangePasswordEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        // Both strings are passed to the service unchanged.
        asyncService.changePassword(currentPassword, password);
    }
}
