/*
 * Turns family-tree requests into screen results. Each public method creates a one-off async
 * service through AsyncServiceFactory, attaches an anonymous callback, then sends one request on
 * it. When the service answers, the callback casts the result to the expected entity. It pairs the
 * entity with a view class and the caller's Bundle in a ViewAndModel and hands it to the inherited
 * callback field. Bloodline and offspring requests each come in a form for the current player and
 * a form taking a userId, and both forms share the same view.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.MarryView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.OffspringsView;

public class BloodlineController extends GreatPersonController {
    
    /**
     * Requests bloodline generation nextGen and shows the answer with BloodlineView. params is
     * final so the anonymous callback can capture it and pass it unchanged into the ViewAndModel.
     */
    public void openGeneration(int nextGen, final Bundle params) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // callback is read when the answer arrives, not when the request is sent, so
                // clearing it in between drops the result.
                if(callback!=null){
                    // Unchecked cast: the service must deliver a BloodlineEntity here, otherwise a
                    // ClassCastException is thrown inside the callback.
                    BloodlineEntity bloodlineEntity = (BloodlineEntity) result;
                    ViewAndModel<BloodlineEntity> viewAndModel = new ViewAndModel<BloodlineEntity>(BloodlineView.class, bloodlineEntity,params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        // The request goes out last, after the service was created with its callback.
        familyTreeAsyncService.openBloodline(nextGen);
    }

    /**
     * Same flow as openGeneration but asks for the bloodline of userId. The result goes to the
     * same BloodlineView with the caller's params.
     */
    public void openOtherGeneration(int userId, int nextGen, final Bundle params) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    BloodlineEntity bloodlineEntity = (BloodlineEntity) result;
                    ViewAndModel<BloodlineEntity> viewAndModel = new ViewAndModel<BloodlineEntity>(BloodlineView.class, bloodlineEntity,params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        familyTreeAsyncService.openOtherBloodline(userId, nextGen);
    }

    /**
     * Loads the offspring of the person with this id and shows them in OffspringsView.
     */
    public void openOffsprings(int id, final Bundle params) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    OffspringsEntity offspringsEntity = (OffspringsEntity) result;
                    ViewAndModel<OffspringsEntity> viewAndModel = new ViewAndModel<OffspringsEntity>(OffspringsView.class, offspringsEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        familyTreeAsyncService.openOffsprings(id);
    }

    /**
     * Offspring of person peronsId in the tree of userId. openOtherOffsprings takes the user first
     * and the person second.
     */
    public void openOtherOffsprings(int userId, int peronsId, final Bundle params) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    OffspringsEntity offspringsEntity = (OffspringsEntity) result;
                    ViewAndModel<OffspringsEntity> viewAndModel = new ViewAndModel<OffspringsEntity>(OffspringsView.class, offspringsEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        familyTreeAsyncService.openOtherOffsprings(userId, peronsId);
    }

    /**
     * Uses MarryAsyncService rather than the family-tree service. The id goes unchanged to
     * openMarry and the result goes to MarryView.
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
     * Loads the family tree into EmperorView. Unlike loadOtherFamilyTree, the call takes no id.
     */
    public void openEmperor(final Bundle params) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            // The type parameter is named T here instead of E; it is the same generic override as
            // in the other callbacks.
            @Override
            public <T extends Serializable> void onServiceResult(T result) {
                if(callback!=null){
                    EmperorEntity emperorEntity = (EmperorEntity) result;
                    ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(EmperorView.class, emperorEntity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        familyTreeAsyncService.loadFamilyTree();
    }
}
