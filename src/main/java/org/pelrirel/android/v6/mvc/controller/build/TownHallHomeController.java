/*
 * Loads the town hall home screen and navigates from it to the economy and military construction
 * screens or to the list of all constructions. Each method creates its own asynchronous service,
 * whose callback wraps the typed result for the matching view and passes it to the controller's
 * callback, dropping it when callback is null. The two construction methods share
 * navigateToBuildScreen, which resolves the view class through
 * BuildScreenController.getBuildClassByCategory before issuing the load.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallAllConstructionsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.util.ViewConstants;

public class TownHallHomeController extends AbstractController {
	/**
	 * The caller's bundle is passed on unchanged to the economy build screen view.
	 */
	public void navigateToEconomyConstructions(Bundle parameters) {
		navigateToBuildScreen(ViewConstants.CATEGORY_ECONOMY_CONSTRUCTIONS, parameters);
	}

	public void navigateToMilitaryConstructions(Bundle parameters) {
		navigateToBuildScreen(ViewConstants.CATEGORY_MILITARY_CONSTRUCTIONS, parameters);
	}

	private void navigateToBuildScreen(final int townHallViewCategory,
			final Bundle args) {

		// Resolved before the request so that the callback can capture it. For the two categories
		// used here it gives TownHallEconomyView or TownHallMilitaryView.
		final Class<? extends BuildScreenView> buildClassByCategory = BuildScreenController
				.getBuildClassByCategory(townHallViewCategory);

		// The service is created directly with createAsyncService rather than through
		// BuildScreenController.getAsyncService, so this callback is a separate copy of that
		// result handling.
		BuildScreenAsyncService townScreenAsyncService = AsyncServiceFactory
				.createAsyncService(BuildScreenAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<>(
											buildClassByCategory,
											(BuildScreenEntity) result, args);
									callback.onResult(viewAndModel);
								}
							}
						});
		townScreenAsyncService.load(townHallViewCategory);
	}

	/**
	 * Opens the same list view that AllConstructionsController refreshes after each of its
	 * actions.
	 */
	public void navigateToAllConstructions() {
		AllConstructionsAsyncService service = AsyncServiceFactory
				.createAsyncService(AllConstructionsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<TownHallAllConstructionsEntity> viewAndModel = new ViewAndModel<>(
											TownHallAllConstructionsView.class,
											(TownHallAllConstructionsEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}

	/**
	 * Loads the town hall home screen itself; this service call takes no parameters.
	 */
	public void load() {
		TownHallAsyncService townScreenAsyncService = AsyncServiceFactory
				.createAsyncService(TownHallAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<TownHallHomeEntity> viewAndModel = new ViewAndModel<>(
											TownHallHomeView.class,
											(TownHallHomeEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		townScreenAsyncService.load();
	}
}
