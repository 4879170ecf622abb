/*
 * Loads the data behind each tab of TempleTabHostView when the tab changes. Index 0 fetches
 * chests, or gifts when launch params carry an option, and index 1 fetches history. Each request
 * uses a TabHostAsyncServiceCallback tagged with its tab index, so the result is routed to that
 * tab.
 */
package org.pelrirel.android.v6.mvc.controller.temple;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.view.temple.TempleTabHostView;

public class TempleTabHostController extends
		TabHostController<TempleTabHostView> {

	public TempleTabHostController() {
		super(TempleTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		switch (index) {
		case CHESTS_TAB:
			loadChests();
			break;
		case HISTORY_TAB:
			loadHistory();
			break;

		// Any index other than CHESTS_TAB or HISTORY_TAB starts no request.
		default:
			break;
		}
	}

	public static final int CHESTS_TAB = 0;
	public static final int HISTORY_TAB = 1;

	private void loadHistory() {
		TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class, new TabHostAsyncServiceCallback(
						HISTORY_TAB));
		service.loadHistory();
	}

	private void loadChests() {
		TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class, new TabHostAsyncServiceCallback(
						CHESTS_TAB));
		// An "option" key in params switches the chest tab to a gift list; if "paramId" is absent,
		// Bundle.getInt yields 0.
		if (params != null && params.containsKey("option")) {
			int paramId = params.getInt("paramId");
			String option = params.getString("option");
			service.loadGifts(paramId, option);
		} else {
			service.loadChest();
		}

	}

}
