/*
 * Handles the actions on the transport-resources screen for one holding. sendMission passes the
 * holding id and resources to a new TransportResourcesAsyncService and gives the result, with the
 * caller's params, to the inherited updateListener. openMissions loads personal or alliance
 * missions and opens MissionsTabHostView on the requested tab, taking the alliance flag from the
 * loaded entity.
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
import org.pelrirel.android.v6.mvc.service.depotstation.TransportResourcesAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class TransportResourcesController extends AbstractController {

    /**
     * params is not sent to the service; it comes back unchanged with the result in
     * updateReceived.
     */
    public void sendMission(final int holdingId, final DepotStationTransportEntity.HoldingsItem.Resources resources,
            final Bundle params) {
        AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                TransportResourcesController.this.updateListener.updateReceived(entity, params);
            }
        };
        TransportResourcesAsyncService service = AsyncServiceFactory.createAsyncService(
                TransportResourcesAsyncService.class, serviceCallback);
        service.sendMission(holdingId, resources);
    }

    /**
     * Only MissionsTabHostController.PERSONAL_TAB and ALLIANCE_TAB start a request; any other
     * value does nothing. Both paths use MissionsPersonalService with identical result handling
     * and differ only in the load call.
     */
    public void openMissions(final int missionTab) {
        if(missionTab == MissionsTabHostController.PERSONAL_TAB) {
            AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new AbstractAsyncServiceCallback(callback) {
                        @Override
                        public <E extends Serializable> void onServiceResult(E entity) {
                            // Without the inherited callback, the loaded missions are discarded.
                            if (callback != null) {
                                // The alliance flag defaults to true and is replaced only when the
                                // result is a MissionsPersonalEntity, so a result of any other
                                // type opens the tab host with hasAlliance set to true.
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
            AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new AbstractAsyncServiceCallback(callback) {
                        @Override
                        public <E extends Serializable> void onServiceResult(E entity) {
                            if (callback != null) {
                                // Same default as the personal branch: a result that is not a
                                // MissionsPersonalEntity yields hasAlliance true.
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

}
