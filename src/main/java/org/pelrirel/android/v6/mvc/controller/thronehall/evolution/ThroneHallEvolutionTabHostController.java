/*
 * Loads evolution data for one of four tabs through a single service. changeTab passes the index
 * straight to load. load creates the service with a callback tagged by that index and sends the
 * string that getParam picks for it. Indexes 0 to 3 map to "economic", "military", "trade" and
 * "other".
 */
package org.pelrirel.android.v6.mvc.controller.thronehall.evolution;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.evolution.ThroneHallEvolutionAsyncService;
import org.pelrirel.android.v6.mvc.view.thronehall.evolution.ThroneHallEvolutionTabHostView;

public class ThroneHallEvolutionTabHostController extends TabHostController<ThroneHallEvolutionTabHostView> {

	private static final int ECONOMIC_TAB = 0;
	private static final int MILITARY_TAB = 1;
	private static final int TRADE_TAB = 2;
	private static final int OTHER_TAB = 3;

	private static final String ECONOMIC_TAB_PARAM = "economic";
	private static final String MILITARY_TAB_PARAM = "military";
	private static final String TRADE_TAB_PARAM = "trade";
	private static final String OTHER_TAB_PARAM = "other";

	public ThroneHallEvolutionTabHostController() {
		super(ThroneHallEvolutionTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		// No index is filtered out here, so every call creates a service and starts a load, even
		// for indexes outside 0 to 3.
		load(index);
	}

	private void load(int index) {
		ThroneHallEvolutionAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				ThroneHallEvolutionAsyncService.class, new TabHostAsyncServiceCallback(index));
		asyncService.load(getParam(index));
	}

	private String getParam(int index) {
		// An index outside 0 to 3 matches no case and returns this null unchanged; for example,
		// index 4 makes load call asyncService.load(null).
		String param = null;
		switch (index) {
		case ECONOMIC_TAB:
			param = ECONOMIC_TAB_PARAM;
			break;
		case MILITARY_TAB:
			param = MILITARY_TAB_PARAM;
			break;
		case TRADE_TAB:
			param = TRADE_TAB_PARAM;
			break;
		case OTHER_TAB:
			param = OTHER_TAB_PARAM;
			break;
		}
		return param;
	}
}
