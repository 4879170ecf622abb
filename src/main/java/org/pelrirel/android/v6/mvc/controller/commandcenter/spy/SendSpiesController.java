/*
 * Controller behind the send-spies flow: paging between target holdings, dispatching spies to
 * players, NPCs, barbarian camps and rally points, opening espionage screens, and loading spy
 * reports and mass-espionage results. Every method creates a new service through
 * AsyncServiceFactory with an anonymous callback and fires one request, and the reply arrives
 * later on that callback. Results that replace the screen are wrapped in a ViewAndModel naming the
 * target view and go to the inherited callback. Results of send or infiltrate actions go to
 * updateListener with a Bundle of flags. Caller bundles are captured by the callbacks, and
 * loadSpyReport writes into them.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyConstants;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportTabHostView;
import org.pelrirel.android.v6.util.ViewConstants;

public class SendSpiesController extends AbstractController {
    /**
     * Paging hook from the base controller; params must hold holdingType to pick the branch, and
     * getService also hands the same params back to the view.
     */
    @Override
    public void nextProvince(Bundle params) {
        // The service is built before the switch so all four branches share the one callback that
        // carries params back to SendSpiesView.
        SendSpiesAsyncService service = getService(params);

        int holdingType = params.getInt("holdingType");
        // HoldingType 7 and 8 both page through NPCs, 21 through rally points and 22 through
        // castles. Any other value, including a missing key that Bundle.getInt reads as 0, falls
        // back to provinces.
        switch (holdingType) {
            case 7:
            case 8:
                service.loadNextNPC();
                break;
            case 21:
                service.loadNextRallyPoint();
                break;
            case 22:
                service.loadNextCastle();
                break;
            default:
                service.loadNextProvince();
                break;
        }
    }

    @Override
    public void previousProvince(Bundle params) {
        SendSpiesAsyncService service = getService(params);

        int holdingType = params.getInt("holdingType");
        // Same mapping as nextProvince, and every branch passes the literal "prev" as its
        // argument.
        switch (holdingType) {
            case 7:
            case 8:
                service.loadPreviousNPC("prev");
                break;
            case 21:
                service.loadPreviousRallyPoint("prev");
                break;
            case 22:
                service.loadPreviousCastle("prev");
                break;
            default:
                service.loadPreviousProvince("prev");
                break;
        }
    }

    /**
     * @param params with holdingType
     * @return Returns the service with callback method
     */
    private SendSpiesAsyncService getService(final Bundle params) {
        // The callback keeps the caller's params and attaches them to the SendSpiesView model, so
        // keys the caller set, such as holdingType, reach the view together with the next or
        // previous holding.
        return AsyncServiceFactory.createAsyncService(
                SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The result is cast to ISendSpies without a check, so a reply of
                            // another type throws ClassCastException here.
                            ISendSpies spies = (ISendSpies) result;
                            ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<>(SendSpiesView.class, spies, params);

                            callback.onResult(viewAndModel);
                        }
                    }
                });
    }

    public void sendSpies(int userId, SendSpiesAsyncService.Holding[] spies) {
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(
                SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The guard checks callback, but the result is handed to updateListener
                        // together with openEspionage set to true.
                        if (callback != null) {
                            Bundle params = new Bundle();
                            params.putBoolean("openEspionage", true);
                            updateListener.updateReceived(result, params);
                        }
                    }
                });
        // The Holding array is passed through as given, with no copy or validation in this method.
        service.sendSpiesProvince(userId, spies);
    }

    public void sendSpiesNPC(int npcHoldingId, int spies) {
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(
                SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Same delivery as sendSpies; only the service call and its arguments
                        // differ.
                        if (callback != null) {
                            Bundle params = new Bundle();
                            params.putBoolean("openEspionage", true);
                            updateListener.updateReceived(result, params);
                        }
                    }
                });
        service.sendSpiesNPC(npcHoldingId, spies);
    }

    public void sendSpiesBarbarianCamp(int nomadCampHoldingId, int attackers) {
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(
                SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Same delivery as sendSpies: updateListener receives the result with
                        // openEspionage true.
                        if (callback != null) {
                            Bundle params = new Bundle();
                            params.putBoolean("openEspionage", true);
                            updateListener.updateReceived(result, params);
                        }
                    }
                });
        service.sendSpiesBarbarianCamp(nomadCampHoldingId, attackers);
    }

    public void sendSpiesRallyPoint(int rallyId, int holdingId, int numberOfUnits, int holdingType) {
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(
                SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle params = new Bundle();
                            params.putBoolean("openEspionage", true);
                            updateListener.updateReceived(result, params);
                        }
                    }
                });
        // This uses the Holdings type, not the Holding type accepted by sendSpies. holdingId and
        // numberOfUnits become its only element.
        SendSpiesAsyncService.Holdings[] holding = new SendSpiesAsyncService.Holdings[1];
        holding[0] = new SendSpiesAsyncService.Holdings(holdingId, numberOfUnits);
        // A single holding is always sent, and ESPIONAGE_SEND_SPIES_RALLY_POINT_OBJECT is passed in
        // place of the holdingType argument, which is not used here.
        service.sendSpiesAllianceRallyPoint(rallyId, ViewConstants.ESPIONAGE_SEND_SPIES_RALLY_POINT_OBJECT, holding);
    }

    public void openEspionagePlayer(int userId, int holdingType) {
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle params = new Bundle();
                            // EspionageView gets a number with each loaded entity: espHoldType 2
                            // for player and nomad camp, 1 for alliance and 3 for NPC.
                            params.putInt("espHoldType", 2);

                            ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<>(EspionageView.class,
                                    (IEspionageEntity) result, params);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        // Only userId reaches the service, and the reply is cast to IEspionageEntity for the view.
        service.loadEspionagePlayer(userId);

    }

    public void openEspionageNomadCamp(int userId, int holdingType) {
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle params = new Bundle();
                            params.putInt("espHoldType", 2);
                            // Of the four open methods, only the nomad camp adds
                            // from_SendSpiesView; otherwise it shares espHoldType 2 with the
                            // player case.
                            params.putBoolean("from_SendSpiesView", true);

                            ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<>(EspionageView.class,
                                    (IEspionageEntity) result, params);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.loadEspionageNomadCamp(userId);

    }

    public void openEspionageAlliance(int allianceId, int holdingType) {
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle params = new Bundle();
                            // Alliance results are tagged with espHoldType 1.
                            params.putInt("espHoldType", 1);

                            ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<>(EspionageView.class,
                                    (IEspionageEntity) result, params);

                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.loadEspionageAlliance(allianceId);
    }

    public void openEspionageNPC(int npcId, int holdingType) {
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle params = new Bundle();
                            // NPC results are tagged with espHoldType 3.
                            params.putInt("espHoldType", 3);

                            ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<>(EspionageView.class,
                                    (IEspionageEntity) result, params);

                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.loadEspionageNPC(npcId);
    }

    public void infiltrateSpies(int spyMissions, final Bundle params) {
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Unlike the send methods, this guard checks updateListener itself. The
                        // caller's own params are returned unchanged with the result.
                        if (updateListener != null) {
                            updateListener.updateReceived(result, params);
                        }
                    }
                });
        service.infiltrateSpies(spyMissions);
    }

    /**
     * The four public load methods differ only in the SpyConstants type they pass to
     * loadSpyReport.
     */
    public void loadUserReport(int spyMissionId, boolean isLastReport, Bundle params) {
        loadSpyReport(spyMissionId, isLastReport, SpyConstants.SPY_PLAYER, params);
    }

    public void loadRallyPointReport(int spyMissionId, boolean isLastReport, Bundle params) {
        loadSpyReport(spyMissionId, isLastReport, SpyConstants.SPY_ALLIANCE_HOLDING, params);
    }

    public void loadNPCReport(int spyMissionId, boolean isLastReport, Bundle params) {
        loadSpyReport(spyMissionId, isLastReport, SpyConstants.SPY_NPC, params);
    }

    public void loadNomadCampLastReport(int spyMissionId, boolean isLastReport, Bundle params) {
        loadSpyReport(spyMissionId, isLastReport, SpyConstants.SPY_NOMAD_CAMP, params);
    }

    /**
     * Example: loadNPCReport(42, true, null) builds a new Bundle with spy_mission_id 42,
     * is_last_report true and spy_report_type SPY_NPC, then calls spyReportNPC(42, true).
     */
    private void loadSpyReport(int spyMissionId, boolean isLastReport, int spyReportType, final Bundle params) {
        // A non-null params is reused, so the keys below are written into the caller's own Bundle;
        // a null params gets a fresh one.
        final Bundle bundle = params != null ? params : new Bundle();
        bundle.putInt("spy_mission_id", spyMissionId);
        bundle.putBoolean("is_last_report", isLastReport);
        // These three keys are set before the request is sent, so they are present when the
        // callback later adds has_general.
        bundle.putInt("spy_report_type", spyReportType);

        SpyReportAsyncService service = AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            SpyReportEntity entity = (SpyReportEntity) result;
                            // has_general is written only for a non-null entity, and it is true
                            // only when the report has a holding whose general is available. With
                            // a null result the key is absent and a model wrapping null is still
                            // delivered.
                            if (entity != null) {
                                if (entity.getHolding() != null && entity.getHolding().getIsGeneralAvailable()) {
                                    bundle.putBoolean("has_general", true);
                                } else {
                                    bundle.putBoolean("has_general", false);
                                }
                            }
                            // bundle is the object filled above, so the view sees mission id,
                            // last-report flag, report type and has_general together.
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(SpyReportTabHostView.class, result, bundle);
                            callback.onResult(viewAndModel);
                        }
                    }
                });

        // 1 = player, 2 = rally point, 4 = NPC, 5 = nomad camp
        if (spyReportType == SpyConstants.SPY_ALLIANCE_HOLDING) {
            // A spyReportType other than the four constants issues no request, so the callback
            // never runs.
            service.spyRallyPoint(spyMissionId, isLastReport);
        } else if (spyReportType == SpyConstants.SPY_PLAYER) {
            service.loadSpyReport(spyMissionId, isLastReport);
        } else if (spyReportType == SpyConstants.SPY_NPC) {
            service.spyReportNPC(spyMissionId, isLastReport);
        } else if (spyReportType == SpyConstants.SPY_NOMAD_CAMP) {
            service.loadSpyReportNomadCamp(spyMissionId, isLastReport);
        }
    }
    /**
     * Both lastReport methods pass true as the second argument, where infiltrateUser and
     * infiltrateAlliance pass false. The caller's bundle is attached to the resulting
     * mass-espionage model.
     */
    public void lastReportPlayerAll(int userId, final Bundle bundle) {
        EspionageAsyncService service = getPlayerSpyService(bundle);
        service.spyPlayer(userId, true);
    }


    public void lastReportAllianceAll(int alianceId, final Bundle bundle) {
        EspionageAsyncService service = getAllianceSpyService(bundle);
        // Alliance counterpart of lastReportPlayerAll, routed through getAllianceSpyService.
        service.spyAlliance(alianceId, true);
    }
    /**
     * The two builders differ only in entity and view: player results become
     * MassEspionagePlayerView models and alliance results MassEspionageAllianceView models, both
     * carrying the given bundle.
     */
    private EspionageAsyncService getPlayerSpyService(final Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            MassEspionagePlayerEntity entity = (MassEspionagePlayerEntity) result;
                            ViewAndModel<MassEspionagePlayerEntity> viewAndModel = new ViewAndModel<>(
                                    MassEspionagePlayerView.class, entity, bundle);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
    }

    private EspionageAsyncService getAllianceSpyService(final Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            MassEspionageAllianceEntity entity = (MassEspionageAllianceEntity) result;
                            ViewAndModel<MassEspionageAllianceEntity> viewAndModel = new ViewAndModel<>(
                                    MassEspionageAllianceView.class, entity, bundle);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
    }

    /**
     * Same request as lastReportPlayerAll but with false and no bundle, so the model is built
     * without params.
     */
    public void infiltrateUser(int userId) {
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<MassEspionagePlayerEntity> viewAndModel = new ViewAndModel<>(
                                    MassEspionagePlayerView.class, (MassEspionagePlayerEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.spyPlayer(userId, false);
    }

    /**
     * Same request as lastReportAllianceAll but with false and no bundle, so the alliance view
     * receives no extra keys.
     */
    public void infiltrateAlliance(int allianceId) {
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<MassEspionageAllianceEntity> viewAndModel = new ViewAndModel<>(
                                    MassEspionageAllianceView.class, (MassEspionageAllianceEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.spyAlliance(allianceId, false);
    }
}
