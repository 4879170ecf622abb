/*
 * Loads the content for the capitulation tab host. The current capitulation tab and the history
 * tab each trigger their own service load. Every load builds a new service whose tab-host callback
 * remembers which tab index asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulateTabHostView;

public class CapitulationTabHostController extends
		TabHostController<CapitulateTabHostView> {

	public static final int CAPITUALTE_TAB = 0;
	public static final int CAPITULATE_HISTORY = 1;

	public CapitulationTabHostController() {
		super(CapitulateTabHostView.class);
	}

	@Override
	public void changeTab(int tabId) {
		// Any tab id other than the two constants falls through the switch, so nothing is loaded.
		switch (tabId) {
		case CAPITUALTE_TAB:
			loadCapitulate(CAPITUALTE_TAB);
			break;
		case CAPITULATE_HISTORY:
			loadHistory(CAPITULATE_HISTORY);
			break;
		}
	}

	private void loadHistory(int index) {
		CapitulationAsyncService service = getService(index);
		service.capitulateHistoryLoad();
	}

	private void loadCapitulate(int index) {
		CapitulationAsyncService service = getService(index);
		service.capitulateLoad();
	}

	/**
	 * Passing the index to the callback ties each reply to the tab that requested it, even when
	 * loads overlap.
	 */
	private CapitulationAsyncService getService(int index) {
		return AsyncServiceFactory.createAsyncService(
                CapitulationAsyncService.class, new TabHostAsyncServiceCallback(
						index));
	}
}
