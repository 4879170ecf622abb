/*
 * Loads content for the winter event's tab host in the same way as the Halloween controller. Index
 * 0 loads the event rules and index 1 loads the ranking, each through a new
 * SpecialEventAsyncService whose TabHostAsyncServiceCallback carries the tab index. Any other
 * index loads nothing.
 */
package org.pelrirel.android.v6.mvc.controller.events;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.view.events.WinterEventTabHostView;

public class WinterEventTabHostController extends
		TabHostController<WinterEventTabHostView> {

	private static final int RULES_TAB = 0;
	private static final int RANKING_TAB = 1;

	public WinterEventTabHostController() {
		super(WinterEventTabHostView.class);
	}

	@Override
	public void changeTab(int targetTab) {
		switch (targetTab) {
		case RULES_TAB:
			openRules(targetTab);
			break;
		case RANKING_TAB:
			openRanking(targetTab);
			break;
		default:
			break;
		}
	}

	private void openRules(int targetTab) {
		SpecialEventAsyncService service = createSpecialEventService(targetTab);
		service.loadSpecialEventRules();
	}

	private void openRanking(int targetTab) {
		SpecialEventAsyncService service = createSpecialEventService(targetTab);
		// The ranking always opens at page 0 here, and page numbers are not tracked in this class.
		service.loadSpecialEventRanking(0);
	}

	/**
	 * Builds a new service on each tab switch, with the tab index as the only value given to its
	 * callback.
	 */
	private SpecialEventAsyncService createSpecialEventService(int targetTab) {
		return AsyncServiceFactory
				.createAsyncService(SpecialEventAsyncService.class,
						new TabHostAsyncServiceCallback(targetTab));
	}
}
