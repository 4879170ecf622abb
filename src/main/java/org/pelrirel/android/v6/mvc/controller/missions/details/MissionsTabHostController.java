/*
 * Switches the missions tab host between its two tabs. Each switch starts a
 * MissionsPersonalService request whose response is routed through TabHostAsyncServiceCallback,
 * tagged with the tab index that asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.missions.details;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class MissionsTabHostController extends TabHostController<MissionsTabHostView> {

	public static final int PERSONAL_TAB = 0;
	public static final int ALLIANCE_TAB = 1;

	public MissionsTabHostController() {
		super(MissionsTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		// Only indexes 0 and 1 start a request; any other index is ignored.
		switch (index) {
		case PERSONAL_TAB:
			loadPersonalMissions();
			break;
		case ALLIANCE_TAB:
			loadAllianceMissions();
			break;
		default:
			break;
		}
	}

	private void loadAllianceMissions() {
		MissionsPersonalService missionsPersonalService = getService(ALLIANCE_TAB);
		missionsPersonalService.loadAllianceMissions();
	}

	private void loadPersonalMissions() {
		MissionsPersonalService missionsPersonalService = getService(PERSONAL_TAB);
		missionsPersonalService.loadPersonalMissions();
	}

	/**
	 * Each call creates a new service. Passing tabId to the callback ties the response to the tab
	 * that requested it.
	 */
	private MissionsPersonalService getService(int tabId) {
		return AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class, new TabHostAsyncServiceCallback(tabId));
	}
}
