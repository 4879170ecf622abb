/*
 * Passes the given language string to the change-language service and starts the request at once.
 * The anonymous callback's result handler has an empty body, so this controller never passes a
 * view-and-model to its callback or to any listener.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;

public class LoginLanguageController extends AbstractController {
    public void changeLanguage(String newLanguage) {
        ChangeLanguageAsyncService langService = AsyncServiceFactory
                .createAsyncService(ChangeLanguageAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                            }
                        });
        langService.load(newLanguage);
    }
}
