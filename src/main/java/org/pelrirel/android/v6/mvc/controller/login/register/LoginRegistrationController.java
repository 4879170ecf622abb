/*
 * Moves the player through the registration views for user name, password, email and language, and
 * then performs the sign-up itself. Some methods query a registration service and wrap its answer
 * with the matching view. Others build the view-and-model at once with a null entity and call the
 * callback synchronously, without any service call. Values entered so far travel forward in a
 * Bundle under the USERNAME and PASSWORD keys, so each later view receives the earlier input. Both
 * sign-up methods go through getService, whose callback saves the credentials on success. It then
 * either loads the village for a guest, or resets realm state and notifies updateListener for a
 * regular account.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LoginLanguageView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class LoginRegistrationController extends AbstractController {

    /**
     * Keys for the values this controller stores in the Bundle that it hands to each registration
     * view.
     */
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String EMAIL = "EMAIL";

    /**
     * Only the user name is sent to the service; the resulting entity is shown in
     * LoginRegistrationUserView without a bundle.
     */
    public void loadUser(String user) {
        RegisterUserAsyncService registerUserService = AsyncServiceFactory
                .createAsyncService(RegisterUserAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<LoginRegistrationUserEntity>(
                                            LoginRegistrationUserView.class,
                                            (LoginRegistrationUserEntity) result);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        registerUserService.loadUser(user);
    }

    /**
     * Only the password goes to the service. The user name is not sent, but it is copied into the
     * bundle so that LoginRegistrationPassView still receives the name from the previous step.
     */
    public void loadPass(final String user, String pass) {
        final Bundle bundle = new Bundle();
        bundle.putString(USERNAME, user);
        RegisterUserAsyncService registerUserService = AsyncServiceFactory
                .createAsyncService(RegisterUserAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    LoginRegistrationPassEntity entity = (LoginRegistrationPassEntity) result;
                                    ViewAndModel<LoginRegistrationPassEntity> viewAndModel = new ViewAndModel<LoginRegistrationPassEntity>(
                                            LoginRegistrationPassView.class,
                                            entity, bundle);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        registerUserService.loadPass(pass);
    }

    /**
     * Shows LoginRegistrationPassView again without calling any service: the entity is null and
     * only USERNAME is in the bundle. The callback is invoked directly on the calling thread, so
     * it must be non-null here.
     */
    public void loadPassToPass(String user) {
        final Bundle bundle = new Bundle();
        bundle.putString(USERNAME, user);
        ViewAndModel<LoginRegistrationPassEntity> viewAndModel = new ViewAndModel<LoginRegistrationPassEntity>(
                LoginRegistrationPassView.class, null, bundle);
        callback.onResult(viewAndModel);
    }

    /**
     * Passes a null bundle, which makes the full overload create a fresh one.
     */
    public void loadEmail(String user, String pass, String email, boolean showTermsOfUse) {
        loadEmail(user, pass, email, showTermsOfUse, null);
    }

    public void loadEmail(final String user, final String pass, String email, boolean showTermsOfUse, Bundle callbackBundle) {
        // A caller-supplied bundle is reused and written into, so any USERNAME or PASSWORD it
        // already holds is replaced by the given values.
        final Bundle bundle = callbackBundle == null ? new Bundle() : callbackBundle;
        bundle.putString(USERNAME, user);
        bundle.putString(PASSWORD, pass);

        AsyncService.AsyncServiceCallback asyncServiceCallback;
        // showTermsOfUse decides where the result goes. When it is true, an
        // UpdateAsyncServiceCallback built with updateListener and the bundle receives the result.
        // When it is false, the result is cast to LoginRegistrationEmailEntity and shown with
        // LoginRegistrationEmailView. loadEmal is given the same flag.
        if (showTermsOfUse) {
            asyncServiceCallback =
                    new UpdateAsyncServiceCallback(callback, updateListener, bundle);
        } else {
            asyncServiceCallback = new AbstractAsyncServiceCallback(callback) {
                @Override
                public <E extends Serializable> void onServiceResult(E result) {
                    if (callback != null) {
                        LoginRegistrationEmailEntity entity = (LoginRegistrationEmailEntity) result;
                        ViewAndModel<LoginRegistrationEmailEntity> viewAndModel = new ViewAndModel<LoginRegistrationEmailEntity>(
                                LoginRegistrationEmailView.class,
                                entity, bundle);
                        callback.onResult(viewAndModel);

                    }
                }
            };
        }
        RegisterUserAsyncService registerUserService = AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, asyncServiceCallback);
        registerUserService.loadEmal(email, showTermsOfUse);
    }

    /**
     * Reopens LoginRegistrationEmailView synchronously with a null entity and both earlier values
     * in the bundle; callback must be non-null because it is called directly.
     */
    public void loadEmailToEmail(String user, String pass) {
        final Bundle bundle = new Bundle();
        bundle.putString(USERNAME, user);
        bundle.putString(PASSWORD, pass);
        ViewAndModel<LoginRegistrationEmailEntity> viewAndModel = new ViewAndModel<LoginRegistrationEmailEntity>(
                LoginRegistrationEmailView.class, (LoginRegistrationEmailEntity) null, bundle);
        callback.onResult(viewAndModel);
    }

    /**
     * The bundle passed in reaches LoginLanguageView untouched; the language service's load takes
     * no arguments.
     */
    public void loadLanguage(final Bundle bundle) {
        LoginLanguageAsyncService langService = AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            LoginLanguageEntity entity = (LoginLanguageEntity) result;
                            ViewAndModel<LoginLanguageEntity> viewAndModel = new ViewAndModel<>(
                                    LoginLanguageView.class,
                                    entity, bundle);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        langService.load();
    }

    /**
     * Regular sign-up: getService is told the player is not a guest, so on success realm state is
     * reset and updateListener is notified instead of a village load. supportedViews is passed
     * straight to the service together with the entered values and rulesId.
     */
    public void registerNew(final String username, final String password,
                            String email, String rulesId, Map<String, Map<String, String>> supportedViews) {
        LoginRegistrationUserAsyncSevrvice loginRegisterUserService = getService(username, password, false);
        loginRegisterUserService.load(username, password, email, rulesId, supportedViews);
    }

    public void registerNewGuest(final String username, final String password,
                                 String email, String rulesId) {
        // The service and its result handling are the same for both branches below; only the
        // request that starts it differs.
        LoginRegistrationUserAsyncSevrvice loginRegisterUserService = getService(username, password, true);

        // The branch depends on the store this build targets. For every store except the one
        // compared here, the guest is registered through loadGuest with rulesId. For that store,
        // partnerGuestTutorialComplete is called with the store's code, and rulesId is not passed.
        // Example: when CURRENT_STORE equals the compared constant, isNotCafeBazaar is false and
        // the else branch runs.
        boolean isNotCafeBazaar = !ReleaseConfigurations.CURRENT_STORE.equals(
                ReleaseConfigurations.Store.CAFE_BAZAAR);

        if (isNotCafeBazaar) {
            loginRegisterUserService.loadGuest(username, password, email, rulesId);
        } else {
            loginRegisterUserService.partnerGuestTutorialComplete(
                    ReleaseConfigurations.CURRENT_STORE.getCode(),
                    username, password, email);
        }

    }

    /**
     * Builds the sign-up service used by both registration methods. username and password are
     * captured so the callback can save them, and they are saved only after the service reports
     * success. guest selects which success path runs.
     */
    private LoginRegistrationUserAsyncSevrvice getService(final String username, final String password, final boolean guest) {
        return AsyncServiceFactory.createAsyncService(
                        LoginRegistrationUserAsyncSevrvice.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // The result must be a RegisterNewPlayerEntity; getSuccess is
                                    // read before any other field.
                                    RegisterNewPlayerEntity entity = (RegisterNewPlayerEntity) result;
                                    boolean isSuccessfull = entity.getSuccess();
                                    if (isSuccessfull) {
                                        // Credentials are persisted before either success branch,
                                        // so both guest and regular accounts keep the entered user
                                        // name and password.
                                        SharedPreferencesUtil.saveUsernameAndPassword(username, password);
                                        if (guest) {
                                            // For a guest, the guest-register flag is turned off
                                            // and the village is loaded with two boolean flags set
                                            // to true in its bundle. The private loadVillage below
                                            // passes them on to VillageView.
                                            PelriRelV6App.setShowGuestRegister(false);
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("send register and device", true);
                                            bundle.putBoolean("arg_dismiss_register_dialog", true);
                                            loadVillage(bundle);
                                        } else {
                                            // For a regular account, the cached realm state is
                                            // cleared first. The locked features from the entity's
                                            // global data then replace the app's copy, but only
                                            // when that data is present. Finally the locale is set
                                            // from the entity's realm language and rules id. All
                                            // of this happens before updateListener receives the
                                            // result.
                                            PelriRelV6App.clearRealmState();
                                            Map<String, GlobalData.LockedFeatureInfo> lockedFeatureInfoMap = null;
                                            if (entity != null)
                                                if (entity.getGlobalData() != null) {
                                                    lockedFeatureInfoMap = entity.getGlobalData().getLockedFeatures();
                                                }

                                            // If the global data or its locked-feature map is
                                            // missing, the previously stored locked features stay
                                            // as they were.
                                            if (lockedFeatureInfoMap != null) {
                                                PelriRelV6App.setLockedFeatures(lockedFeatureInfoMap);
                                            }

                                            CustomLocaleUtil.setLocale(entity.getRealmLanguage(), entity.getRulesId());
                                            updateListener.updateReceived(result, null);
                                        }
                                    } else {
                                        // On failure no local state is touched; the entity is
                                        // passed to updateListener with no bundle.
                                        updateListener.updateReceived(result, null);
                                    }
                                }
                            }
                        });
    }

    /**
     * Loads the current village and shows it in VillageView with the bundle built by the guest
     * branch of getService. callback is called directly, so it must be non-null when the village
     * answers.
     */
    private void loadVillage(final Bundle bundle) {
        VillageAsyncService service = AsyncServiceFactory
                .createAsyncService(VillageAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                VillageEntity entity = (VillageEntity) result;
                                ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
                                        VillageView.class, entity, bundle);
                                callback.onResult(viewAndModel);
                            }
                        });
        service.loadCurrentVillage();
    }

    /**
     * Synchronously reopens the password view with both earlier values and no_transition_animation
     * set to true; no service is called and the entity is null.
     */
    public void loadRegisterPass(String user, String pass) {
        final Bundle bundle = new Bundle();
        bundle.putString(USERNAME, user);
        bundle.putString(PASSWORD, pass);
        bundle.putBoolean("no_transition_animation", true);
        ViewAndModel<LoginRegistrationPassEntity> viewAndModel = new ViewAndModel<LoginRegistrationPassEntity>(
                LoginRegistrationPassView.class, (LoginRegistrationPassEntity) null, bundle);
        callback.onResult(viewAndModel);
    }

    /**
     * Same as loadRegisterPass but for the user-name view, carrying only USERNAME and the
     * no_transition_animation flag.
     */
    public void loadRegisterUser(String user) {
        final Bundle bundle = new Bundle();
        bundle.putString(USERNAME, user);
        bundle.putBoolean("no_transition_animation", true);
        ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<LoginRegistrationUserEntity>(
                LoginRegistrationUserView.class, (LoginRegistrationUserEntity) null, bundle);
        callback.onResult(viewAndModel);
    }
}
