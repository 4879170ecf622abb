/*
 * Loads the tabs of the imperial road tab host. Index 0 loads one road by the stored id, and index
 * 1 loads the commercial itinerary through a separate service. Each request uses
 * TabHostAsyncServiceCallback tagged with its tab index so the result lands on the matching tab.
 * setId must be called before changeTab(0), otherwise id is 0.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabHostView;

public class ImperialRoadTabHostController extends TabHostController<ImperialRoadTabHostView>{
	private static final int IMPERIAL_ROAD = 0;
	private static final int WHOLE_EMPIRE = 1;
	private int id;
	
	public ImperialRoadTabHostController() {
		super(ImperialRoadTabHostView.class);
	}
	
	@Override
	public void changeTab(int index) {
		switch (index) {
		case IMPERIAL_ROAD:
			loadImperialRoad(id);
			break;
		case WHOLE_EMPIRE:
			loadWholeEmpire();
			break;
		default:
			break;
		}
	}
	
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Takes the id as a parameter, so it can load a road without setId; changeTab passes the
	 * stored field.
	 */
	public void loadImperialRoad(int id) {
		ImperialRoadAsyncService service = AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new TabHostAsyncServiceCallback(IMPERIAL_ROAD));
		service.load(id);
	}
	
	public void loadWholeEmpire() {
		// Uses RoadItinerariesAsyncService rather than the road service, the same call
		// RoadsItinerariesController uses to reload its itinerary view.
		RoadItinerariesAsyncService service = AsyncServiceFactory.createAsyncService(RoadItinerariesAsyncService.class, new TabHostAsyncServiceCallback(WHOLE_EMPIRE));
		service.loadCommercialItinerary();
	}

}
