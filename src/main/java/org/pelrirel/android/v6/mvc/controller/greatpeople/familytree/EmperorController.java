/*
 * Acts as the hub controller for the emperor's family-tree screens and related player actions.
 * Most methods follow one pattern: create a single-use async service from AsyncServiceFactory with
 * an anonymous callback and send one request. The reply is then cast to the expected entity and
 * passed to the inherited callback inside a ViewAndModel, together with a view class and usually
 * the caller's Bundle. openPlayerInfo and invite break this pattern: they pass the raw result to
 * the inherited updateListener instead of building a ViewAndModel. Apart from the inherited fields
 * read when each reply arrives, no state is kept between calls.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.MarryView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.PendingMarriagesView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.PendingToCourtView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class EmperorController extends GreatPersonController {
    
    /**
     * Loads the family tree into EmperorView. BloodlineController.openEmperor and
     * CourtController.loadEmperor make the same request.
     */
    public void load(final Bundle params){
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    EmperorEntity emperorEntity = (EmperorEntity) result;
                    ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(EmperorView.class, emperorEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        familyTreeAsyncService.loadFamilyTree();
    }

    /**
     * Opens bloodline generation 1. Deeper generations go through
     * BloodlineController.openGeneration with an explicit number.
     */
    public void openFirstGen(final Bundle params) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    BloodlineEntity bloodlineEntity = (BloodlineEntity) result;
                    ViewAndModel<BloodlineEntity> viewAndModel = new ViewAndModel<BloodlineEntity>(BloodlineView.class,bloodlineEntity,params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        // The generation number is fixed at 1 here rather than passed in.
        familyTreeAsyncService.openBloodline(1);
    }

    /**
     * Same as openFirstGen, but for playerId. openOtherBloodline takes the player first and the
     * generation, here 1, second.
     */
    public void openOtherFirstGen(int playerId,final Bundle params){
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    BloodlineEntity bloodlineEntity = (BloodlineEntity) result;
                    ViewAndModel<BloodlineEntity> viewAndModel = new ViewAndModel<BloodlineEntity>(BloodlineView.class,bloodlineEntity,params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        familyTreeAsyncService.openOtherBloodline(playerId, 1);
    }

    /**
     * Lists entries pending for the court. PendingEntity is shared with the pending-marriage
     * methods, and only the view class, PendingToCourtView, tells the two screens apart.
     */
    public void openPendingToCourt(final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    PendingEntity pendingEntity = (PendingEntity) result;
                    ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<PendingEntity>(PendingToCourtView.class, pendingEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.pendingToCourt();
    }

    /**
     * The pendingToCourt(playerId) overload fetches the same kind of list for another player.
     */
    public void openOtherProfilePendingToCourt(int playerId,final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    PendingEntity pendingEntity = (PendingEntity) result;
                    ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<PendingEntity>(PendingToCourtView.class, pendingEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.pendingToCourt(playerId);
    }

    /**
     * Pending marriages share PendingEntity with the court list but are shown in
     * PendingMarriagesView.
     */
    public void openPendingMerriages(final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    PendingEntity pendingEntity = (PendingEntity) result;
                    ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<PendingEntity>(PendingMarriagesView.class, pendingEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.pendingMarriages();
    }

    /**
     * pendingMarriages(playerId) is the other-player overload, and its reply goes to the same
     * PendingMarriagesView.
     */
    public void openOtherProfilePendingMerriages(int playerId,final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    PendingEntity pendingEntity = (PendingEntity) result;
                    ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<PendingEntity>(PendingMarriagesView.class, pendingEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.pendingMarriages(playerId);
    }

    /**
     * Renders the courtMembers() result with CourtView, the same request as
     * CourtController.refreshCourt.
     */
    public void openCourt(final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null) {
                    CourtEntity courtEntity = (CourtEntity) result;
                    ViewAndModel<CourtEntity> viewAndModel = new ViewAndModel<CourtEntity>(CourtView.class, courtEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.courtMembers();
    }

    /**
     * Court of another player; playerId goes to otherCourtMembers.
     */
    public void openOtherCourt(int playerId, final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null) {
                    CourtEntity courtEntity = (CourtEntity) result;
                    ViewAndModel<CourtEntity> viewAndModel = new ViewAndModel<CourtEntity>(CourtView.class, courtEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.otherCourtMembers(playerId);
    }
    
    /**
     * Takes no Bundle. The ViewAndModel is built with the two-argument constructor, so no params
     * reach RelativesView.
     */
    public void openRelatives() {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null) {
                    RelativesEntity relativesEntity = (RelativesEntity) result;
                    ViewAndModel<RelativesEntity> viewAndModel = new ViewAndModel<RelativesEntity>(RelativesView.class, relativesEntity);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.relatives();
    }

    /**
     * Unlike openRelatives, this passes the caller's params through to RelativesView.
     */
    public void openOtherRelatives(int playerId, final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null) {
                    RelativesEntity relativesEntity = (RelativesEntity) result;
                    ViewAndModel<RelativesEntity> viewAndModel = new ViewAndModel<RelativesEntity>(RelativesView.class,relativesEntity,params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.otherRelatives(playerId);
    }

    /**
     * Uses PalaceHomeAsyncService.load() and, like openRelatives, builds the ViewAndModel without
     * params.
     */
    public void openPalaceHome() {
        PalaceHomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            PalaceHomeEntity palaceHomeEntity = (PalaceHomeEntity) result;
                            ViewAndModel<PalaceHomeEntity> viewAndModel = new ViewAndModel<PalaceHomeEntity>(PalaceHomeView.class, palaceHomeEntity);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        asyncService.load();
    }

    /**
     * Marriage lookup by id, identical to the versions in the other two controllers.
     */
    public void openMarry(int id, final Bundle params) {
        MarryAsyncService marryAsyncService = AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    MarryEntity marryEntity = (MarryEntity) result;
                    ViewAndModel<MarryEntity> viewAndModel = new ViewAndModel<MarryEntity>(MarryView.class, marryEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        marryAsyncService.openMarry(id);
    }

    /**
     * Another player's family tree, shown in EmperorView. A late response after the callback is
     * cleared is ignored.
     */
    public void openOtherFamilyTree(int userId, final Bundle params) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The cast and the wrapping run before the null test, so they happen even when the
                // reply is then dropped.
                EmperorEntity emperorEntity = (EmperorEntity) result;
                ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(EmperorView.class, emperorEntity, params);
                if(callback!=null){
                    callback.onResult(viewAndModel);
                }
            }
        });
        familyTreeAsyncService.loadOtherFamilyTree(userId);
    }

    /**
     * Loads another player's profile for MyProfileTabHostView. name and userId are final so the
     * callback can add them to the Bundle when the reply arrives.
     */
    public void openProfile(final String name, final int userId, final Bundle params) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The Bundle is built inside the callback, not at request time. A null params
                // gives an empty Bundle; otherwise a copy is made, so keys added below do not
                // change the caller's Bundle. Example: params null, name n and userId 7 give a
                // Bundle holding only title=n and userId=7.
                Bundle bundle;
                if(params == null){
                    bundle = new Bundle();
                }else {
                    bundle = new Bundle(params);
                }
                // These keys overwrite any title or userId already present in the copied params.
                bundle.putString("title", name);
                bundle.putInt("userId",userId);
                // The result is not cast; it reaches the view as a plain Serializable.
                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MyProfileTabHostView.class, result,bundle);
                // A late response after the callback is cleared is ignored.
                if(callback!=null){
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadOtherProfile(userId);
    }

    /**
     * Fetches a player's ranking info and hands it to updateListener together with a new Bundle.
     * Neither the callback field nor a caller Bundle is used for the delivery.
     */
    public void openPlayerInfo(final int personId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // A fresh Bundle is made on each reply, carrying personId under the userId
                        // key that openProfile also uses.
                        Bundle params = new Bundle();
                        params.putInt("userId", personId);
                        // Delivery goes through the enclosing controller's updateListener, reached
                        // through EmperorController.this from inside the anonymous class.
                        EmperorController.this.updateListener.updateReceived(result, params);
                    }
                }
        );
        service.openPlayer(personId);
    }

    /**
     * Sends an invite for userId and forwards the service's reply to updateListener with null
     * params, since no Bundle is involved.
     */
    public void invite(final int userId){
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        EmperorController.this.updateListener.updateReceived(result, null);
                    }
                }
        );
        service.invite(userId);
    }
}
