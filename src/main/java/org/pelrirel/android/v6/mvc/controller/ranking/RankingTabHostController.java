/*
 * Loads the content for a tab of RankingTabHostView when the tab changes. changeTab maps an index
 * to one ranking service request. Each request uses a TabHostAsyncServiceCallback built with that
 * same index.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;

/**
 * The Class RankingTabHostController.
 */
public class RankingTabHostController extends
		TabHostController<RankingTabHostView> {

	/**
	 * Indices 0 to 2. RankingAlliancesController selects tab 1 and RankingWondersController
	 * selects tab 2 by number, so these values must stay in line with them.
	 */
	private static final int PLAYERS_TAB = 0;
	private static final int ALLIANCES_TAB = 1;
	private static final int WONDERS_TAB = 2;

	/**
	 * Instantiates a new ranking tab host controller.
	 */
	public RankingTabHostController() {
		super(RankingTabHostView.class);
	}

	/**
	 * {@link org.pelrirel.android.v6.mvc.controller.TabHostController#changeTab(int)}
	 */
	@Override
	public void changeTab(int targetIndex) {
		switch (targetIndex) {
		case PLAYERS_TAB:
			loadPlayers();
			break;
		case ALLIANCES_TAB:
			loadAlliances();
			break;
		case WONDERS_TAB:
			loadWonders();
			break;
		// Any other index, for example 3 or -1, loads nothing and leaves the current tab's data as
		// it is.
		default:
			break;
		}
	}

	/**
	 * Load players.
	 */
	private void loadPlayers() {
		// The callback is given PLAYERS_TAB, the same index that led here, so the result is tagged
		// with the tab that asked for it.
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new TabHostAsyncServiceCallback(
						PLAYERS_TAB));
		service.loadPlayers();
	}

	/**
	 * Load alliances.
	 */
	private void loadAlliances() {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new TabHostAsyncServiceCallback(
						ALLIANCES_TAB));
		service.loadAlliances();
	}

	/**
	 * Load wonders.
	 */
	private void loadWonders() {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new TabHostAsyncServiceCallback(
						WONDERS_TAB));
		// The wonders tab always asks for loadWonders(1). RankingWondersController.openWonder
		// passes its own id to the same method.
		service.loadWonders(1);
	}
}
