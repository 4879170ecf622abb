/*
 * Serves next and previous province navigation for the houses screen by asking a new
 * HousesCurrentAsyncService to load the neighbouring province. getHousesCurrentAsyncService
 * attaches a callback that packages the result with HousesTabHostView as a ViewAndModel and
 * delivers it to the controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.population.HousesTabHostView;

public class HousesController extends AbstractController {
	@Override
	public void nextProvince(Bundle args) {
		HousesCurrentAsyncService nextProvinceAsyncService = getHousesCurrentAsyncService();
		nextProvinceAsyncService.loadNext();
	}

	@Override
	public void previousProvince(Bundle args) {
		HousesCurrentAsyncService previousProvinceAsyncService = getHousesCurrentAsyncService();
		// Passes the fixed string "prev" through to the service, and args is ignored here just as
		// it is in nextProvince.
		previousProvinceAsyncService.loadPrevious("prev");
	}

	protected HousesCurrentAsyncService getHousesCurrentAsyncService() {
		return AsyncServiceFactory
				.createAsyncService(HousesCurrentAsyncService.class,
						(new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// If no callback is registered when the load finishes, the result
								// is discarded.
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											HousesTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						}));
	}
}
