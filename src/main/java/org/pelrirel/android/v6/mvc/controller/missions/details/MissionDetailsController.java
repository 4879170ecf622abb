/*
 * Turns actions on the mission-detail screen into asynchronous service requests. Each public
 * method creates a service through AsyncServiceFactory and passes it an anonymous callback at
 * creation, before any request is issued, and then fires one request. When the response arrives,
 * the callback does one of two things. For screens to open, it wraps the result in a ViewAndModel
 * that names the view and hands it to the inherited callback. For updates in place (infiltrate,
 * cancel, finish), it forwards the raw result to updateListener. Bundles carry screen parameters
 * next to the model, and several methods write keys into a bundle the caller supplied.
 */
package org.pelrirel.android.v6.mvc.controller.missions.details;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyConstants;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportTabHostView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Results reach the caller only through the callback and updateListener fields inherited from
 * AbstractController; this class keeps no state of its own.
 */
public class MissionDetailsController extends AbstractController {

    /**
     * Requests spy infiltration for the given id; no ViewAndModel is built, and the raw result
     * goes to updateListener with a null bundle.
     */
    public void infiltrateSpies(final int id) {
        MissionDetailsService missionDetailsService = AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Delivery is gated on callback being set; when it is null, the result is
                        // discarded.
                        if (callback != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        missionDetailsService.infiltrateSpies(id);
    }

    /**
     * These four public loaders differ only in the SpyConstants type they pass, and that type also
     * chooses the service call; for example, loadRallyPointReport passes SPY_ALLIANCE_HOLDING,
     * which ends in spyRallyPoint.
     */
    public void loadLastReport(final int id, final boolean missionRead, final Bundle bundle) {
        loadSpyReport(id, missionRead, SpyConstants.SPY_PLAYER, bundle);
    }

    public void loadRallyPointReport(final int id, final boolean missionRead, final Bundle bundle) {
        loadSpyReport(id, missionRead, SpyConstants.SPY_ALLIANCE_HOLDING, bundle);
    }

    public void loadNPCReport(final int id, final boolean missionRead, final Bundle bundle) {
        loadSpyReport(id, missionRead, SpyConstants.SPY_NPC, bundle);
    }

    public void loadNomadCampReport(final int id, final boolean missionRead, final Bundle bundle) {
        loadSpyReport(id, missionRead, SpyConstants.SPY_NOMAD_CAMP, bundle);
    }


    /**
     * The caller's bundle must be non-null; it is written to here and reused as the view's bundle.
     * Because of that, the three keys set now and has_general set on the response all reach
     * SpyReportTabHostView.
     */
    private void loadSpyReport(int id, boolean isRead, final int reportType, final Bundle bundle) {
        bundle.putInt("spy_mission_id", id);
        // The missionRead flag is stored under is_last_report and is also passed to the service as
        // isRead.
        bundle.putBoolean("is_last_report", isRead);
        bundle.putInt("spy_report_type", reportType);
        SpyReportAsyncService spyReportService = AsyncServiceFactory.createAsyncService(
                SpyReportAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // The response must be a SpyReportEntity, or this cast throws inside the
                    // callback.
                    SpyReportEntity entity = (SpyReportEntity) result;
                    // has_general is true only when both the holding and its general are non-null;
                    // a null holding gives false instead of a NullPointerException.
                    if (entity.getHolding() != null && entity.getHolding().getGeneral() != null) {
                        bundle.putBoolean("has_general", true);
                    } else {
                        bundle.putBoolean("has_general", false);
                    }

                    ViewAndModel<Serializable> model = new ViewAndModel<>(SpyReportTabHostView.class, result,
                            bundle);
                    callback.onResult(model);
                }
            }
        });
        // A reportType that matches none of the four constants sends no request, so the callback
        // never fires, yet the keys already written to the bundle stay in it.
        if (reportType == SpyConstants.SPY_ALLIANCE_HOLDING) {
            spyReportService.spyRallyPoint(id, isRead);
        } else if (reportType == SpyConstants.SPY_PLAYER) {
            spyReportService.loadSpyReport(id, isRead);
        } else if (reportType == SpyConstants.SPY_NPC) {
            spyReportService.spyReportNPC(id, isRead);
        } else if (reportType == SpyConstants.SPY_NOMAD_CAMP) {
            spyReportService.loadSpyReportNomadCamp(id, isRead);
        }
    }

    /**
     * Like infiltrateSpies, the result goes to updateListener with a null bundle; finishNowMission
     * differs by sending a bundle flag.
     */
    public void cancelMission(final int missionId, final String missionTag, final boolean indirectMissionType) {
        MissionDetailsService missionDetailsService = AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        missionDetailsService.cancelMission(missionId, missionTag, indirectMissionType);
    }

    /**
     * Uses the dedicated getVillageAsyncService getter instead of createAsyncService. The result
     * is cast to VillageEntity and shown in VillageView, with no bundle attached.
     */
    public void loadHolding(final int holdingId, int holdingType) {
        VillageAsyncService villageAsync = AsyncServiceFactory
                .getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<VillageEntity> model = new ViewAndModel<>(
                                    VillageView.class, (VillageEntity) result);
                            callback.onResult(model);
                        }
                    }
                });
        villageAsync.load(holdingId, holdingType);
    }

    /**
     * isReturningMission decides which service call is made, and missionTab is passed to it as the
     * tag. Either way, the result goes to updateListener with a fresh bundle whose isMissionFinish
     * is true, unlike cancelMission's null bundle.
     */
    public void finishNowMission(int missionId, String missionTab, boolean isReturningMission) {
        MissionsPersonalService missionsPersonalService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle myBundle = new Bundle();
                            myBundle.putBoolean("isMissionFinish", Boolean.TRUE);
                            updateListener.updateReceived(result, myBundle);
                        }
                    }
                    });

        if (isReturningMission) {
            missionsPersonalService.finishNowReturingMission(missionId, missionTab);
        } else {
            missionsPersonalService.finishNowMission(missionId, missionTab);
        }
    }

    /**
     * The bundle is created here, not supplied by the caller, and attack_from_global_map is always
     * true. playerId is used only for holding types 1, 2 and the default case, while x and y are
     * used only for 21, 7 and 22.
     */
    public void loadSendSpies(final int playerId, String userName, final int holdingType, final int holdingId, final int
            x, final int y) {
        final Bundle bundle = new Bundle();
        bundle.putInt("holdingType", holdingType);
        bundle.putString("userName", userName);
        bundle.putBoolean("attack_from_global_map", true);
        SendSpiesAsyncService sendSpiesAsyncService = AsyncServiceFactory.createAsyncService(
                SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The response type picks the view: an EspionageCastleEntity opens
                            // SendSpiesCastleView, and anything else is cast to ISendSpies for
                            // SendSpiesView. A result of neither type throws a ClassCastException
                            // here.
                            if (result instanceof EspionageCastleEntity) {
                                EspionageCastleEntity model = (EspionageCastleEntity) result;
                                ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<>(
                                        SendSpiesCastleView.class, model, bundle);
                                callback.onResult(viewAndModel);
                            } else {
                                ISendSpies model = (ISendSpies) result;
                                ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<>(SendSpiesView.class, model,
                                        bundle);
                                callback.onResult(viewAndModel);
                            }
                        }
                    }
                });
        // Traced by holdingType: 1 or 2 calls loadSendSpies(playerId) and ignores holdingId and
        // the coordinates. 21 calls the rally-point variant and 7 the NPC variant, each with
        // holdingId, x and y. 8 calls the barbarian-camp variant with holdingId only, and 22 the
        // castle variant. Any other value, for example 3, calls loadSendSpies(playerId,
        // holdingId).
        switch (holdingType) {
            case 1:
            case 2:
                sendSpiesAsyncService.loadSendSpies(playerId);
                break;
            case 21:
                sendSpiesAsyncService.loadSendSpiesRallyPoint(holdingId, x, y);
                break;
            case 7:
                sendSpiesAsyncService.loadSendSpiesNPC(holdingId, x, y);
                break;
            case 8:
                sendSpiesAsyncService.loadSendSpiesBarbarianCamp(holdingId);
                break;
            case 22:
                sendSpiesAsyncService.loadSendSpiesCastle(holdingId, x, y);
                break;
            default:
                sendSpiesAsyncService.loadSendSpies(playerId, holdingId);
                break;
        }
    }

    /**
     * The bundle must hold missionId. The same bundle is returned with the model, so
     * MissionDetailsView gets back the parameters it was given.
     */
    public void reloadMissionDetails(final Bundle bundle) {
        MissionsPersonalService missionsPersonalService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // The response must be a MissionDetailsEntity, or this cast throws inside the
                    // callback.
                    MissionDetailsEntity entity = (MissionDetailsEntity) result;
                    ViewAndModel<MissionDetailsEntity> model = new ViewAndModel<>(MissionDetailsView.class,
                            entity, bundle);
                    callback.onResult(model);
                }
            }
        });

        // The check runs after the service is created but before any request. A null bundle or a
        // missing missionId throws IllegalArgumentException straight to the caller, and nothing is
        // requested.
        if (bundle != null && bundle.containsKey("missionId")) {
            int missionId = bundle.getInt("missionId");
            missionsPersonalService.loadMissionDetails(missionId);
        } else {
            throw new IllegalArgumentException("Missing param");
        }
    }

    /**
     * Same flow as reloadMissionDetails, except that userId comes as a separate argument and goes
     * to loadAllyMissionDetails; it is not read from or written to the bundle.
     */
    public void reloadAllyMissionDetails(final Bundle bundle, int userId) {
        MissionsPersonalService missionsPersonalService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    MissionDetailsEntity entity = (MissionDetailsEntity) result;
                    ViewAndModel<MissionDetailsEntity> model = new ViewAndModel<>(MissionDetailsView.class,
                            entity, bundle);
                    callback.onResult(model);
                }
            }
        });

        if (bundle != null && bundle.containsKey("missionId")) {
            int missionId = bundle.getInt("missionId");
            missionsPersonalService.loadAllyMissionDetails(userId, missionId);
        } else {
            throw new IllegalArgumentException("Missing param");
        }
    }

    /**
     * simulatorId is sent as an attack id. The result is passed to SimulatorTabHostView without a
     * cast or bundle.
     */
    public void loadSimulator(int simulatorId) {
        SimulatorAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                SimulatorAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> model = new ViewAndModel<>(SimulatorTabHostView.class,
                                    result);
                            callback.onResult(model);
                        }
                    }
                });
        asyncService.loadSimulatorWithAttackId(simulatorId);
    }
}
