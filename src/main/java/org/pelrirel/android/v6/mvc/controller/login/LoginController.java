/*
 * Drives the login and registration flow: each public method either starts an asynchronous service
 * built by AsyncServiceFactory, whose result handler picks the next step, or hands a ViewAndModel
 * naming a view class straight to the inherited callback. The login methods share one chain, where
 * a successful login leads through processLogin or directly to loadChooseRealm, which picks a
 * realm and, when it may enter one automatically, loads it through VillageAsyncService. Results
 * that the current screen must react to go to the inherited updateListener with a Bundle of flags
 * instead of a new view. Several branches depend on ReleaseConfigurations.CURRENT_STORE, and
 * credentials, partner ids and guest names are written through SharedPreferencesUtil for later
 * sessions.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.NewRealmsItem;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.PlayerRealmsItem;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.RealmsInMaintenanceItem;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.WatchedPlayersRealmsItem;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.StartupAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.JoyGameLoginView;
import org.pelrirel.android.v6.mvc.view.login.LoginForgotPasswordView;
import org.pelrirel.android.v6.mvc.view.login.LoginScreenView;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationFacebookView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/**
 * Several result handlers read the inherited callback field when the result arrives, not when the
 * request is made, and drop the result if it is null by then; others use callback or
 * updateListener without such a check.
 */
public class LoginController extends AbstractController {

