/*
 * Drives a two-tab army screen: changeTab maps index 0 to a throne hall army load and index 1 to a
 * donate army load. Each load creates its async service with a TabHostAsyncServiceCallback
 * carrying the tab index, so the result is tied to the tab that asked for it. The donate load
 * reads id, so setId must run before tab 1 is shown.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.armydonations;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyTabHostView;

public class AllianceArmyTabHostController extends TabHostController<AllianceArmyTabHostView> {
	private static final int THRONE_HALL_ARMY_TAB = 0;
	private static final int DONATE_ARMY_TAB = 1;
	/**
	 * Sent to the donate service's load; null until setId is called.
	 */
	private String id;

	public AllianceArmyTabHostController() {
		super(AllianceArmyTabHostView.class);
	}

	@Override
	public void changeTab(int targetIndex) {
		switch (targetIndex) {
		case THRONE_HALL_ARMY_TAB:
			loadThroneHallArmyTab();
			break;
		case DONATE_ARMY_TAB:
			loadDonateArmyTab();
			break;
		// Any other index, such as 2, loads nothing.
		default:
			break;
		}
	}


	private void loadDonateArmyTab() {
		DonateArmyAsyncService service = AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
				new TabHostController.TabHostAsyncServiceCallback(DONATE_ARMY_TAB));
		service.load(id);
	}

	private void loadThroneHallArmyTab() {
		ThroneHallArmyAsyncService service = AsyncServiceFactory.createAsyncService(ThroneHallArmyAsyncService.class,
				new TabHostController.TabHostAsyncServiceCallback(THRONE_HALL_ARMY_TAB));
		service.loadTabs();
	}

	public void setId(String id) {
		this.id = id;
	}


}
