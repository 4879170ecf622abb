/*
 * Starts the three deposit actions (make, draw, reload) and returns each result as a screen for
 * BankTabHostView. Each method builds a new BankDepositsTabAsyncService through
 * AsyncServiceFactory, passing an anonymous callback that wraps the inherited callback. It then
 * fires one service request, and the response arrives later in onServiceResult. There the uncast
 * result is packed into a ViewAndModel together with a Bundle that selects the deposits tab.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankTabHostView;

public class BankDepositsTabController extends AbstractController {

	public void makeDeposit(String type, int amount) {
		// A new service and callback are built on every call, so each request gets its own
		// response handler.
		BankDepositsTabAsyncService service = AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// With no listener set, the response is dropped and nothing is shown.
				if (callback != null) {
					final Bundle bundle = new Bundle();
					// DEPOSITS is 1 in BankTabHostController, while LOANS is 0, so the host view
					// reopens on the deposits tab rather than the loans tab.
					bundle.putInt("arg_selected_tab", BankTabHostController.DEPOSITS);
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BankTabHostView.class, result, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		// The request is sent only after the callback is wired, so the response always has a
		// handler.
		service.makeDeposit(type, amount);
	}

	public void drawDeposit(int id) {
		BankDepositsTabAsyncService service = AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					final Bundle bundle = new Bundle();
					bundle.putInt("arg_selected_tab", BankTabHostController.DEPOSITS);
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BankTabHostView.class, result, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		// Same flow as makeDeposit; only the service call differs.
		service.drawDeposit(id);
	}

	public void reloadDeposits() {
		BankDepositsTabAsyncService service = AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					final Bundle bundle = new Bundle();
					bundle.putInt("arg_selected_tab", BankTabHostController.DEPOSITS);
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BankTabHostView.class, result, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		// Reload uses the same loadDeposits call that BankTabHostController issues when the
		// deposits tab is selected.
		service.loadDeposits();
	}
}