    /**
     * On success the credentials are saved and the realm choice is loaded using lastRealmId; on
     * failure the result and params go to updateListener; a null entity is ignored. The saved
     * credentials are read from params under "username" and "password", not from the username and
     * password arguments, so a caller that leaves them out of params sends a valid login but
     * stores nothing useful.
     */
    public void login(final String username, final String password, final Bundle params,
            final Map<String, Map<String, String>> supportedViews, final boolean fromLoginScreen,
            final int lastRealmId) {
        LoginAsyncService asyncService = AsyncServiceFactory
                .getLoginService(new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Checked on arrival, so a login answer that comes after the callback was
                        // cleared is dropped without saving anything.
                        if (callback != null) {
                            LoginEntity entity = (LoginEntity) result;
                            if (entity != null) {
                                if (entity.getSuccess()) {
                                    // Credentials are stored before the realm request starts, so
                                    // they are kept even if the realm step fails.
                                    saveUserAndPass(params);
                                    loadChooseRealm(supportedViews, lastRealmId);
                                } else {
                                    // The original params go back with the failed entity, so the
                                    // screen still has the values it sent.
                                    updateListener.updateReceived(result, params);
                                }
                            }
                        }
                    }

                });
        asyncService.login(username, password);
    }

    /**
     * A null Bundle leaves the stored values untouched; a missing key yields a null string, which
     * is passed on to saveUsernameAndPassword as it is.
     */
    private void saveUserAndPass(Bundle params) {
        if (params != null) {
            String userNameToSave = params.getString("username");
            String passwordToSave = params.getString("password");
            SharedPreferencesUtil.saveUsernameAndPassword(userNameToSave, passwordToSave);
        }
    }

    /**
     * Only fixes the partner id to PARTNER_XIAOMI; storing, failure handling and realm selection
     * all come from partnerLogin.
     */
    public void xiaomiLogin(UserData userData, final Map<String, Map<String, String>> supportedViews,
            boolean fromLoginScreen, final int lastRealmId) {
        partnerLogin(userData, LoginAsyncService.PARTNER_XIAOMI, supportedViews,
                fromLoginScreen, lastRealmId);
    }

    /**
     * On success the partner id is remembered as the social login and processLogin chooses the
     * next step. On failure the JOY_GAME store passes the entity to updateListener with no params,
     * while any other store reopens SplashLoginView with param_show_register_dialog set to true.
     */
    public void partnerLogin(final UserData userData, final int partnerId,
            final Map<String, Map<String, String>> supportedViews, final boolean fromLoginScreen,
            final int lastRealmId) {
        LoginAsyncService asyncService = AsyncServiceFactory
                .getLoginService(new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            LoginEntity entity = (LoginEntity) result;

                            if (entity.getSuccess()) {
                                // Both partner variants are stored under one id: a login with
                                // PARTNER_ODNK_ARAB saves PARTNER_ODNK, and every other partner
                                // saves its own id.
                                if (partnerId == LoginAsyncService.PARTNER_ODNK_ARAB) {
                                    SharedPreferencesUtil
                                            .saveSocialLogin(LoginAsyncService.PARTNER_ODNK);
                                } else {
                                    SharedPreferencesUtil.saveSocialLogin(partnerId);
                                }

                                processLogin(entity, supportedViews, lastRealmId);
                            } else {
                                if (ReleaseConfigurations.CURRENT_STORE
                                        .equals(ReleaseConfigurations.Store.JOY_GAME)) {
                                    updateListener.updateReceived(entity, null);
                                } else {
                                    Bundle params = new Bundle();
                                    params.putBoolean("param_show_register_dialog", true);
                                    // Only for PARTNER_FACEBOOK is the partner's UserData attached
                                    // to the splash screen's params, under
                                    // io_facebook_registration_user_data.
                                    if (partnerId == LoginAsyncService.PARTNER_FACEBOOK) {
                                        params.putSerializable(
                                                "io_facebook_registration_user_data",
                                                userData);
                                    }

                                    // On the VIBER store a failed partner login also overwrites
                                    // the saved token before the splash screen is shown.
                                    if (ReleaseConfigurations.CURRENT_STORE
                                            .equals(ReleaseConfigurations.Store.VIBER)) {
                                        SharedPreferencesUtil.saveViberToken("");
                                    }

                                    // The failed entity travels as the view's model, together with
                                    // the register flag in params.
                                    ViewAndModel<LoginEntity> viewAndModel = new ViewAndModel<>(
                                            SplashLoginView.class, entity, params);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        }
                    }

                });
        asyncService.partnerLogin(userData, partnerId);
    }

    /**
     * Same request as partnerLogin, but a success stores no social login id and a failure always
     * reopens SplashLoginView with the register flag, whatever the store and partner.
     */
    public void viberGuestLogin(UserData userData, final int partnerId,
            final Map<String, Map<String, String>> supportedViews, final int lastRealmId) {
        LoginAsyncService asyncService = AsyncServiceFactory
                .getLoginService(new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            LoginEntity entity = (LoginEntity) result;
                            if (entity.getSuccess()) {
                                processLogin(entity, supportedViews, lastRealmId);
                            } else {
                                Bundle params = new Bundle();
                                params.putBoolean("param_show_register_dialog", true);
                                ViewAndModel<LoginEntity> viewAndModel = new ViewAndModel<>(
                                        SplashLoginView.class, entity, params);
                                callback.onResult(viewAndModel);
                            }
                        }
                    }
                });
        asyncService.partnerLogin(userData, partnerId);
    }

    /**
     * Shared success step for partnerLogin and viberGuestLogin. It first updates the stored guest
     * name and then routes by entity.isJustRegistered(): a new account goes to updateListener on
     * JOY_GAME, or elsewhere to loadCapital with JUST_REGISTERED and "send register and device"
     * set to true; an existing account goes to loadChooseRealm.
     */
    private void processLogin(LoginEntity entity,
            final Map<String, Map<String, String>> supportedViews, final int lastRealmId) {
        if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.VIBER)) {
            String registeredUserName = entity.getRegisteredUserName();
            // A null or empty name skips the write, so a name stored earlier is kept.
            if (registeredUserName != null && !registeredUserName.equals("")) {
                SharedPreferencesUtil.setString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", registeredUserName);
            }
        } else {
            // On every store but VIBER the plain guest name preference is removed after any
            // successful login through this path.
            SharedPreferencesUtil.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
        }

        boolean justRegistered = entity.isJustRegistered();
        if (justRegistered) { // new user or recently registered
            if (ReleaseConfigurations.CURRENT_STORE
                    .equals(ReleaseConfigurations.Store.JOY_GAME)) {
                updateListener.updateReceived(entity, null);
            } else {
                Bundle params = new Bundle();
                params.putBoolean("JUST_REGISTERED", justRegistered);
                params.putBoolean("send register and device", true);
                loadCapital(params);
            }
        } else {
            loadChooseRealm(supportedViews, lastRealmId);
        }
    }

    /**
     * Fetches the realm lists for supportedViews and ends in one of three outcomes: enter one
     * realm directly and report the village result, report an auto-login error, or show
     * ChooseRealmView with the whole realm entity.
     */
    public void loadChooseRealm(final Map<String, Map<String, String>> supportedViews,
            final int lastRealmId) {
        final ChooseRealmAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ChooseRealmAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ChooseRealmEntity chooseRealmEntity = (ChooseRealmEntity) result;
                            PlayerRealmsItem[] playerRealms = null;
                            NewRealmsItem[] newRealms = null;
                            RealmsInMaintenanceItem[] realmsInMaintenance = null;
                            WatchedPlayersRealmsItem[] watchedPlayersRealms = null;

                            realmsInMaintenance = chooseRealmEntity.getRealmsInMaintenance();
                            newRealms = chooseRealmEntity.getNewRealms();
                            playerRealms = chooseRealmEntity.getPlayerRealms();
                            watchedPlayersRealms = chooseRealmEntity.getWatchedPlayersRealms();

                            PlayerRealmsItem pri = null;

                            // With several player realms only the one whose id equals lastRealmId
                            // can be picked; with exactly one it is picked whatever lastRealmId
                            // is. Example: ids 5 and 9 with lastRealmId 9 pick 9, with lastRealmId
                            // 7 pick none; a single realm 5 is picked even when lastRealmId is 7.
                            if (playerRealms != null) {
                                if (playerRealms.length > 1) {
                                    for (PlayerRealmsItem playerRealmsItem : playerRealms) {
                                        if (playerRealmsItem.getId() == lastRealmId) {
                                            pri = playerRealmsItem;
                                            break;
                                        }
                                    }
                                } else if (playerRealms.length > 0) {
                                    pri = playerRealms[0];
                                }
                            }

                            // Automatic entry needs a picked realm that is not legacy, not ended
                            // and not in vacation mode, and no watched players' realms at all; a
                            // non-empty watched list always leads to one of the later branches.
                            if (pri != null
                                    && !(pri.getIsLegacyRealm()
                                            || pri.getIsRealmEnded() || pri
                                                .getIsInVacationMode())
                                    && (watchedPlayersRealms == null || watchedPlayersRealms.length <= 0)) {
                                // The picked item rides along in args so that the receiver of the
                                // village result also knows which realm it belongs to.
                                final Bundle args = new Bundle();
                                args.putSerializable("PlayerRealmsItem", pri);

                                // The in-game URL is taken from the picked realm and set before
                                // the village request is started.
                                PelriRelV6App.setInGameURL(pri.getLoginUrl());

                                VillageAsyncService villageService = AsyncServiceFactory
                                        .getVillageAsyncService(new AbstractAsyncServiceCallback(
                                                callback) {
                                            @Override
                                            public <E extends Serializable> void onServiceResult(
                                                    E result) {
                                                if (callback != null) {
                                                    // updateListener gets the village result, not the
                                                    // realm list, paired with the args holding the
                                                    // picked realm.
                                                    updateListener.updateReceived(result, args);
                                                }
                                            }
                                        });
                                villageService.loadRealm(pri.getId());
                            } else if (chooseRealmEntity.hasError()
                                    || hasNORealm(realmsInMaintenance, newRealms, playerRealms,
                                    watchedPlayersRealms)) {
                                // Reached when the entity reports an error or all four realm lists
                                // are null or empty; the realm entity goes to updateListener with
                                // auto_login_error set to true. Only this branch checks
                                // updateListener for null, and without a listener nothing happens.
                                if (updateListener != null) {
                                    Bundle args = new Bundle();
                                    args.putBoolean("auto_login_error", true);
                                    updateListener.updateReceived(result, args);
                                }
                            } else {
                                // Every other case shows the list for a manual choice, for example
                                // several realms with no id matching lastRealmId, or a single
                                // realm that has ended.
                                ViewAndModel<ChooseRealmEntity> viewAndModel = new ViewAndModel<>(
                                        ChooseRealmView.class, (ChooseRealmEntity) result);
                                callback.onResult(viewAndModel);
                            }
                        }
                    }

                });
        asyncService.load(supportedViews);
    }

    /**
     * True only when each of the four arrays is null or has length zero; a null array counts as
     * empty. Example: empty playerRealms and one new realm gives false, so the realm list is shown
     * instead of the error.
     */
    private boolean hasNORealm(RealmsInMaintenanceItem[] realmsInMaintenance,
            NewRealmsItem[] newRealms, PlayerRealmsItem[] playerRealms,
            WatchedPlayersRealmsItem[] watchedPlayersRealms) {
        return (playerRealms == null || playerRealms.length == 0)
                && (watchedPlayersRealms == null || watchedPlayersRealms.length == 0)
                && (newRealms == null || newRealms.length == 0)
                && (realmsInMaintenance == null || realmsInMaintenance.length == 0);
    }

    /**
     * Opens LoginRegistrationFacebookView with no entity and passes params through unchanged.
     */
    public void openFacebookRegistration(Bundle params) {
        ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<>(
                LoginRegistrationFacebookView.class, null, params);
        callback.onResult(viewAndModel);
    }

    /**
     * No service call: the view gets no model and no params from here.
     */
    public void loadForgotPasswordView() {
        ViewAndModel<LoginForgotPasswordEntity> viewAndModel = new ViewAndModel<>(
                LoginForgotPasswordView.class, null);
        callback.onResult(viewAndModel);
    }

    /**
     * Like loadForgotPasswordView, this only switches the view, with a null model.
     */
    public void loadJoyGameLoginView() {
        ViewAndModel<BaseEntity> viewAndModel = new ViewAndModel<>(JoyGameLoginView.class, null);
        callback.onResult(viewAndModel);
    }

    /**
     * Reloads the current language from PelriRelV6App.getLanguage() and opens
     * LoginRegistrationUserView only once the language service answers; the service result itself
     * is discarded and the view gets no model.
     */
    public void loadRegister() {
        final ChangeLanguageAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ChangeLanguageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<>(
                                LoginRegistrationUserView.class, (LoginRegistrationUserEntity) null);
                        callback.onResult(viewAndModel);
                    }
                });
        asyncService.load(PelriRelV6App.getLanguage());
    }

    /**
     * The language result is handed to updateListener as it is, with null params.
     */
    public void loadLanguage() {
        LoginLanguageAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                LoginLanguageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        updateListener.updateReceived(result, null);
                    }
                });
        asyncService.load();
    }

    /**
     * Registration is collected over several screens: this step carries the values gathered so far
     * under USERNAME, PASSWORD and EMAIL into the email view; nothing is sent to a service here.
     */
    public void loadRegisterEmail(String user, String pass, String email) {
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", user);
        bundle.putString("PASSWORD", pass);
        bundle.putString("EMAIL", email);

        ViewAndModel<LoginRegistrationEmailEntity> viewAndModel = new ViewAndModel<>(
                LoginRegistrationEmailView.class, (LoginRegistrationEmailEntity) null, bundle);
        callback.onResult(viewAndModel);
    }

    /**
     * Same pattern as loadRegisterEmail, carrying USERNAME and PASSWORD forward to the password
     * view.
     */
    public void loadRegisterPass(String user, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", user);
        bundle.putString("PASSWORD", password);

        ViewAndModel<LoginRegistrationPassEntity> viewAndModel = new ViewAndModel<>(
                LoginRegistrationPassView.class, (LoginRegistrationPassEntity) null, bundle);
        callback.onResult(viewAndModel);
    }

    /**
     * First registration step, carrying only USERNAME to the user view.
     */
    public void loadRegisterUser(String user) {
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", user);

        ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<>(
                LoginRegistrationUserView.class, (LoginRegistrationUserEntity) null, bundle);
        callback.onResult(viewAndModel);
    }

    /**
     * PelriRelV6App.setLanguage runs only after the service answers, so until then the app keeps
     * the old language. The result then goes to updateListener if one is set.
     */
    public void changeLanguage(final String newLanguage) {
        final ChangeLanguageAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ChangeLanguageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        PelriRelV6App.setLanguage(newLanguage);
                        if (updateListener != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        asyncService.load(newLanguage);
    }

    /**
     * Same request and language update as changeLanguage, but the answer reopens LoginScreenView
     * with no model instead of notifying updateListener.
     */
    public void changeLanguageInLoginScreen(final String newLanguage) {
        ChangeLanguageAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ChangeLanguageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        PelriRelV6App.setLanguage(newLanguage);

                        ViewAndModel<Serializable> viewAndModelLang = new ViewAndModel<>(
                                LoginScreenView.class, null);
                        callback.onResult(viewAndModelLang);
                    }
                });

        asyncService.load(newLanguage);
    }

    /**
     * Unlike the other login paths, nothing is stored here; the result goes straight to
     * updateListener with null params.
     */
    public void guestRegister(final Map<String, Map<String, String>> supportedViews) {
        LoginAsyncService guestService = AsyncServiceFactory.createAsyncService(
                LoginAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        updateListener.updateReceived(result, null);
                    }
                });
        guestService.guestRegister(supportedViews);
    }

    /**
     * The result goes unchanged to updateListener, so routing after a guest login is left to the
     * listener.
     */
    public void guestLogin(
            String username,
            final @Param("supportedViews") Map<String, Map<String, String>> supportedViews) {
        LoginAsyncService guestService = AsyncServiceFactory.createAsyncService(
                LoginAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        updateListener.updateReceived(result, null);
                    }
                });
        guestService.guestLogin(username, supportedViews);
    }

    /**
     * Signs in with token and the "gso" marker. A new account whose entity already holds both
     * downloads and a view config goes to updateListener with gso set; a new account missing
     * either goes to loadCapital with JUST_REGISTERED; an existing account goes to
     * loadChooseRealm; a failed login goes to updateListener. No credentials or social login id
     * are stored, and no store branch applies.
     */
    public void googleSignIn(final Map<String, Map<String, String>> supportedViews, String token,
            final int lastRealmId) {
        LoginAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(LoginAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                LoginEntity entity = (LoginEntity) result;
                                if (entity != null) {
                                    if (entity.getSuccess()) {
                                        if (entity.isJustRegistered()) {
                                            Bundle args = new Bundle();
                                            args.putBoolean("gso", true);
                                            VillageEntity.DownloadItem[] downloads = entity.getDownloads();
                                            ChooseRealmEntity.ViewConfig viewConfig = entity.getViewConfig();
                                            if (downloads != null && viewConfig != null) {
                                                updateListener.updateReceived(entity, args);
                                            } else {
                                                Bundle params = new Bundle();
                                                params.putBoolean("JUST_REGISTERED",
                                                        entity.isJustRegistered());
                                                loadCapital(params);
                                            }
                                        } else {
                                            loadChooseRealm(supportedViews, lastRealmId);
                                        }
                                    } else {
                                        updateListener.updateReceived(result, null);
                                    }
                                }
                            }
                        });
        asyncService.googleSignIn(token, "gso");
    }

    /**
     * Calls the inherited logout with false and opens LoginScreenView with params only from
     * logout's listener, so the view appears after logout reports back; the listener's own update
     * and param values are ignored.
     */
    public void loginScreen(final Bundle params) {
        logout(false, new GlobalMapController.OnUpdateReceivedListener() {
            @Override
            public <E extends Serializable, C extends IOController> void updateReceived(
                    Object update, Bundle param) {
                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                        LoginScreenView.class, null, params);
                callback.onResult(viewAndModel);
            }
        });
    }

    /**
     * Same as the other loginScreen, but the view is named by clazz.getName(), so any IOView class
     * can be shown after logout.
     */
    public void loginScreen(final Bundle params, final Class<? extends IOView> clazz) {
        logout(false, new GlobalMapController.OnUpdateReceivedListener() {
            @Override
            public <E extends Serializable, C extends IOController> void updateReceived(
                    Object update, Bundle param) {
                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(clazz.getName(), null,
                        params);
                callback.onResult(viewAndModel);
            }
        });
    }

    /**
     * Sends the device details to StartupAsyncService and shows its answer as the model of
     * SplashLoginView.
     */
    public void sendInitialData(String deviceType, Map<String, Integer> resolution,
            String osVersion, double density, String pushToken, String advertId, String userLang,
            String referrer) {
        StartupAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                StartupAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        ViewAndModel<LoginEntity> viewAndModel = new ViewAndModel<>(
                                SplashLoginView.class, (LoginEntity) result);
                        // The static flag is raised before the view is delivered, so it is already
                        // set when the callback handles the splash view.
                        SplashLoginView.setInitialRequestRecieved(true);
                        callback.onResult(viewAndModel);
                    }
                });
        asyncService.sendInitialData(deviceType, resolution, osVersion, density, pushToken,
                advertId, userLang, referrer);
    }
}
