/*
 * Starts each kind of map search and routes its result to the view that displays it. Every load
 * method builds a service through AsyncServiceFactory with an anonymous
 * AbstractAsyncServiceCallback, issues one request with the caller's tab index and search
 * parameters, and returns before the answer arrives. When the result comes back, the callback
 * casts it to the expected entity, pairs it with a view class in a ViewAndModel, and passes it on
 * through callback.onResult. If no callback is set by then, the result is discarded. Only
 * openSearchPlayersAndAlliances answers synchronously, without any service.
 */
package org.pelrirel.android.v6.mvc.controller.map.search;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchColoniesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchMilitaryPostsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultHoldings;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultIndependantView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultNomadCampsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultRangeAndDistanceView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchSpecialResourcesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTradePostsView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public class MapSearchTabsController extends AbstractController {

	/**
	 * Opens the players-and-alliances search form without a request. The view is delivered at once
	 * with a null model.
	 */
	public void openSearchPlayersAndAlliances() {
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				MapSearchPlayersAndAlliancesView.class, (MapSearchPlayersAndAlliancesEntity) null);
		// Unlike the asynchronous methods, this call has no null check, so a callback must be set
		// before openSearchPlayersAndAlliances is called.
		callback.onResult(viewAndModel);
	}

	/**
	 * Runs the range-and-distance search through MapSearchOtherAsyncService. The tab and
	 * searchParams are passed through unchanged, and the filter result is shown in
	 * MapSearchResultRangeAndDistanceView.
	 */
	public void loadResultByRangeAndDistance(int tab, SearchParams[] searchParams) {
		MapSearchOtherAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The callback is checked when the result arrives, not when the request is
						// made, because it may be cleared while the request is in flight.
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchResultRangeAndDistanceView.class, (MapSearchByFilterEntity) result);

						callback.onResult(viewAndModel);

					}
				});
		service.searchByRangeAndDistance(tab, searchParams);
	}

	public void loadResultIndependent(int tab, SearchParams[] searchParams, String titleLevel) {
		// The bundle is final so the anonymous callback can capture it. It carries titleLevel
		// under the key search_result_level and becomes the third ViewAndModel argument, so the
		// independent view gets the title along with the entity.
		final Bundle bundle = new Bundle();
		bundle.putString("search_result_level", titleLevel);
		MapSearchOtherAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						// A result of any type other than MapSearchByFilterEntity throws
						// ClassCastException at this cast.
						MapSearchByFilterEntity model = (MapSearchByFilterEntity) result;
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchResultIndependantView.class, model, bundle);

						callback.onResult(viewAndModel);

					}
				});
		// The bundle is filled before the request is sent, so it already holds the title when the
		// result arrives.
		service.searchIndependent(tab, searchParams);
	}

	/**
	 * Follows the same flow as the range search, but calls searchNomadCamps and shows
	 * MapSearchResultNomadCampsView.
	 */
	public void loadResultNomadCamps(int tab, SearchParams[] searchParams) {
		MapSearchOtherAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchResultNomadCampsView.class, (MapSearchByFilterEntity) result);

						callback.onResult(viewAndModel);

					}
				});
		service.searchNomadCamps(tab, searchParams);
	}

	/**
	 * Abandoned results reuse MapSearchResultRangeAndDistanceView, the same view as
	 * loadResultByRangeAndDistance; only the service call differs.
	 */
	public void loadResultAbandoned(int tab, SearchParams[] searchParams) {
		MapSearchOtherAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchResultRangeAndDistanceView.class, (MapSearchByFilterEntity) result);

						callback.onResult(viewAndModel);

					}
				});
		service.searchAbandoned(tab, searchParams);
	}

	/**
	 * The colony, military post, trade post and special resource searches use
	 * MapSearchAsyncService instead and take varargs, so callers may pass zero or more
	 * SearchParams. These four methods differ only in the service call and the view class.
	 */
	public void loadColoniesResult(int tab, SearchParams... params) {
		MapSearchAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchColoniesView.class, (MapSearchByFilterEntity) result);

						callback.onResult(viewAndModel);
					}
				});

		service.loadColonies(tab, params);
	}

	/**
	 * Shows results in MapSearchMilitaryPostsView, using the same request shape as
	 * loadColoniesResult.
	 */
	public void loadMilitaryPostsResult(int tab, SearchParams... params) {
		MapSearchAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchMilitaryPostsView.class, (MapSearchByFilterEntity) result);

						callback.onResult(viewAndModel);
					}
				});
		service.loadMilitaryPosts(tab, params);
	}

	/**
	 * Shows results in MapSearchTradePostsView, using the same request shape as
	 * loadColoniesResult.
	 */
	public void loadTradePostsResult(int tab, SearchParams... params) {
		MapSearchAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchTradePostsView.class, (MapSearchByFilterEntity) result);

						callback.onResult(viewAndModel);
					}
				});
		service.loadTradePosts(tab, params);
	}

	/**
	 * Shows results in MapSearchSpecialResourcesView, using the same request shape as
	 * loadColoniesResult.
	 */
	public void loadSpecialResourcesResult(int tab, SearchParams... params) {
		MapSearchAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchSpecialResourcesView.class, (MapSearchByFilterEntity) result);

						callback.onResult(viewAndModel);
					}
				});
		service.loadSpecialResources(tab, params);
	}

	/**
	 * Makes the same request and uses the same view as MapSearchPlayersResultController.load: the
	 * players for allianceName are shown in MapSearchPlayersView.
	 */
	public void loadAllies(String allianceName) {
		MapSearchPlayersFromAlliancesService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchPlayersFromAlliancesService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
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

	/**
	 * The rally-point enemy search goes through the scouting tab's service. The int searchParam
	 * comes before the varargs, and the result shares MapSearchResultHoldings with
	 * loadAllianceHoldings.
	 */
	public void loadRallyPointEnemy(int searchParam, SearchParams... searchParams) {
		MapSearchTabScoutingService asyncService = AsyncServiceFactory.createAsyncService(
				MapSearchTabScoutingService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						// The cast expects a MapSearchByFilterEntity from the scouting service,
						// the same entity type the filter searches return.
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(MapSearchResultHoldings.class,
								(MapSearchByFilterEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		asyncService.loadRallyPointEnemy(searchParam, searchParams);
	}

	/**
	 * Calls myAllianceHoldings on MapSearchTabMyAllianceService, forwarding searchParam and
	 * searchParams unchanged, and shows the filter result in MapSearchResultHoldings.
	 */
	public void loadAllianceHoldings(int searchParam, SearchParams... searchParams) {
		MapSearchTabMyAllianceService asyncService = AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						ViewAndModel<MapSearchByFilterEntity> viewAndModel = new ViewAndModel<MapSearchByFilterEntity>(
								MapSearchResultHoldings.class, (MapSearchByFilterEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		asyncService.myAllianceHoldings(searchParam, searchParams);
	}
}
