/*
 * Loads what is needed to found a military point at map cell x, y, and then sends the found
 * command, both through FoundOptionsService. The info step always shows FoundMilitaryPointView
 * with the caller's params. The found step checks the reply: an error or step-back message returns
 * to GlobalMapView with only x and y, and success chains into loading personal missions for
 * MissionsTabHostView. Each call creates the service bound to its own callback, so the replies of
 * the two steps stay separate.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.found.militarypoint.FoundMilitaryPointView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class FoundMilitaryPointController extends AbstractController {

    /**
     * The reply is shown in FoundMilitaryPointView with the caller's params unchanged, and no
     * error check is made at this step.
     */
    public void loadFoundMillitaryPoint(int x, int y, final Bundle params) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    FoundMilitaryPointEntity model = (FoundMilitaryPointEntity) result;
                    ViewAndModel<FoundMilitaryPointEntity> viewAndModelObject = new ViewAndModel<FoundMilitaryPointEntity>(
                            FoundMilitaryPointView.class, model, params);
                    callback.onResult(viewAndModelObject);
                }
            }
        };

        FoundOptionsService asyncService = AsyncServiceFactory.getFoundOptionsService(abstractAsyncServiceCallback);
        asyncService.loadFoundMilitaryPointInfo(x, y);

    }

    /**
     * Sends terrainId with the coordinates. x and y are final because the fallback Bundle is built
     * inside the callback.
     */
    public void foundMillitaryPoint(final int x, final int y, int terrainId, final Bundle params) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    MessageEntity model = (MessageEntity) result;
                    // Either an error or a step-back message in the reply returns the user to the
                    // map.
                    if (AbstractView.hasError(model) || AbstractView.hasStepBackMessage(model)) {
                        // Shadows the params argument: for x=3, y=7 the map view gets only "x"=3
                        // and "y"=7.
                        Bundle params = new Bundle();
                        params.putInt("x", x);
                        params.putInt("y", y);
                        ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                                GlobalMapView.class, model, params);
                        callback.onResult(viewAndModelObject);
                    } else {
                        // On success the found reply itself is not shown; the missions list is the
                        // next result the callback receives.
                        openMyMissionsView();
                    }
                }
            }
        };

        FoundOptionsService asyncService = AsyncServiceFactory.getFoundOptionsService(abstractAsyncServiceCallback);
        asyncService.foundMilitaryPoint(x, y, terrainId);
    }

    /**
     * Loads personal missions for MissionsTabHostView. The "hasAlliance" flag is read from the app
     * when the reply arrives, not when the request is sent.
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
