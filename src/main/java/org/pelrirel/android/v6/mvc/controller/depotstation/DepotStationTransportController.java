/*
 * Handles actions on the depot station transport screen. sendMission reports its result, with the
 * caller's params, to the inherited updateListener. openMissions opens the mission tab host on the
 * personal or alliance tab. openTransportResources opens a holding's resource view without any
 * request. nextProvince and previousProvince reload the depot screen through openDepotStation,
 * whose callback decides whether gold transfer is offered. Each request uses a new service
 * instance.
 */
package org.pelrirel.android.v6.mvc.controller.depotstation;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabHostController;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationTransportAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationTabHostView;
import org.pelrirel.android.v6.mvc.view.depotstation.TransportResourcesView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class DepotStationTransportController extends AbstractController {
    /**
     * Only the type string goes to the service; params is handed back unchanged to
     * updateListener.updateReceived together with the result.
     */
    public void sendMission(String type, final Bundle params) {
        AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                DepotStationTransportController.this.updateListener.updateReceived(entity, params);
            }
        };
        DepotStationTransportAsyncService service = AsyncServiceFactory.createAsyncService(
                DepotStationTransportAsyncService.class, serviceCallback);
        service.sendMission(type);
    }

    /**
     * Both branches use MissionsPersonalService with the same result handling and differ only in
     * loadPersonalMissions versus loadAllianceMissions. A missionTab matching neither tab constant
     * loads nothing.
     */
    public void openMissions(final int missionTab) {
        if(missionTab == MissionsTabHostController.PERSONAL_TAB) {
            AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // Defaults to true, so a result that is not a MissionsPersonalEntity
                            // opens the tab host with hasAlliance true.
                            boolean isInAlliance = true;
                            if (entity instanceof MissionsPersonalEntity) {
                                MissionsPersonalEntity personalEntity = (MissionsPersonalEntity) entity;
                                isInAlliance = personalEntity.getIsInAlliance();
                            }
                            Bundle params = new Bundle();
                            params.putBoolean("hasAlliance", isInAlliance);
                            params.putInt("arg_selected_tab", missionTab);
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    MissionsTabHostView.class, entity, params);
                            callback.onResult(viewAndModel);
                        }
                    }
                })
                .loadPersonalMissions();
        } else if(missionTab == MissionsTabHostController.ALLIANCE_TAB) {
            // This branch repeats the personal branch's handling exactly; a change to one should
            // be mirrored in the other.
            AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new AbstractAsyncServiceCallback(callback) {
                        @Override
                        public <E extends Serializable> void onServiceResult(E entity) {
                            if (callback != null) {
                                boolean isInAlliance = true;
                                if (entity instanceof MissionsPersonalEntity) {
                                    MissionsPersonalEntity personalEntity = (MissionsPersonalEntity) entity;
                                    isInAlliance = personalEntity.getIsInAlliance();
                                }
                                Bundle params = new Bundle();
                                params.putBoolean("hasAlliance", isInAlliance);
                                params.putInt("arg_selected_tab", missionTab);
                                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                        MissionsTabHostView.class, entity, params);
                                callback.onResult(viewAndModel);
                            }
                        }
                    }).loadAllianceMissions();
        }
    }

    /**
     * No service call is made: the holding is wrapped directly for TransportResourcesView and
     * handed to the callback.
     */
    public void openTransportResources(DepotStationTransportEntity.HoldingsItem holding) {
        ViewAndModel<DepotStationTransportEntity.HoldingsItem> viewAndModel = new ViewAndModel<
                    DepotStationTransportEntity.HoldingsItem>(TransportResourcesView.class,
                holding);
        callback.onResult(viewAndModel);
    }

    /**
     * Both province moves share openDepotStation's callback. This one calls loadNext, and
     * previousProvince calls loadPrevious with the literal "prev".
     */
    @Override
    public void nextProvince(Bundle params) {
        DepotStationTransportAsyncService service = openDepotStation();
        service.loadNext();
    }

    @Override
    public void previousProvince(Bundle params) {
        openDepotStation().loadPrevious("prev");
    }

    /**
     * Returns the service without starting a load; the caller picks the load method.
     */
    public DepotStationTransportAsyncService openDepotStation() {
        return AsyncServiceFactory.createAsyncService(DepotStationTransportAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        Bundle params = new Bundle();
                        if (result instanceof DepotStationTransportEntity) {
                            DepotStationTransportEntity model = (DepotStationTransportEntity) result;
                            // Gold transfer is offered only when the province is the capital and
                            // the player is in an alliance, so capital true with alliance false
                            // gives false. If the result is not a DepotStationTransportEntity, the
                            // bundle stays empty and HAS_GOLD_TRANSFER is absent.
                            boolean hasGoldTransfer = model.getIsFromCapital() && model.getIsInAlliance();
                            params.putBoolean(DepotStationTabHostView.HAS_GOLD_TRANSFER, hasGoldTransfer);
                        }
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                DepotStationTabHostView.class, result, params);
                        callback.onResult(viewAndModel);
                    }
                });
    }
}
