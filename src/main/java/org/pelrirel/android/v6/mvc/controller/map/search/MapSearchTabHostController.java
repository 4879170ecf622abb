/*
 * Switches the map search tab host between its three tabs, each backed by its own asynchronous
 * service. changeTab picks a loader by index, and each loader passes that same index to its
 * TabHostAsyncServiceCallback so the result is tied to the matching tab.
 */
package org.pelrirel.android.v6.mvc.controller.map.search;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabHost;

public class MapSearchTabHostController extends TabHostController<MapSearchTabHost> {

	public MapSearchTabHostController() {
		super(MapSearchTabHost.class);
	}

	@Override
	public void changeTab(int targetIndex) {
		// Indices outside 0 to 2 match no case and load nothing.
		switch (targetIndex) {
		case 0:
			loadDetails();
			break;
		case 1:
			loadMyAlliance();
			break;
		case 2:
			loadScounting();
			break;
		}
	}

	private void loadDetails() {
		MapSearchTabDetailsService service = AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
				new TabHostAsyncServiceCallback(0));
		service.mapSearchDetails();
	}

	private void loadMyAlliance() {
		MapSearchTabMyAllianceService service = AsyncServiceFactory.createAsyncService(
				MapSearchTabMyAllianceService.class, new TabHostAsyncServiceCallback(1));
		service.myAlliance();
	}

	private void loadScounting() {
		MapSearchTabScoutingService service = AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
				new TabHostAsyncServiceCallback(2));
		service.mapScouting();
	}
}
