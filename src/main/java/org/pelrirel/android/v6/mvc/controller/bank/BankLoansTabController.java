/*
 * Carries out loan actions (take and pay off) and shows the result on BankTabHostView. Both public
 * methods get a fresh BankLoansAsyncService from getService and issue a single request. The shared
 * callback then delivers the uncast result.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankTabHostView;

public class BankLoansTabController extends AbstractController {

	public void takeLoan(String loanType) {
		BankLoansAsyncService service = getService();
		service.takeLoan(loanType);
	}

	public void loanPayOff(int loanId) {
		BankLoansAsyncService service = getService();
		service.loanPayOff(loanId);
	}
	
	/**
	 * Each call creates a new service and callback pair, so concurrent requests do not share a
	 * handler.
	 */
	private BankLoansAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(BankLoansAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// No Bundle is attached here, unlike the deposits controller, so no selected
					// tab is passed to the host view.
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BankTabHostView.class, result);
					callback.onResult(viewAndModel);
				}
			}
		});
	}
}
