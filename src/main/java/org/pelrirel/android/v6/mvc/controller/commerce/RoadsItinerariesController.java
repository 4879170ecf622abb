/*
 * Drives the commercial itinerary screen: reloading the itinerary, and jumping to the build screen
 * for economy constructions. Both paths create a service through AsyncServiceFactory with a
 * callback. That callback wraps the result in a ViewAndModel and passes it to callback.onResult.
 * If callback is null, results are dropped. Neither path attaches a Bundle to the view.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;
import org.pelrirel.android.v6.util.ViewConstants;

public class RoadsItinerariesController extends AbstractController {
	
	/**
	 * Method to provide access to the click event for redirect to economy constructions
	 * 
	 */
	public void navigateToEconomyConstructions() {		
		// category 3 is the economy constructions screen
		navigateToBuildScreen(ViewConstants.CATEGORY_ECONOMY_CONSTRUCTIONS);
	}

	private void navigateToBuildScreen(int townHallViewCategory) {
		// The view class is resolved from the category before the request and captured as final
		// for the callback. service.load gets the same category, so the view and its data come
		// from one value.
		final Class<? extends BuildScreenView> viewClass = BuildScreenController
				.getBuildClassByCategory(townHallViewCategory);
		BuildScreenAsyncService service = AsyncServiceFactory
				.createAsyncService(BuildScreenAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<BuildScreenEntity>(
											viewClass,
											(BuildScreenEntity) entity);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load(townHallViewCategory);
	}
	
	public void reloadCommercialItinerary() {
		RoadItinerariesAsyncService service = AsyncServiceFactory
				.createAsyncService(RoadItinerariesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									// The cast assumes the service returns a
									// RoadsItinerariesEntity, which is shown in
									// CommercialItineraryView.
									ViewAndModel<RoadsItinerariesEntity> viewAndModel = new ViewAndModel<RoadsItinerariesEntity>(
											CommercialItineraryView.class,
											(RoadsItinerariesEntity) entity);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadCommercialItinerary();
	}
}
