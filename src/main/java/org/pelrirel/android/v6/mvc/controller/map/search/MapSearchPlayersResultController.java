/*
 * Turns asynchronous search-service results into view-and-model pairs for the map search screens.
 * Each method creates its service through AsyncServiceFactory with an anonymous callback, fires
 * one request and returns at once. The callback later receives the result wrapped with the view
 * class that should display it.
 */
package org.pelrirel.android.v6.mvc.controller.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabHost;

public class MapSearchPlayersResultController extends AbstractController {

	public void load(String allianceName) {
		MapSearchPlayersFromAlliancesService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchPlayersFromAlliancesService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A result that arrives after the callback has been cleared is dropped, so
						// nothing is shown.
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchPlayersEntity> viewAndModel = new ViewAndModel<MapSearchPlayersEntity>(
								MapSearchPlayersView.class, (MapSearchPlayersEntity) result);

						callback.onResult(viewAndModel);
					}
				});
		asyncService.mapSearchPlayersView(allianceName);
	}

	public void newSearch() {
		MapSearchTabDetailsService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchTabDetailsService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						// No cast is needed here because the tab host takes the raw Serializable
						// result of the details service.
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
								MapSearchTabHost.class, result);

						callback.onResult(viewAndModel);
					}
				});
		asyncService.mapSearchDetails();
	}
}
