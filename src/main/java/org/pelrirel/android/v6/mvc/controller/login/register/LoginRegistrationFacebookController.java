/*
 * Sends registration steps to RegisterUserAsyncService and loads the player's village at the end.
 * User-name lookups and the village load reach the controller's callback as view-and-model pairs.
 * The email request made for terms of use, and the registration of the supplied user data, skip
 * that path and give their results to updateListener instead. Each method returns before its
 * result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationFacebookView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class LoginRegistrationFacebookController extends AbstractController {

    /**
     * params is not sent to the service; it is attached unchanged to the view-and-model beside the
     * looked-up entity.
     */
    public void loadUser(String user, final Bundle params) {
        RegisterUserAsyncService registerUserService = AsyncServiceFactory
                .createAsyncService(RegisterUserAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    LoginRegistrationUserEntity entity = (LoginRegistrationUserEntity) result;
                                    ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<LoginRegistrationUserEntity>(
                                            LoginRegistrationFacebookView.class,
                                            entity, params);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        registerUserService.loadUser(user);
    }


    /**
     * Stores paramTermsOfUse in a bundle under the key shown and requests email data with the
     * terms flag forced to true. The result and that bundle both go to updateListener, so no
     * view-and-model is built here.
     */
    public void loadTermsOfUse(String email, String paramTermsOfUse) {
        final Bundle bundle = new Bundle();
        bundle.putString("arg_terms_or_policyarg_terms_or_policy", paramTermsOfUse);
        AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                updateListener.updateReceived(result, bundle);
            }
        }).loadEmal(email, true);
    }

    /**
     * The user data is sent to the service with the literal "1" as the second argument. The result
     * is passed to updateListener with no bundle, and only while callback is non-null.
     */
    public void registerUserInFacebook(UserData userData) {
        RegisterUserAsyncService facebookRegisterService = AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    updateListener.updateReceived(result, null);
                }
            }
        });
        facebookRegisterService.register(userData, "1");
    }

    /**
     * Each village result is shown in VillageView with a bundle holding one flag set to true.
     * callback is called directly, so it must be set by the time the village answers.
     */
    public void loadVillage() {
        VillageAsyncService service = AsyncServiceFactory
                .createAsyncService(VillageAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("send register and device", true);

                                ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(
                                        VillageView.class, (VillageEntity) result, bundle);
                                callback.onResult(viewAndModel);
                            }
                        });
        service.loadCurrentVillage();
    }
}
