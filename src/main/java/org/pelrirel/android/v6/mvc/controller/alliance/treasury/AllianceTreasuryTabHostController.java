/*
 * Loads the two tabs of the alliance treasury screen: index 0 asks for the donate data and index 1
 * for the list of all donations. Each callback is tagged with the same index, so TabHostController
 * hands the reply to that tab; other indices load nothing.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabHostView;

public class AllianceTreasuryTabHostController extends TabHostController<AllianceTreasuryTabHostView> {

	private static final int DONATE = 0;
	private static final int ALL_DONATIONS = 1;

	public AllianceTreasuryTabHostController() {
		super(AllianceTreasuryTabHostView.class);
	}

	@Override
	public void changeTab(int targetIndex) {
		switch (targetIndex) {
		case DONATE:
			loadDonate();
			break;
		case ALL_DONATIONS:
			loadAllDonations();
			break;
		}
	}

	private void loadDonate() {
		AllianceTreasuryAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceTreasuryAsyncService.class, new TabHostAsyncServiceCallback(DONATE));
		service.loadDonate();
	}

	private void loadAllDonations() {
		AllianceTreasuryAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceTreasuryAsyncService.class, new TabHostAsyncServiceCallback(ALL_DONATIONS));
		service.loadAllDonations();
	}

}
