/*
 * Serves the court and marriage screens. Each method creates a fresh async service with an
 * anonymous callback and sends one request. On reply, it wraps the cast entity with its view class
 * and the caller's Bundle in a ViewAndModel for the inherited callback. Three services are used:
 * MarryAsyncService for a marriage, FamilyTreeAsyncService for the emperor tree, and
 * OtherSetsAsyncService for court members. Court and family-tree requests come in a current-player
 * form and a form taking a userId.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.MarryView;

public class CourtController extends GreatPersonController {

    /**
     * Same marriage lookup as in the other controllers: id goes to openMarry and the reply is
     * shown in MarryView.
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
     * Loads the family tree without an id and shows it in EmperorView with the given params.
     */
    public void loadEmperor(final Bundle params) {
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
     * Fetches court members through courtMembers() and renders the CourtEntity with CourtView.
     * Each call creates a new service and a new callback, so repeated refreshes send independent
     * requests.
     */
    public void refreshCourt(final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    CourtEntity courtEntity = (CourtEntity) result;
                    ViewAndModel<CourtEntity> viewAndModel = new ViewAndModel<CourtEntity>(CourtView.class, courtEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.courtMembers();
    }

    /**
     * Court members of the player userId, shown in the same CourtView as the current player's
     * court.
     */
    public void refreshOtherCourt(int userId, final Bundle params) {
        OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    CourtEntity courtEntity = (CourtEntity) result;
                    ViewAndModel<CourtEntity> viewAndModel = new ViewAndModel<CourtEntity>(CourtView.class, courtEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        otherSetsAsyncService.otherCourtMembers(userId);
    }

    /**
     * Like the other methods here, this callback checks callback for null, so a response
     * arriving after the callback is cleared is dropped.
     */
    public void openOtherFamilyTree(int userId, final Bundle params) {
        // Here the entity is cast and the ViewAndModel built before the null test. A result of the
        // wrong type therefore throws even when no callback is set; only the delivery is gated.
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                EmperorEntity emperorEntity = (EmperorEntity) result;
                ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(EmperorView.class, emperorEntity, params);
                if(callback!=null){
                    callback.onResult(viewAndModel);
                }
            }
        });
        // userId selects whose tree loadOtherFamilyTree fetches.
        familyTreeAsyncService.loadOtherFamilyTree(userId);
    }

}
