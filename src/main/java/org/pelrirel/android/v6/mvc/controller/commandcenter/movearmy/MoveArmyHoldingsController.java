/*
 * Runs the move-army holdings flow. assemble sends the selected holdings to the holdings service.
 * If that result has an error, it reopens the move-army tab host on tab 1. Otherwise it starts a
 * second request for personal missions and opens the missions tab host with the first result
 * attached. Province paging goes through getService instead, whose callback always reopens the
 * move-army tab host on tab 1. Every callback checks the inherited callback field for null before
 * building a result.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyHoldingsAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabHostView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class MoveArmyHoldingsController extends AbstractController {
    /**
     * Two requests may run here, one after the other: the missions request is created and started
     * only inside the holdings callback, and only when the holdings result carries no error.
     */
    public void assemble(final MoveArmyHoldingsView.SelectedHolding[] holdings) {
        MoveArmyHoldingsAsyncService asynchService = AsyncServiceFactory.createAsyncService(
                MoveArmyHoldingsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            MoveArmyHoldingsEntity model = (MoveArmyHoldingsEntity) entity;
                            // On error the holdings entity itself becomes the model of
                            // MoveArmyTabHostView, with "arg_selected_tab" set to 1 so the host
                            // reopens on the holdings tab.
                            if (AbstractView.hasError(model)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("arg_selected_tab", 1);
                                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MoveArmyTabHostView.class,
                                        entity, bundle);
                                callback.onResult(viewAndModel);
                            } else {
                                // On success the screen switches to missions: the missions entity
                                // becomes the model, and the holdings entity from the outer
                                // callback travels along as "serverMessage" in the bundle.
                                MissionsPersonalService asynService = AsyncServiceFactory.createAsyncService(
                                        MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
                                            @Override
                                            public <M extends Serializable> void onServiceResult(M model) {
                                                if (callback != null) {
                                                    MissionsPersonalEntity personalEntity = (MissionsPersonalEntity) model;
                                                    // The alliance flag from the missions result is
                                                    // copied into the bundle as "hasAlliance" for the
                                                    // missions tab host.
                                                    boolean hasAlliance = personalEntity.getIsInAlliance();

                                                    Bundle bundle = new Bundle();
                                                    bundle.putBoolean("hasAlliance", hasAlliance);
                                                    bundle.putSerializable("serverMessage", entity);
                                                    // A string marker rather than a boolean; whatever
                                                    // reads "fromMoveArmy" must expect the value "yes".
                                                    bundle.putString("fromMoveArmy", "yes");
                                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                                            MissionsTabHostView.class, model, bundle);
                                                    callback.onResult(viewAndModel);
                                                }
                                            }
                                        });

                                // Started after its callback is wired, so its result can only be
                                // routed through the block above.
                                asynService.loadPersonalMissions();
                            }

                        }
                    }
                });
        // The request fires only after the callback chain above is built; all results come back
        // asynchronously through it.
        asynchService.assembleHolding(holdings);
    }

    @Override
    public void nextProvince(Bundle args) {
        // A new service with a new callback is built for every page request, so nothing is shared
        // between presses.
        MoveArmyHoldingsAsyncService service = getService();
        service.loadNext();
    }

    @Override
    public void previousProvince(Bundle args) {
        // Same route as nextProvince, but calls loadPrevious with the literal "prev".
        MoveArmyHoldingsAsyncService service = getService();
        service.loadPrevious("prev");
    }

    /**
     * Shared builder for paging: whatever model the service returns is shown in
     * MoveArmyTabHostView on tab 1, the same target as the error branch of assemble.
     */
    private MoveArmyHoldingsAsyncService getService() {
        return AsyncServiceFactory.createAsyncService(MoveArmyHoldingsAsyncService.class,
                                                      new AbstractAsyncServiceCallback(callback) {
                                                          @Override
                                                          public <E extends Serializable> void onServiceResult(E model) {
                                                              if (callback != null) {
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putInt("arg_selected_tab", 1);
                                                                  ViewAndModel<Serializable> viewAndModel =
                                                                          new ViewAndModel<Serializable>(MoveArmyTabHostView.class,
                                                                                                         model,
                                                                                                         bundle);
                                                                  callback.onResult(viewAndModel);
                                                              }
                                                          }
                                                      });
    }
}
