/*
 * Drives the vacation mode screens through two services. A premium service loads or activates the
 * mode, and both of those replies go to VacantionModView as a VacantionModEntity. A village
 * service loads the current village, and that reply goes to VacationModeView instead. Each method
 * builds a new service with its own handler before sending its single request. Results reach the
 * inherited callback only if it is non-null when the reply arrives.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.premium.VacantionModView;

public class VacantionModController extends AbstractController {
    /**
     * Asks the premium service for the current vacation state via loadVacantion. The reply is cast
     * to VacantionModEntity.
     */
    public void load() {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<VacantionModEntity> viewAndModel = new ViewAndModel<VacantionModEntity>(
                                    VacantionModView.class, (VacantionModEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.loadVacantion();
    }

    /**
     * Reuses the same handler shape and view class as load, so an activation reply is displayed
     * through VacantionModView just like a plain load.
     */
    public void activateVacantion() {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<VacantionModEntity> viewAndModel = new ViewAndModel<VacantionModEntity>(
                                    VacantionModView.class, (VacantionModEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.activateVacantion();
    }
    
    /**
     * Unlike the other two methods, this obtains its service from the factory's
     * getVillageAsyncService rather than createAsyncService. It routes the current village to
     * VacationModeView, a view from the login package.
     */
    public void loadVacationView() {
        VillageAsyncService villageService = AsyncServiceFactory
                .getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The reply is cast to VillageEntity here, not to VacantionModEntity.
                        if (callback != null) {
                            ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
                                    VacationModeView.class, (VillageEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        villageService.loadCurrentVillage();
    }
}
