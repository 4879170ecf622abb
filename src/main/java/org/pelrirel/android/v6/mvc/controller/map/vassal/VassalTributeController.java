/*
 * Runs the vassal tribute screen: moving between the player's vassals, collecting tribute, freeing
 * a vassal and moving on to annexation. nextProvince and previousProvince read the current vassal
 * id from the Bundle key "param_vassal_id" and locate it in the array from
 * PelriRelV6App.getVassalsIds(). They step forward or back with wrap-around, write the new id into
 * the same Bundle and load it through nextPrevVassal. The other methods start a vassal tribute or
 * found-options service and, on result, either give a ViewAndModel to callback or push the result
 * to updateListener. Both fields are inherited from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.map.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;

public class VassalTributeController extends AbstractController {

    @Override
    public void nextProvince(Bundle params) {
        // Bundle.getInt returns 0 when the key is absent.
        int currentVassalId = params.getInt("param_vassal_id");
        int[] vassalsIds = PelriRelV6App.getVassalsIds();
        // nextId stays 0 if the current id is not in the array; in that case 0 is written back to
        // params and loaded.
        int nextId = 0;

        // With no array or a single vassal there is nothing to cycle to, so params is left
        // untouched and nothing is loaded.
        if (vassalsIds == null || vassalsIds.length <= 1) {
            return;
        }
        for (int i = 0; i < vassalsIds.length; i++) {
            if (currentVassalId == vassalsIds[i]) {
                // Wraps from the last element to the first. For example, with ids {4, 7, 9} and
                // current 9, i is 2, the last index, so nextId becomes 4. With current 4, nextId
                // becomes 7.
                if (i == vassalsIds.length-1) {
                    nextId = vassalsIds[0];
                } else {
                    nextId = vassalsIds[i+1];
                }
                break;
            }
        }
        params.putInt("param_vassal_id", nextId);
        nextPrevVassal(params, nextId);
    }

    @Override
    public void previousProvince(Bundle params) {
        int currentVassalId = params.getInt("param_vassal_id");
        int[] vassalsIds = PelriRelV6App.getVassalsIds();
        int prevId = 0;

        if (vassalsIds == null || vassalsIds.length <= 1) {
            return;
        }
        for (int i = 0; i < vassalsIds.length; i++) {
            if (currentVassalId == vassalsIds[i]) {
                // Wraps from the first element to the last. For example, with ids {4, 7, 9} and
                // current 4, prevId becomes 9; with current 7, it becomes 4.
                if (i == 0) {
                    prevId = vassalsIds[vassalsIds.length-1];
                } else {
                    prevId = vassalsIds[i-1];
                }
                break;
            }
        }
        params.putInt("param_vassal_id", prevId);
        nextPrevVassal(params, prevId);
    }

    /**
     * params is the caller's Bundle, already updated with the new vassal id, and it is reused as
     * the view's parameters.
     */
    private void nextPrevVassal(final Bundle params, int id) {
        VassalTributeAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                VassalTributeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            VassalTributeEntity entity = (VassalTributeEntity) result;
                            ViewAndModel<VassalTributeEntity> viewAndModel = new ViewAndModel<VassalTributeEntity>(
                                    VassalTributeView.class, entity, params);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        asyncService.load(id);
    }

    /**
     * The result is passed to updateListener rather than to callback, so this does not switch to a
     * new view.
     */
    public void collectTribute(int id, boolean collectAll) {
        VassalTributeAsyncService service = AsyncServiceFactory.createAsyncService(
                VassalTributeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        service.collectTribute(id, collectAll);
    }

    /**
     * currentEntity keeps the data already on screen. Only messages and error are copied from the
     * response, and only when the response carries messages. The tribute view is then shown again
     * without a params Bundle.
     */
    public void freeVassal(int id, final VassalTributeEntity currentEntity) {
        VassalTributeAsyncService service = AsyncServiceFactory.createAsyncService(
                VassalTributeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            VassalTributeEntity entity = (VassalTributeEntity) result;
                            if(entity.getMessages() != null) {
                                currentEntity.setMessages(entity.getMessages());
                                currentEntity.setError(entity.getError());
                            }
                            ViewAndModel<VassalTributeEntity> viewAndModel = new ViewAndModel<VassalTributeEntity>(
                                    VassalTributeView.class, currentEntity);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.freeVassalOpennedFromVillage(id);
    }

    /**
     * Requests annex information for the given coordinates from the found-options service, passing
     * false as the third argument.
     */
    public void loadAnnex(int x, int y, final Bundle params, final VassalTributeEntity entity) {
        AsyncServiceFactory.getFoundOptionsService(
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            BaseEntity baseEntity = (BaseEntity) result;
                            // If the result has messages and the first one's type is not 1, those
                            // messages are attached to the tribute entity and the tribute view is
                            // redrawn. Otherwise, when there are no messages or the first is type
                            // 1, the result is cast to AnnexScreenDispatcherEntity and the annex
                            // dispatcher view opens with the same params.
                            if(baseEntity.hasMessage() && (baseEntity.getMessages()[0].getType() != 1)) {
                                entity.setMessages(baseEntity.getMessages());
                                reloadCurrentView(entity, params);
                            } else {
                                AnnexScreenDispatcherEntity dispatcherEntity = (AnnexScreenDispatcherEntity)result;
                                ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel
                                        <AnnexScreenDispatcherEntity>(AnnexProvinceDispatcherView.class, dispatcherEntity, params);
                                callback.onResult(viewAndModel);
                            }
                        }
                    }
                }).loadAnnexInformation(x, y, false);
    }

    /**
     * Calls callback.onResult without its own null check; the only call site is inside loadAnnex's
     * callback, after callback has been checked there.
     */
    private void reloadCurrentView(VassalTributeEntity entity, final Bundle params) {
        ViewAndModel<VassalTributeEntity> viewAndModel = new ViewAndModel<VassalTributeEntity>(
                VassalTributeView.class, entity, params);
        callback.onResult(viewAndModel);
    }
}
