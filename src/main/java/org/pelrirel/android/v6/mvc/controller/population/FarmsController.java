/*
 * Turns next and previous province requests into asynchronous loads of current-province farm data.
 * Each navigation call builds a new service through getFarmsCurrentProvinceAsyncService. That
 * service's callback wraps whatever result arrives in a ViewAndModel aimed at FarmsTabHostView and
 * passes it to the controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.population.FarmsTabHostView;

public class FarmsController extends AbstractController {
	@Override
	public void nextProvince(Bundle args) {
		FarmsCurrentAsyncService farmsCurrentProvinceAsyncService = getFarmsCurrentProvinceAsyncService();
		farmsCurrentProvinceAsyncService.loadNext();
	}

	@Override
	public void previousProvince(Bundle args) {
		FarmsCurrentAsyncService farmsCurrentProvinceAsyncService = getFarmsCurrentProvinceAsyncService();
		// The literal "prev" goes to the service unchanged, and neither navigation method reads
		// its Bundle argument.
		farmsCurrentProvinceAsyncService.loadPrevious("prev");
	}

	protected FarmsCurrentAsyncService getFarmsCurrentProvinceAsyncService() {
		return AsyncServiceFactory
				.createAsyncService(FarmsCurrentAsyncService.class,
						(new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// If no callback is set when the result arrives, the result is
								// dropped and nothing is shown.
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											FarmsTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						}));
	}
}
