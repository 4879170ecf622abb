/*
 * Maps three tab indexes to tavern loads: buy tickets, current tickets and old tickets. Each load
 * is built with a TabHostAsyncServiceCallback that carries the same index, so the result goes to
 * the tab that asked for it. Any other index does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTabHostView;

public class TavernTabHostController extends
		TabHostController<TavernTabHostView> {

	/**
	 * These indexes are used both to choose the branch in changeTab and to tag each load's
	 * callback.
	 */
	private static final int BUY_TICKETS_TAB = 0;
	private static final int CURRENT_TICKETS_TAB = 1;
	private static final int OLD_TICKETS_TAB = 2;

	public TavernTabHostController() {
		super(TavernTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		switch (index) {
		case BUY_TICKETS_TAB:
			openBuyTicketsTab();
			break;
		case CURRENT_TICKETS_TAB:
			openCurrentTicketsTab();
			break;
		case OLD_TICKETS_TAB:
			openOldTicketsTab();
			break;
		default:
			break;
		}
	}

	private void openBuyTicketsTab() {
		TavernAsyncService service = AsyncServiceFactory.createAsyncService(
				TavernAsyncService.class, new TabHostAsyncServiceCallback(
						BUY_TICKETS_TAB));
		service.loadBuyTickets(TavernAsyncService.TAVERN_VERSION_NEW);
	}

	private void openCurrentTicketsTab() {
		TavernAsyncService service = AsyncServiceFactory.createAsyncService(
				TavernAsyncService.class, new TabHostAsyncServiceCallback(
						CURRENT_TICKETS_TAB));
		// Both ticket lists open on page 0, the first page. Further pages are loaded through
		// TavernController's page loaders.
		service.loadCurrentTickets(0);
	}

	private void openOldTicketsTab() {
		TavernAsyncService service = AsyncServiceFactory.createAsyncService(
				TavernAsyncService.class, new TabHostAsyncServiceCallback(
						OLD_TICKETS_TAB));
		service.loadOldTickets(0);
	}
}
