/*
 * Moves the happiness screen to the next or previous province by asking a newly built happiness
 * service to load it. The service's answer comes back through an anonymous callback, which pairs
 * it with the economy tab-host view. The caller's Bundle is copied, given the selected-tab value
 * 1, and sent along with the result, so the happiness tab stays selected after the reload.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyHappinessAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTabHostView;

public class EconomyHappinessController extends AbstractController {
	@Override
	public void nextProvince(Bundle params) {
		EconomyHappinessAsyncService service = getService(params);
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle params) {
		EconomyHappinessAsyncService service = getService(params);
		service.loadPrevious("prev");
	}

	/**
	 * Builds a new service and callback on every call, and the callback captures params for later
	 * use. If the controller's callback is null when the result arrives, the result is dropped.
	 */
	protected EconomyHappinessAsyncService getService(final Bundle params) {
		return AsyncServiceFactory
				.createAsyncService(EconomyHappinessAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle args;
									// Copying params instead of writing into it leaves the
									// caller's Bundle unchanged. A null params gives an empty
									// Bundle, so the tab key can still be set.
									if (params == null) {
										args = new Bundle();
									} else {
										args = new Bundle(params);
									}

									// 1 is the same index that EconomyTabHostController uses for
									// its happiness tab.
									args.putInt("arg_selected_tab", 1);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											EconomyTabHostView.class, result,
											args);
									callback.onResult(viewAndModel);
								}
							}
						});
	}
}
