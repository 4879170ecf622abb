/*
 * Opens relatives and family-tree views, either for the current user or for another user
 * identified by userId. Relatives data comes from OtherSetsAsyncService and tree data from
 * FamilyTreeAsyncService. Each method makes one service call and forwards the reply, wrapped with
 * its view class, to callback.onResult. loadEmperor and openOtherFamilyTree both end on
 * EmperorView and differ only in whose tree is requested.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView;

public class RelativesController extends GreatPersonController {
	public RelativesController() {
	}

	
	/**
	 * Unlike every other method here, no Bundle is taken or passed. The two-argument ViewAndModel
	 * constructor is used, so no params reach the ViewAndModel.
	 */
	public void openRelatives() {
		OtherSetsAsyncService service = AsyncServiceFactory
				.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<RelativesEntity>(
									RelativesView.class, (RelativesEntity) model);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.relatives();
	}
	
	/**
	 * userId is sent to otherRelatives. The reply goes to the same RelativesView as openRelatives,
	 * but with the caller's params attached.
	 */
	public void openOtherRelatives(int userId, final Bundle params) {
		OtherSetsAsyncService service = AsyncServiceFactory
				.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<RelativesEntity>(
									RelativesView.class, (RelativesEntity) model, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.otherRelatives(userId);
	}

	/**
	 * Same as PendingController.loadEmperor: an argument-less loadFamilyTree call whose reply is
	 * shown in EmperorView.
	 */
	public void loadEmperor(final Bundle params) {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<EmperorEntity>(
									EmperorView.class, (EmperorEntity) model,
									params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadFamilyTree();
	}
	
	
	
	/**
	 * The other-user counterpart of loadEmperor. loadOtherFamilyTree(userId) feeds the same
	 * EmperorEntity cast and EmperorView, so params is what the caller can use to pass anything
	 * extra to the view.
	 */
	public void openOtherFamilyTree(int userId, final Bundle params) {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						// As in the other handlers, a callback cleared before the reply arrives
						// means the reply is dropped.
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<EmperorEntity>(
									EmperorView.class, (EmperorEntity) model, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadOtherFamilyTree(userId);
	}
}
