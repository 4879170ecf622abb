/*
 * Sends hire and province-navigation requests for the current province and shows each result in
 * the resources tab host view. Every action gets a new async service from
 * getCurrentProvinceAsyncService. That service's callback wraps the result in a ViewAndModel for
 * ResourcesTabHostView and passes it on only if a callback is present. Hiring sends the three
 * worker counts together in one WorkersParam.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabHostView;

public class ResourcesCurrentProvinceController extends AbstractController {
	
	/**
	 * The three counts are packed in the order wood, iron, stone and are passed on without any
	 * range check here.
	 */
	public void hire(int wood, int iron, int stone) {
		ResourcesCurrentProvinceAsyncService currentProvinceAsyncService = getCurrentProvinceAsyncService();
		ResourcesCurrentProvinceAsyncService.WorkersParam workersParam = new ResourcesCurrentProvinceAsyncService.WorkersParam(
				wood, iron, stone);
		currentProvinceAsyncService.hire(workersParam);
	}
	
	/**
	 * Like the all-provinces controller, this builds a new service per call, with the same
	 * ResourcesTabHostView target.
	 */
	protected ResourcesCurrentProvinceAsyncService getCurrentProvinceAsyncService() {
		return AsyncServiceFactory.createAsyncService(
				ResourcesCurrentProvinceAsyncService.class, new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									ResourcesTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
	
	@Override
	public void nextProvince(Bundle bundle) {
		ResourcesCurrentProvinceAsyncService asyncService = getCurrentProvinceAsyncService();
		asyncService.loadNext();
	}
	
	@Override
	public void previousProvince(Bundle bundle) {
		ResourcesCurrentProvinceAsyncService asyncService = getCurrentProvinceAsyncService();
		asyncService.loadPrevius("prev");
	}
}
