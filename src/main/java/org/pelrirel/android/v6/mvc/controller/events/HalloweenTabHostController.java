/*
 * Loads content for the Halloween event's tab host: tab 0 fetches the event rules and tab 1
 * fetches the ranking. Each request runs on a new SpecialEventAsyncService whose
 * TabHostAsyncServiceCallback is built with the tab index. Indexes other than 0 and 1 fall to the
 * default branch and load nothing.
 */
package org.pelrirel.android.v6.mvc.controller.events;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.view.events.HalloweenEventTabHostView;

public class HalloweenTabHostController extends
		TabHostController<HalloweenEventTabHostView> {

	private static final int RULES_TAB = 0;
	private static final int RANKING_TAB = 1;

	public HalloweenTabHostController() {
		super(HalloweenEventTabHostView.class);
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
		// Opening the ranking tab always requests page 0, whereas
		// SpecialEventRankingController.loadRankingPage passes a caller-chosen page to the same
		// service method.
		service.loadSpecialEventRanking(0);
	}

	private SpecialEventAsyncService createSpecialEventService(int targetTab) {
		return AsyncServiceFactory
				.createAsyncService(SpecialEventAsyncService.class,
						new TabHostAsyncServiceCallback(targetTab));
	}
}
