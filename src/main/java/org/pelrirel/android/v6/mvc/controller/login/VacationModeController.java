/*
 * Turns navigation requests from the vacation-mode view into asynchronous service loads whose
 * results come back as view-and-model pairs. Most public methods get a service from
 * AsyncServiceFactory with an anonymous callback and then start the request. When the service
 * answers, the callback casts the result to the entity its target view expects and pairs it with
 * that view class. It then passes the pair to the controller's callback, and drops the result when
 * that callback is null. The methods return before any result exists, so callers must listen on
 * the callback rather than on a return value.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Relies on the callback field inherited from AbstractController; each anonymous callback reads it
 * when the result arrives, so it must be set by then or the result is discarded.
 */
public class VacationModeController extends AbstractController {

    /**
     * Uses the generic factory method with the service class and calls load with no arguments. The
     * result is cast to SettingsEntity and shown with SettingsView; any other result type would
     * fail the cast with a ClassCastException inside the callback.
     */
    public void openSettings() {
        final SettingsAsyncService service = AsyncServiceFactory
                .createAsyncService(SettingsAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<SettingsEntity>(
                                            SettingsView.class,
                                            (SettingsEntity) result);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        service.load();
    }

    public void openNews() {

    }

    /**
     * Gets the village service from its dedicated factory method rather than createAsyncService
     * and asks for the current village. The answer is shown in VillageView with no extra bundle,
     * the same steps openVillage takes.
     */
    public void loadVillage() {
        VillageAsyncService service = AsyncServiceFactory
                .getVillageAsyncService(new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (callback != null) {
                            ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
                                    VillageView.class, (VillageEntity) result);
                            callback.onResult(viewAndModel);

                        }
                    }
                });
        service.loadCurrentVillage();

    }

    /**
     * Calls leaveVacationMode on the village service. Unlike loadVillage and openVillage, it pairs
     * the returned VillageEntity with VacationModeView, so the updated village goes back to the
     * vacation-mode view instead of the village view.
     */
    public void leaveVacationMode() {
        VillageAsyncService service = AsyncServiceFactory
                .getVillageAsyncService(new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (callback != null) {
                            ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(
                                    VacationModeView.class,
                                    (VillageEntity) result);
                            callback.onResult(viewAndModel);

                        }
                    }
                });
        service.leaveVacationMode();
    }

    /**
     * Same sequence as loadVillage: the current village is fetched and delivered as a VillageView
     * pair without a bundle.
     */
    public void openVillage() {
        VillageAsyncService service = AsyncServiceFactory
                .getVillageAsyncService(new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (callback != null) {
                            ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(
                                    VillageView.class, (VillageEntity) result);
                            callback.onResult(viewAndModel);

                        }
                    }
                });
        service.loadCurrentVillage();
    }

    /**
     * args is final so the anonymous callback can attach it, unchanged, as the third part of the
     * view-and-model. The service itself is started with loadPremiumHomeView and never receives
     * args.
     */
    public void openPremium(final Bundle args) {
        final PremiumAsyncService service = AsyncServiceFactory
                .createAsyncService(PremiumAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    PremiumHomeEntity entity = (PremiumHomeEntity) result;
                                    ViewAndModel<PremiumHomeEntity> viewAndModel = new ViewAndModel<PremiumHomeEntity>(
                                            PremiumHomeView.class,
                                            entity, args);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        service.loadPremiumHomeView();
    }

    /**
     * Loads the messages home data with a no-argument load and delivers it with MessagesHomeView;
     * no bundle is attached.
     */
    public void openMessages() {
        MessagesHomeAsyncService service = AsyncServiceFactory
                .createAsyncService(MessagesHomeAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<>(
                                            MessagesHomeView.class,
                                            (MessagesHomeViewEntity) result);
                                    callback.onResult(viewAndModel);

                                }
                            }
                        });
        service.load();
    }

    /**
     * bundle is not sent to the service; the callback holds it and delivers it with
     * ChangeRealmView. supportedViews is the only argument passed to load. bundle is effectively
     * final, which is what lets the anonymous callback read it.
     */
    public void loadChooseRealm(Bundle bundle, Map<String, Map<String, String>> supportedViews) {
        ChooseRealmAsyncService service = AsyncServiceFactory
                .createAsyncService(ChooseRealmAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ChooseRealmEntity entity = (ChooseRealmEntity) result;
                                    ViewAndModel<ChooseRealmEntity> viewAndModel = new ViewAndModel<>(
                                            ChangeRealmView.class, entity, bundle);
                                    callback.onResult(viewAndModel);

                                }
                            }
                        });
        service.load(supportedViews);
    }
}
