/*
 * Drives the steps of founding a colony at map cell x, y. The steps run in order: load terrains,
 * load bonuses for the chosen terrain, load a resume for the chosen terrain and modifier, and
 * finally send the found command. Each step gets a FoundColonyService from AsyncServiceFactory
 * bound to its own anonymous callback, and passes the reply on to the inherited callback wrapped
 * with the view for the next step. The resume and found steps check the reply for an error or a
 * step-back message and fall back to GlobalMapView. A successful found command chains into loading
 * personal missions.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundColonyService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyChooseTerrainBonusView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyChooseTerrainView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyResumeView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class FoundColonyController extends AbstractController {

    /**
     * params is passed to the terrain choice view unchanged, so whatever the caller put there
     * reaches the next screen.
     */
    public void loadColonyTerrains(int x, int y, final Bundle params) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    FoundTerrainsEntity model = (FoundTerrainsEntity) result;
                    ViewAndModel<FoundTerrainsEntity> viewAndModelObject = new ViewAndModel<FoundTerrainsEntity>(
                            FoundColonyChooseTerrainView.class, model, params);
                    callback.onResult(viewAndModelObject);
                }
            }
        };

        // Every step gets its service through getFoundLoadService, bound to that step's own
        // callback.
        FoundColonyService asyncService = AsyncServiceFactory.getFoundLoadService(abstractAsyncServiceCallback);
        asyncService.loadFoundColonyTerrains(x, y);

    }

    /**
     * terrainId is the terrain picked on the previous screen. Bonuses are loaded for it at x, y
     * and shown in the bonus choice view, again with the caller's params.
     */
    public void loadColonyTerrainBonuses(int x, int y, int terrainId, final Bundle params) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    FoundModifiersEntity model = (FoundModifiersEntity) result;
                    ViewAndModel<FoundModifiersEntity> viewAndModelObject = new ViewAndModel<FoundModifiersEntity>(
                            FoundColonyChooseTerrainBonusView.class, model, params);
                    callback.onResult(viewAndModelObject);
                }
            }
        };

        FoundColonyService asyncService = AsyncServiceFactory.getFoundLoadService(abstractAsyncServiceCallback);
        asyncService.loadTerrainsBonuses(x, y, terrainId);

    }

    /**
     * x and y are final because the callback reads them to build the map fallback after the reply
     * arrives.
     */
    public void loadColonyFoundResume(final int x, final int y, int modifierId, int terrainId, final Bundle params) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // Either an error or a step-back message sends the user back to the map
                    // instead of forward to the resume view.
                    if (AbstractView.hasError((FoundColonyEntity) result) ||
                            AbstractView.hasStepBackMessage((FoundColonyEntity) result)) {
                        // This local Bundle shadows the params argument, so the map view gets only
                        // the coordinates and not the caller's params. For x=12, y=40 it holds
                        // just "x"=12 and "y"=40.
                        Bundle params = new Bundle();
                        params.putInt("x", x);
                        params.putInt("y", y);
                        ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                                GlobalMapView.class, (FoundColonyEntity) result, params);
                        callback.onResult(viewAndModelObject);
                    } else {
                        // On success the resume view gets the caller's original params, which
                        // carry forward whatever the earlier screens put there.
                        FoundColonyEntity model = (FoundColonyEntity) result;
                        ViewAndModel<FoundColonyEntity> viewAndModelObject = new ViewAndModel<FoundColonyEntity>(
                                FoundColonyResumeView.class, model, params);
                        callback.onResult(viewAndModelObject);
                    }
                }
            }
        };

        FoundColonyService asyncService = AsyncServiceFactory.getFoundLoadService(abstractAsyncServiceCallback);
        asyncService.loadFoundColonyResume(x, y, modifierId, terrainId);

    }

    /**
     * specialResourcesId is sent only with the command. The reply is read as a MessageEntity, not
     * as a colony entity.
     */
    public void foundColony(final int x, final int y, int modifierId, int terrainId, int specialResourcesId, final Bundle params) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    MessageEntity model = (MessageEntity) result;
                    // Same fallback as in loadColonyFoundResume: a failure returns to the map with
                    // a fresh Bundle holding only x and y.
                    if (AbstractView.hasError(model) || AbstractView.hasStepBackMessage(model)) {
                        Bundle params = new Bundle();
                        params.putInt("x", x);
                        params.putInt("y", y);
                        ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                                GlobalMapView.class, model, params);
                        callback.onResult(viewAndModelObject);
                    } else {
                        // On success no view is sent for the found reply itself; the next result
                        // the callback receives is the missions list.
                        openMyMissionsView();
                    }
                }
            }
        };

        FoundColonyService asyncService = AsyncServiceFactory.getFoundLoadService(abstractAsyncServiceCallback);
        asyncService.foundColonyCommand(x, y, modifierId, terrainId, specialResourcesId);

    }

    /**
     * Loads the player's personal missions and shows them in MissionsTabHostView. The
     * "hasAlliance" flag is read from the app when the reply arrives. This is the landing screen
     * after a successful found command.
     */
    public void openMyMissionsView() {
        AbstractAsyncServiceCallback asyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    boolean isInAlliance = PelriRelV6App.getHasAlliance();
                    Bundle params = new Bundle();
                    params.putBoolean("hasAlliance", isInAlliance);
                    ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                            MissionsTabHostView.class, result, params);
                    callback.onResult(viewAndModelObject);
                }
            }
        };

        MissionsPersonalService service = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        asyncServiceCallback);
        service.loadPersonalMissions();
    }
}
