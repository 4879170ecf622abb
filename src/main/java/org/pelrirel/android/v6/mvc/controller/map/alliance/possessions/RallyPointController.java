/*
 * Turns rally-point actions into asynchronous service requests, and when a result arrives it pairs
 * that result with a view class in a ViewAndModel handed to the inherited callback. Each method
 * gets a service from AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback built
 * around callback, then starts the request; the view is chosen only inside onServiceResult. Where
 * a method forwards a Bundle, it is captured by that anonymous callback and attached to the model.
 * addBookmark is the exception: it returns the service's MessageEntity directly and routes async
 * results to updateListener instead of callback.
 */
package org.pelrirel.android.v6.mvc.controller.map.alliance.possessions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class RallyPointController extends AbstractDialogController {

    /**
     * The returned MessageEntity comes straight from service.addBookmark, while the callback
     * registered here passes any later result to updateListener with null as the second argument.
     */
    public MessageEntity addBookmark(String username, int x, int y) {
        TerrainDialogService service = AsyncServiceFactory
                .getTerrainService(new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener != null) {
                            // The result is forwarded to updateListener only when one is attached.
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        return service.addBookmark(username, x, y);
        
    }

    /**
     * Searches players by alliance name; the result is cast to MapSearchPlayersEntity, so a result
     * of any other non-null type would throw ClassCastException inside the callback.
     */
    public void loadAlliance(String name) {
        MapSearchPlayersFromAlliancesService service = AsyncServiceFactory.createAsyncService(
                MapSearchPlayersFromAlliancesService.class, new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The null check happens when the result is delivered, not when the
                        // request starts, so a result arriving with no callback attached is
                        // dropped without error.
                        if (callback != null) {
                            ViewAndModel<MapSearchPlayersEntity> viewAndModel = new ViewAndModel<MapSearchPlayersEntity>(
                                    MapSearchPlayersView.class, (MapSearchPlayersEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.mapSearchPlayersView(name);
    }
    
    /**
     * Both arguments go straight to switchToVillage; the result is shown with VillageView and no
     * Bundle is attached.
     */
    public void visitHolding(String holdingName, final int holdingType) {
        GlobalMapLoadService service = AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
                                    VillageView.class, (VillageEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });

        service.switchToVillage(holdingName, holdingType);
    }
    
    /**
     * params is captured by the anonymous callback and attached to the AttackView model; load()
     * takes no arguments, so this Bundle is the only per-call data that reaches the view.
     */
    public void loadAttack(final Bundle params) {
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    AttackEntity attackEntity = (AttackEntity) result;
                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(AttackView.class, attackEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.load();
    }
    
    public void loadSendSpy(int layoutId, int x, int y) {
        // The Bundle is built before the request and captured by the callback, so SendSpiesView
        // always receives holdingType 21 whatever layoutId, x or y are.
        final Bundle params = new Bundle();
        params.putInt("holdingType", 21);
        SendSpiesAsyncService service = AsyncServiceFactory
                .createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (callback != null) {
                            // The result is cast to the interface ISendSpies, so any entity
                            // implementing it is accepted.
                            ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(
                                    SendSpiesView.class,
                                    (ISendSpies) result, params);
                            callback.onResult(viewAndModel);
                        }

                    }
                });
        service.loadSendSpiesRallyPoint(layoutId, x, y);
    }
    
    /**
     * layoutId is passed as a string to load, and params is attached unchanged to the
     * DonateArmyView model.
     */
    public void openDonate(String layoutId, final Bundle params) {
        DonateArmyAsyncService service = AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Like the other callbacks here, this one checks callback for null
                // before calling onResult.
                if (callback == null) {
                    return;
                }
                DonateArmyEntity donateArmy = (DonateArmyEntity) result;
                ViewAndModel<DonateArmyEntity> viewAndModel = new ViewAndModel<DonateArmyEntity>(DonateArmyView.class, donateArmy, params);
                callback.onResult(viewAndModel);
            }
        });
        service.load(layoutId);
    }
    
    /**
     * allianceId is final because the callback reads it again when building the Bundle after the
     * members load.
     */
    public void openOtherAlliance(final int allianceId) {
        AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // The Bundle always carries alliance_id from the argument; alliance_name and
                    // isAlly are added only when the result is an AllianceMembersEntity. For
                    // example, a null result still opens OtherAllianceTabHostView with a null
                    // model and a Bundle holding only alliance_id.
                    Bundle params = new Bundle();
                    params.putInt("alliance_id", allianceId);
                    if (result != null && result instanceof AllianceMembersEntity) {
                        AllianceMembersEntity entity = (AllianceMembersEntity) result;
                        String allianceName = entity.getAllianceName();
                        params.putString("alliance_name", allianceName);
                        params.putBoolean("isAlly", entity.getIsMyAlliance());
                    }

                    // Typed as Serializable because the result is passed on uncast and may be of
                    // any type.
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>
                        (OtherAllianceTabHostView.class, result, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadMembers(allianceId);
    }
    
}
