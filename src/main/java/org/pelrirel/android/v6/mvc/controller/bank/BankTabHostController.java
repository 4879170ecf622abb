/*
 * Drives the two-tab bank screen. changeTab maps a tab index to a load request on the matching
 * async service. Each request gets a TabHostAsyncServiceCallback tagged with that index, so its
 * result is tied back to the tab that asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankTabHostView;

public class BankTabHostController extends TabHostController<BankTabHostView> {

	/**
	 * Tab indexes. DEPOSITS is also written as "arg_selected_tab" by BankDepositsTabController.
	 */
	public static final int LOANS = 0;
	public static final int DEPOSITS = 1;
	
	public BankTabHostController() {
		super(BankTabHostView.class);
	}

	@Override
	public void changeTab(int targetIndex) {
		// Any index other than 0 or 1 matches no case, so no request is made.
		switch (targetIndex) {
		case LOANS:
			loadLoans();
			break;
		case DEPOSITS:
			loadDeposit();
			break;
		}
	}

	private void loadLoans() {
		// The callback carries LOANS so the loaded data is tied to tab index 0.
		BankLoansAsyncService service = AsyncServiceFactory.createAsyncService(BankLoansAsyncService.class, new TabHostAsyncServiceCallback(LOANS));
		service.loadLoans();
	}

	private void loadDeposit() {
		BankDepositsTabAsyncService service = AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class, new TabHostAsyncServiceCallback(DEPOSITS));
		service.loadDeposits();
	}
}
