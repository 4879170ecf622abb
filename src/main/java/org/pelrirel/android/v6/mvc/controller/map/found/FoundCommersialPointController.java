/*
 * Sends the command to found a commercial point at map cell x, y through FoundOptionsService, in
 * two forms: with a modifier or without one. Both forms handle the reply the same way. An error or
 * step-back message returns the user to GlobalMapView with x and y in a new Bundle. Success chains
 * into openMyMissionsView, which loads personal missions and shows them in MissionsTabHostView.
 * Each call builds its own callback first, because the callback is bound when the service is
 * created.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class FoundCommersialPointController extends AbstractController {

    /**
     * Form that sends modifierId together with the terrain and special resource ids; x and y are
     * final so that the callback can read them.
     */
    public void foundCommersialPointWithModifier(final int x, final int y, int modifierId, int terrainId, int specialResourceId, final Bundle params) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    MessageEntity model = (MessageEntity) result;
                    // An error or a step-back message in the reply both lead back to the map
                    // rather than on to the missions list.
                    if (AbstractView.hasError(model) || AbstractView.hasStepBackMessage(model)) {
                        // A new Bundle rather than the params argument: for x=5, y=9 the map view
                        // receives only "x"=5 and "y"=9.
                        Bundle params = new Bundle();
                        params.putInt("x", x);
                        params.putInt("y", y);
                        ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                                GlobalMapView.class, model, params);
                        callback.onResult(viewAndModelObject);
                    } else {
                        // Success sends no view for the command reply; the missions load that
                        // starts here produces the next result.
                        openMyMissionsView();
                    }
                }
            }
        };

        FoundOptionsService asyncService = AsyncServiceFactory.getFoundOptionsService(abstractAsyncServiceCallback);
        asyncService.foundCommercialPoint(x, y, modifierId, terrainId, specialResourceId);
    }

    /**
     * Same flow as the modifier form, but it calls foundCommercialPointNoModifier, so no modifier
     * id is sent.
     */
    public void foundCommersialPointNoModifier(final int x, final int y, int terrainId, int specialResourceId, final Bundle params) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    MessageEntity model = (MessageEntity) result;
                    // Same failure test and map fallback as in the modifier form.
                    if (AbstractView.hasError(model) || AbstractView.hasStepBackMessage(model)) {
                        Bundle params = new Bundle();
                        params.putInt("x", x);
                        params.putInt("y", y);
                        ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                                GlobalMapView.class, model, params);
                        callback.onResult(viewAndModelObject);
                    } else {
                        // On success both forms end in the same missions load.
                        openMyMissionsView();
                    }
                }
            }
        };

        FoundOptionsService asyncService = AsyncServiceFactory.getFoundOptionsService(abstractAsyncServiceCallback);
        asyncService.foundCommercialPointNoModifier(x, y, terrainId, specialResourceId);
    }

    /**
     * Loads personal missions and shows them in MissionsTabHostView, with "hasAlliance" read from
     * the app when the reply arrives.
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
