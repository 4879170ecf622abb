/*
 * Serves the recruit screen. load, nextProvince and previousProvince share getService(params),
 * whose callback turns the response into a BarracksRecruitView model carrying the given Bundle.
 * openRecruitUnitView moves on to the unit view at once, without any service request.
 * navigateToRecruit builds the same request and Bundle as the home screen's method of the same
 * name.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;

public class BarracksRecruitController extends AbstractController {

	/**
	 * Passing null means the recruit view model is built without a Bundle on the first load.
	 */
	public void load(int barrackId) {
		BarracksRecruitAsyncService service = getService(null);
		service.load(barrackId);
	}

	/**
	 * The entity and Bundle are passed straight to the listener, so the unit view opens
	 * synchronously.
	 */
	public void openRecruitUnitView(BarracksRecruitUnitEntity recruitUnitEntity, final Bundle bundle) {
		ViewAndModel<BarracksRecruitUnitEntity> viewAndModel = new ViewAndModel<BarracksRecruitUnitEntity>(BarracksRecruitUnitView.class, recruitUnitEntity, bundle);
		callback.onResult(viewAndModel);
	}

	@Override
	public void nextProvince(Bundle params) {
		BarracksRecruitAsyncService service = getService(params);
		// The response is shown with the Bundle the view supplied, keeping its keys across
		// province changes.
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle params) {
		BarracksRecruitAsyncService service = getService(params);
		// The service is asked with the literal "prev", matching the disband controller's call.
		service.loadPrevious("prev");
	}

	/**
	 * Writes "barrack_id" with the argument and "barrack_type" with 1, the same as
	 * BarracksHomeScreenController.navigateToRecruit.
	 */
	public void navigateToRecruit(int barrackType) {
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", barrackType);
		bundle.putInt("barrack_type", 1);

		BarracksRecruitAsyncService service = AsyncServiceFactory.getRecruitService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					BarracksRecruitEntity barracksRecruitEntity = (BarracksRecruitEntity) result;
					ViewAndModel<BarracksRecruitEntity> viewAndModel = new ViewAndModel<BarracksRecruitEntity>(BarracksRecruitView.class, barracksRecruitEntity,
							bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.load(barrackType);
	}

	/**
	 * The callback is built first and then handed to getRecruitService, so each call gets a new
	 * service bound to its own params.
	 */
	private BarracksRecruitAsyncService getService(final Bundle params) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					BarracksRecruitEntity barracksEntity = (BarracksRecruitEntity) result;
					ViewAndModel<BarracksRecruitEntity> viewAndModel = new ViewAndModel<BarracksRecruitEntity>(BarracksRecruitView.class, barracksEntity, params);
					callback.onResult(viewAndModel);
				}
			}
		};
		return AsyncServiceFactory.getRecruitService(serviceCallback);
	}
}
