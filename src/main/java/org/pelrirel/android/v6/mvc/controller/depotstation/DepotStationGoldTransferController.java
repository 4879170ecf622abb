/*
 * Runs gold transfers from the depot station. sendGold and selectAlly each build a new
 * DepotStationGoldTransferAsyncService. selectAlly always shows its result in
 * DepotStationTabHostView, while sendGold does so only when the result carries an error and
 * otherwise moves on to openMissions. openMissions loads personal missions and opens
 * MissionsTabHostView on the personal tab. Every callback here does nothing when the inherited
 * callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.depotstation;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabHostController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationGoldTransferAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationTabHostView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class DepotStationGoldTransferController extends AbstractController {

    /**
     * Success is decided by AbstractView.hasError on the result cast to BaseEntity. A successful
     * transfer leaves the depot screen and starts a second request, for personal missions.
     */
    public void sendGold(int userId, int goldAmount) {
        DepotStationGoldTransferAsyncService service = AsyncServiceFactory.createAsyncService(
                DepotStationGoldTransferAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            boolean error = AbstractView.hasError((BaseEntity) entity);
                            if (!error) {
                                openMissions();
                            } else {
                                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                        DepotStationTabHostView.class, entity);
                                callback.onResult(viewAndModel);
                            }
                        }
                    }
                });
        service.sendGold(userId, goldAmount);
    }

    /**
     * Passes the user and amount to the service's selectAlly call. Its result, error or not, is
     * shown in DepotStationTabHostView through getService's callback.
     */
    public void selectAlly(int userId, int goldAmount) {
        DepotStationGoldTransferAsyncService service = getService();
        service.selectAlly(userId, goldAmount);
    }

    /**
     * Creates a fresh service whose callback wraps any result, with no params bundle, for
     * DepotStationTabHostView.
     */
    private DepotStationGoldTransferAsyncService getService() {
        return AsyncServiceFactory.createAsyncService(
                DepotStationGoldTransferAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    DepotStationTabHostView.class, entity);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
    }

    /**
     * The alliance flag comes from PelriRelV6App.getHasAlliance() rather than from the loaded
     * entity. The selected tab is fixed to MissionsTabHostController.PERSONAL_TAB.
     */
    public void openMissions() {
        AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            boolean isInAlliance = PelriRelV6App.getHasAlliance();
                            Bundle params = new Bundle();
                            params.putBoolean("hasAlliance", isInAlliance);
                            params.putInt("arg_selected_tab", MissionsTabHostController.PERSONAL_TAB);
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    MissionsTabHostView.class, entity, params);
                            callback.onResult(viewAndModel);
                        }
                    }
                }).loadPersonalMissions();
    }
}
