/*
 * Sends a password recovery request for an email address and shows the service's answer as the
 * model of LoginForgotPasswordView.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginForgotPasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LoginForgotPasswordView;

public class LoginForgotPasswordController extends AbstractController {

    /**
     * The mail is passed to the service without any check here. The answer is cast to
     * LoginForgotPasswordEntity and delivered only if the inherited callback is still set when it
     * arrives; otherwise it is dropped without notice.
     */
    public void recoverPassword(String mail) {
        LoginForgotPasswordAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                LoginForgotPasswordAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<LoginForgotPasswordEntity> viewAndModel = new ViewAndModel<>(
                                    LoginForgotPasswordView.class, (LoginForgotPasswordEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });

        asyncService.sendEmail(mail);
    }
}
