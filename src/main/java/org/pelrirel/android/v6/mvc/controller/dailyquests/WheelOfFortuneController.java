/*
 * Drives the wheel-of-fortune screen by creating a new WheelOfFortuneAsyncService for each action.
 * Spins go through createSpinService, which passes each result to the inherited updateListener as
 * a WheelOfFortuneSpinEntity. Claims, chest claims, regeneration and reloads go through
 * createService, which wraps each result in a ViewAndModel and sends it to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.WheelOfFortuneView;

public class WheelOfFortuneController extends FyberController {
    public static final int BONUS_TYPE_AD_VIDEO = 1;

    /**
     * respin selects the service's respin call instead of spin; both use the same spin callback.
     */
    public void spin(boolean respin) {
        WheelOfFortuneAsyncService service = createSpinService();
        if(respin) {
            service.respin();
        } else {
            service.spin();
        }
    }
    public void claimPrize() {
        claimPrize(null, null);
    }
    /**
     * The bonus variant is used only when both arguments are non-null, so
     * claimPrize(BONUS_TYPE_AD_VIDEO, null) falls back to the plain claim.
     */
    public void claimPrize(Integer bonusType, String bonusToken) {
        if(bonusType != null && bonusToken != null) {
            createService().claimPrize(bonusType, bonusToken);
        } else {
            createService().claimPrize();
        }
    }
    public void claimChest(int chestId) {
        createService().claimChest(chestId);
    }
    public void generateNew() {
        createService().generateNewPrizes();
    }
    public void reload() {
        createService().load();
    }

    /**
     * The callback assumes the service delivers a WheelOfFortuneEntity and keys the model by
     * WheelOfFortuneView's canonical name.
     */
    private WheelOfFortuneAsyncService createService() {
        return AsyncServiceFactory.createAsyncService(
                WheelOfFortuneAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        WheelOfFortuneEntity wheelOfFortuneEntity = (WheelOfFortuneEntity) entity;
                        ViewAndModel<WheelOfFortuneEntity> vm = new ViewAndModel<WheelOfFortuneEntity>(
                                WheelOfFortuneView.class.getCanonicalName(),wheelOfFortuneEntity);
                        callback.onResult(vm);
                    }
                });
    }

    /**
     * The start hook is overridden with an empty body. A spin result is dropped when no
     * updateListener is set.
     */
    private WheelOfFortuneAsyncService createSpinService() {
        return AsyncServiceFactory.createAsyncService(
                WheelOfFortuneAsyncService.class, new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public void onServiceCallStart() {
                    }

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        WheelOfFortuneSpinEntity spinEntity = (WheelOfFortuneSpinEntity) result;
                        if(WheelOfFortuneController.this.updateListener != null) {
                            WheelOfFortuneController.this.updateListener.updateReceived(spinEntity, null);
                        }
                    }
                });
    }
}
