/*
 * Turns marriage actions from the family-tree screens into view-and-model pairs for the
 * controller's callback. Each method gets a service from AsyncServiceFactory, registers an
 * anonymous AbstractAsyncServiceCallback, and then calls the service. Results arrive in
 * onServiceResult rather than as return values. doMarry chains two services: the marriage request
 * runs first, then a family-tree load whose reply drives the emperor view. openMarry fetches marry
 * data for one leader and pairs it with the marry view, carrying the caller's Bundle into the
 * ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.MarryView;

public class MarryController extends GreatPersonController {
	public MarryController() {
	}

	/**
	 * The marriage reply itself is never shown. Its model is ignored and serves only as the signal
	 * to load the family tree, so the caller ends up on the emperor view rather than on a marry
	 * screen.
	 */
	public void doMarry(int leaderId, int targetId, final Bundle params) {
		MarryAsyncService service = AsyncServiceFactory
				.createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							// This inner service shadows the outer variable. It is created and
							// called only inside the marriage reply handler, so the tree load
							// always follows the marriage reply.
							FamilyTreeAsyncService service = AsyncServiceFactory
									.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(
											callback) {
										@Override
										public <T extends Serializable> void onServiceResult(
												T model) {
											if (callback != null) {
												// The cast assumes the family-tree service delivers
												// an EmperorEntity. params is the Bundle given to
												// doMarry, and it is usable here because it is
												// declared final.
												ViewAndModel viewAndModel = new ViewAndModel<EmperorEntity>(
														EmperorView.class,
														(EmperorEntity) model,
														params);
												callback
														.onResult(viewAndModel);
											}
										}
									});
							service.loadFamilyTree();
						}
					}
				});
		// The call is made only after the outer callback is set up. The method returns nothing, so
		// callers get the result only through callback.onResult.
		service.doMarry(leaderId, targetId);
	}

	public void openMarry(int leaderId,final Bundle params) {
		MarryAsyncService service = AsyncServiceFactory
				.createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<MarryEntity>(
									MarryView.class, (MarryEntity) model,params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openMarry(leaderId);
	}
}
