/*
 * Starts province-wide worker hiring requests and routes their results to the resources tab host
 * view. Each public method builds a new async service through getAllProvincesAsyncService and
 * issues one call on it. When the service answers, the result is wrapped in a ViewAndModel for
 * ResourcesTabHostView and handed to the controller callback. If no callback is set by then, the
 * result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabHostView;

public class ResourcesAllProvincesController extends AbstractController {
	
	/**
	 * Takes no arguments, so the service alone decides how many workers go where.
	 */
	public void hireAllOptimal() {
		ResourcesAllProvincesAsyncService allProvincesAsyncService = getAllProvincesAsyncService();
		allProvincesAsyncService.hireOptimal();
	}
	
	public void hireAll(String resourceType, String actionType) {
		ResourcesAllProvincesAsyncService allProvincesAsyncService = getAllProvincesAsyncService();
		allProvincesAsyncService.hireAll(resourceType,actionType);
	}

	/**
	 * Same as the two-argument overload, but the request also carries holdingId.
	 */
	public void hireAll(int holdingId, String resourceType, String actionType) {
		ResourcesAllProvincesAsyncService allProvincesAsyncService = getAllProvincesAsyncService();
		allProvincesAsyncService.hireAll(holdingId, resourceType, actionType);
	}
	
	/**
	 * Builds a new service instance on every call, so requests made one after another never share
	 * a service object.
	 */
	protected ResourcesAllProvincesAsyncService getAllProvincesAsyncService() {
		return AsyncServiceFactory.createAsyncService(
				ResourcesAllProvincesAsyncService.class, new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The callback is checked here, when the result arrives, rather than when
						// the request starts.
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									ResourcesTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
}
