/*
 * Handles the pending-court actions: accepting a leader to court, opening the marry screen and
 * reloading the emperor view. Each method pairs one service call with a callback. That callback
 * casts the reply to the entity its view expects and forwards a ViewAndModel carrying the caller's
 * Bundle. acceptToCourt goes through OtherSetsAsyncService, and the other two go through the marry
 * and family-tree services.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.MarryView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.PendingToCourtView;

public class PendingController extends GreatPersonController {
	public PendingController() {
	}

	/**
	 * The reply is cast to PendingEntity and shown in PendingToCourtView. After accepting, the
	 * user stays on the pending-court view with whatever data the service returns.
	 */
	public void acceptToCourt(int leaderId, final Bundle params) {
		OtherSetsAsyncService service = AsyncServiceFactory
				.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<PendingEntity>(
									PendingToCourtView.class,
									(PendingEntity) model, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.acceptToCourt(leaderId);
	}

	/**
	 * Behaves the same as MarryController.openMarry: it fetches marry data for leaderId and shows
	 * it in MarryView with the caller's params.
	 */
	public void openMarry(int leaderId, final Bundle params) {
		MarryAsyncService service = AsyncServiceFactory
				.createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<MarryEntity>(
									MarryView.class, (MarryEntity) model, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openMarry(leaderId);
	}

	/**
	 * No leader id is taken. loadFamilyTree is called without arguments, and its reply is expected
	 * to be an EmperorEntity for EmperorView.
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
}
