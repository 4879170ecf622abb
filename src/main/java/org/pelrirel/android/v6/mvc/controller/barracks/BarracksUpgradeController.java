/*
 * Drives the barracks upgrade screen. Province navigation and upgrade loading go through the
 * upgrade service, whose results are wrapped for BarracksUpgradeView and passed to the
 * controller's callback. navigateToUpgrade also attaches a bundle holding the barrack id and a
 * fixed type value. openUpgradeUnitView skips the service and shows an already loaded unit entity
 * directly.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;

public class BarracksUpgradeController extends AbstractController {
	@Override
	public void nextProvince(Bundle parameters) {
		// The parameters bundle is ignored; the service alone decides which province is loaded
		// next.
		BarracksUpgradeAsyncService service = getService();
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle parameters) {
		BarracksUpgradeAsyncService service = getService();
		service.loadPrevious("prev");
	}

	public void navigateToUpgrade(int type) {
		// Built before the request and declared final so the anonymous callback can attach it to
		// the view-and-model whenever the result arrives.
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", type);
		bundle.putInt("barrack_type", 4);
		BarracksUpgradeAsyncService service = AsyncServiceFactory
				.getUpgradeService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						if (callback != null) {
							ViewAndModel<BarracksUpgradeEntity> viewAndModel = new ViewAndModel<>(
									BarracksUpgradeView.class,
									(BarracksUpgradeEntity) result, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(type);
	}

	/**
	 * Shows a unit entity the caller already holds, without a service call. It needs callback to
	 * be set, because callback is dereferenced here with no null check.
	 */
	public void openUpgradeUnitView(BarracksUpgradeUnitEntity model, Bundle params) {
		ViewAndModel<BarracksUpgradeUnitEntity> viewAndModel = new ViewAndModel<>(
				BarracksUpgradeUnitView.class, model, params);
		callback.onResult(viewAndModel);
	}

	/**
	 * Shared by the province methods; the view it opens gets the result but no extra parameters.
	 */
	private BarracksUpgradeAsyncService getService() {
		return AsyncServiceFactory
				.getUpgradeService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<BarracksUpgradeEntity> viewAndModel = new ViewAndModel<>(
									BarracksUpgradeView.class,
									(BarracksUpgradeEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
}
