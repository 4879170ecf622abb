/*
 * Turns a tab index from the economy tab host into the matching load call: 0 loads taxes and 1
 * loads happiness. Each load runs on a new EconomyAsyncService whose TabHostAsyncServiceCallback
 * is built with that index, so the index travels with the request. Any other index falls to the
 * default branch and starts no load.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTabHostView;

public class EconomyTabHostController extends TabHostController<EconomyTabHostView> {

	private static final int TAXES_TAB = 0;
	private static final int HAPPINESS_TAB = 1;

	public EconomyTabHostController() {
		super(EconomyTabHostView.class);
	}

	@Override
	public void changeTab(int targetTab) {
		switch (targetTab) {
		case TAXES_TAB:
			loadTaxes(targetTab);
			break;
		case HAPPINESS_TAB:
			loadHappiness(targetTab);
			break;
		default:
			break;
		}
	}

	private void loadTaxes(int tab) {
		EconomyAsyncService service = getService(tab);
		service.loadTaxes();
	}

	private void loadHappiness(int tab) {
		EconomyAsyncService service = getService(tab);
		service.loadHappiness();
	}

	/**
	 * Creates a new service and callback on each tab change; the tab number is the only state
	 * passed to the callback.
	 */
	private EconomyAsyncService getService(int tab) {
		return AsyncServiceFactory.createAsyncService(EconomyAsyncService.class,
				new TabHostAsyncServiceCallback(tab));
	}
}
