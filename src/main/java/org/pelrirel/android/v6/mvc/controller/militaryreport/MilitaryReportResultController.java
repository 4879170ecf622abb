/*
 * Handles the actions on a military report's result page, each by building an async service
 * through AsyncServiceFactory with an anonymous callback and issuing one request. Some replies are
 * wrapped in a ViewAndModel for a target view, with a Bundle of extras, and passed to
 * callback.onResult. The others are sent to updateListener.updateReceived. Capitulating chains two
 * requests: the capitulate reply is shown first and only then is the history load started. Most
 * callbacks drop the reply when callback is null; openOtherProfile, activateProtection and
 * openAllianceInfo do not check it.
 */
package org.pelrirel.android.v6.mvc.controller.militaryreport;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationTabHostController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulateTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabHostView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class MilitaryReportResultController extends AbstractController {

    public void doCapitulate(int personId) {
        // The extras are built before the request and captured by the callback. The view therefore
        // opens with the tab index from CapitulationTabHostController.CAPITULATE_HISTORY.
        final Bundle extras = new Bundle();
        extras.putInt("arg_change_tab", CapitulationTabHostController.CAPITULATE_HISTORY);
        CapitulationAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(
                CapitulationAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel =
                                    new ViewAndModel<Serializable>(CapitulateTabHostView.class, entity, extras);
                            callback.onResult(viewAndModel);
                            // Runs only after the capitulate view has been delivered. A second
                            // request follows, and its reply produces another ViewAndModel for the
                            // same CapitulateTabHostView.
                            loadCapitulationHistory();
                        }
                    }
                }
        );
        serviceSetup.capitulate(personId);
    }

    /**
     * Public so it can also be called directly. When called from doCapitulate, it runs inside that
     * method's callback.
     */
    public void loadCapitulationHistory() {
        CapitulationAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(
                CapitulationAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            Bundle extras = new Bundle();
                            // This uses the key "arg_selected_tab", while doCapitulate uses
                            // "arg_change_tab". Both carry CAPITULATE_HISTORY.
                            extras.putInt("arg_selected_tab", CapitulationTabHostController.CAPITULATE_HISTORY);
                            ViewAndModel<Serializable> viewAndModel =
                                    new ViewAndModel<Serializable>(CapitulateTabHostView.class, entity, extras);
                            callback.onResult(viewAndModel);
                        }
                    }
                }
        );
        serviceSetup.capitulateHistoryLoad();
    }

    public void openOtherAlliance(final int allianceId) {
        AllianceMembersAsyncService
                serviceSetup = AsyncServiceFactory.createAsyncService(
                AllianceMembersAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // "alliance_id" is always set. The name and the isAlly flag are added
                            // only when the reply is an AllianceMembersEntity. For example, a null
                            // or other-typed reply yields a Bundle holding only "alliance_id".
                            Bundle extras = new Bundle();
                            extras.putInt("alliance_id", allianceId);
                            if (entity != null) {
                                if (entity instanceof AllianceMembersEntity) {
                                    AllianceMembersEntity members = (AllianceMembersEntity) entity;
                                    String allianceName = members.getAllianceName();
                                    extras.putString("alliance_name", allianceName);
                                    boolean isAlly = members.getIsMyAlliance();
                                    extras.putBoolean("isAlly", isAlly);
                                }
                            }
                            ViewAndModel<Serializable> viewAndModel =
                                    new ViewAndModel<Serializable>(OtherAllianceTabHostView.class, entity, extras);
                            callback.onResult(viewAndModel);
                        }
                    }
                }
        );
        serviceSetup.loadMembers(allianceId);
    }

    public void reload(final int reportId) {

        // A new Bundle is made for each reload call, so one request's "has_generals_tab" flag
        // never leaks into another request's extras.
        final Bundle extras = new Bundle();
        extras.putInt("military_report_id", reportId);

        MilitaryReportResultAsyncService
                serviceSetup = AsyncServiceFactory.createAsyncService(
                MilitaryReportResultAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // For any other reply type "has_generals_tab" stays unset, and the
                            // view receives only "military_report_id".
                            if (entity instanceof MilitaryReportResultEntity) {
                                MilitaryReportResultEntity result = (MilitaryReportResultEntity) entity;
                                boolean hasGeneralTab = result.getShowGeneralsTab();
                                extras.putBoolean("has_generals_tab", hasGeneralTab);
                            }
                            ViewAndModel<Serializable> viewAndModel =
                                    new ViewAndModel<Serializable>(MilitaryReportTabHostView.class, entity, extras);
                            callback.onResult(viewAndModel);
                        }
                    }
                }
        );
        serviceSetup.loadMilitaryReportResult(reportId);
    }

    /**
     * The caller's Bundle is captured and handed back unchanged with the protection reply.
     * activateProtection itself takes no report id.
     */
    public void activateProtection(final Bundle extras) {
        MilitaryReportResultAsyncService
                serviceSetup = AsyncServiceFactory.createAsyncService(
                MilitaryReportResultAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.updateReceived(entity, extras);
                    }
                });
        serviceSetup.activateProtection();
    }

    public void openOtherProfile(final int userId, final Bundle params) {
        ProfileAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // The caller's params Bundle becomes the extras of the
                        // MyProfileTabHostView model as given. This callback does not guard
                        // against a null callback.
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MyProfileTabHostView.class, entity, params);
                        callback.onResult(viewAndModel);
                    }
                });
        serviceSetup.loadOtherProfile(userId);
    }

    public void openAllianceInfo(final int allianceId) {
        RankingAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // This key is "allianceId", unlike the "alliance_id" key used by
                        // openOtherAlliance.
                        Bundle extras = new Bundle();
                        extras.putInt("allianceId", allianceId);
                        updateListener.updateReceived(entity, extras);
                    }
                });
        serviceSetup.openAlliance(allianceId);
    }

    public void openPlayerInfo(final int personId) {
        RankingAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // Besides "userId", the Bundle always carries
                            // fromAllianceMembers=true. It is sent only while callback is
                            // non-null.
                            Bundle extras = new Bundle();
                            extras.putInt("userId", personId);
                            extras.putBoolean("fromAllianceMembers", true);
                            updateListener.updateReceived(entity, extras);
                        }
                    }
                });
        serviceSetup.openPlayer(personId);
    }

    public void loadSimulator(int reportId) {
        SimulatorAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(
                SimulatorAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // Same simulator path as the armies and generals controllers: no extras,
                        // and the reply is dropped when callback is null.
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel =
                                    new ViewAndModel<Serializable>(SimulatorTabHostView.class, entity);
                            callback.onResult(viewAndModel);
                        }
                    }
                }
        );
        serviceSetup.loadSimulator(reportId);
    }
}
