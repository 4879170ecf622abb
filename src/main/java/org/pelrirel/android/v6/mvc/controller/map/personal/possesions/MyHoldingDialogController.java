/*
 * Each public method here starts one asynchronous request and turns its result into something
 * shown on screen. It uses the inherited callback and updateListener fields. The three show
 * methods each build a MyHoldingDialogService whose callback casts the result to the matching
 * destroy entity. The callback pairs that entity with its dialog class and a terrain Bundle
 * rebuilt from id, x and y, then hands it to updateListener. visitHolding uses
 * GlobalMapLoadService instead and delivers a VillageView model through callback.onResult. In
 * every method the callback is attached when the service is created, before the request is sent.
 */
package org.pelrirel.android.v6.mvc.controller.map.personal.possesions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.DialogAndModel;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.map.destroy.DestroyDialogController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyColonyDialog;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyCommersialPointDialog;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyMilitaryPointDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class MyHoldingDialogController extends AbstractDialogController {
	
    /**
     * Loads the data for destroying the colony at (x, y). id, x and y are final so the anonymous
     * callback can rebuild the same terrain params when the result arrives.
     */
    public void showDestroyColonyDialog(final String id, final int x, final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // A null result, or no listener set, drops the response silently and no
                        // dialog is produced. A non-null result is assumed to be a
                        // DestroyColonyEntity, and any other type fails at the cast below.
                        if (updateListener != null && result != null) {
            				Class c = DestroyColonyDialog.class;
            				// The same Bundle is stored in the DialogAndModel and passed to
            				// updateReceived, so both see identical terrain params.
            				Bundle params = GlobalMapController.createTerrainParams(id, x, y);
            				DialogAndModel<DestroyColonyEntity, DestroyDialogController> viewAndModel = new DialogAndModel<DestroyColonyEntity, DestroyDialogController>(
            				        c, (DestroyColonyEntity) result, params);
            				updateListener.updateReceived(viewAndModel, params);
                        }
                    }
                });
        // The request goes out only after the callback has been bound at service creation.
        service.loadDestroyColonyInfo(id, x, y);
    }

    /**
     * Same flow as showDestroyColonyDialog, but with the military point entity and dialog.
     */
    public void showDestroyMilitaryPointDialog(final String id, final int x, final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class,
                new AbstractAsyncServiceCallback(callback) {
            		@Override
            		public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener != null && result != null) {
                            Class c = DestroyMilitaryPointDialog.class;
            				Bundle params = GlobalMapController.createTerrainParams(id, x, y);
            				DialogAndModel<DestroyMilitaryPointEntity, DestroyDialogController> viewAndModel = new DialogAndModel<DestroyMilitaryPointEntity, DestroyDialogController>(
            				        c, (DestroyMilitaryPointEntity) result, params);
            				updateListener.updateReceived(viewAndModel, params);
                        }
                    }
                });
        // The service method spelling differs from the controller method name and must be kept as
        // the service declares it.
        service.loadDestroyMillitaryPointInfo(id, x, y);
    }

    /**
     * Same flow again for a commercial point, ending in DestroyCommersialPointDialog.
     */
    public void showDestroyCommersialPointDialog(final String id, final int x, final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class,
                new AbstractAsyncServiceCallback(callback) {
            		@Override
            		public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener != null && result != null) {
                            Class c = DestroyCommersialPointDialog.class;
            				Bundle params = GlobalMapController.createTerrainParams(id, x, y);
            				DialogAndModel<DestroyCommersialPointEntity, DestroyDialogController> viewAndModel = new DialogAndModel<DestroyCommersialPointEntity, DestroyDialogController>(
            				        c, (DestroyCommersialPointEntity) result, params);
            				updateListener.updateReceived(viewAndModel, params);
                        }
                    }
                });
        service.loadDestroyCommersialPointInfo(id, x, y);
    }
    
    /**
     * The context value is passed to switchToVillage unchanged. The result goes to
     * callback.onResult as a full view model, not to updateListener as the dialog methods do.
     */
    public void visitHolding(final String id, int context) {
        GlobalMapLoadService globalMapLoadService = AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Only callback is checked here, not the result, so a null result still
                        // produces a VillageView model with a null entity.
                        if (callback != null) {
                            ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
                                    VillageView.class, (VillageEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        globalMapLoadService.switchToVillage(id, context);
    }
}
