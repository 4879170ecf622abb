/*
 * Opens the offspring, bloodline and marry screens for a leader. Each method asks a service for
 * the data and hands the reply, paired with its view class, to the controller's callback.
 * openOffsprings and openOtherOffsprings share the same reply handling and differ only in the
 * service call, since the second also names another user. openMarry, unlike the others, builds its
 * own Bundle to tell the marry view where it was opened from. Every handler drops the reply if
 * callback is null when it arrives.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.MarryView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.OffspringsView;

public class OffspringsController extends GreatPersonController {
	public OffspringsController() {
	}

	public void openOffsprings(int leaderId, final Bundle params) {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<OffspringsEntity>(
									OffspringsView.class,
									(OffspringsEntity) model, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openOffsprings(leaderId);
	}

	/**
	 * The result path is the same as openOffsprings. userId picks whose offspring are fetched, and
	 * leaderId is sent along with it.
	 */
	public void openOtherOffsprings(int userId, int leaderId,
			final Bundle params) {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<OffspringsEntity>(
									OffspringsView.class,
									(OffspringsEntity) model, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openOtherOffsprings(userId, leaderId);
	}

	/**
	 * A Bundle is always created, so the marry view never receives a null one. For example,
	 * openMarry(5, false) yields an empty Bundle, and openMarry(5, true) yields one holding
	 * fromBloodlines=yes.
	 */
	public void openMarry(int leaderId, boolean fromBloodlines) {
		// The bundle must be final so that the anonymous callback below can use it.
		final Bundle bundle = new Bundle();
		if (fromBloodlines) {
			bundle.putString("fromBloodlines", "yes");
		}
		MarryAsyncService service = AsyncServiceFactory
				.createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<MarryEntity>(
									MarryView.class, (MarryEntity) model, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openMarry(leaderId);
	}

	/**
	 * The cast assumes the FamilyTreeAsyncService reply to openBloodline is a BloodlineEntity.
	 */
	public void openBloodline(int leaderId, final Bundle params) {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<BloodlineEntity>(
									BloodlineView.class,
									(BloodlineEntity) model, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openBloodline(leaderId);
	}
}
