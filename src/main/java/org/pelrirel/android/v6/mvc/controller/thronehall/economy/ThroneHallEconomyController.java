/*
 * Lets the player step between provinces in the economy view. nextProvince and previousProvince
 * each create a fresh current-holding async service and ask it for the next or the previous entry.
 * Their Bundle arguments are not used. The shared factory method turns each service result into a
 * model for ThroneHallEconomyTabHostView and passes it to the controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.thronehall.economy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.view.thronehall.economy.ThroneHallEconomyTabHostView;

public class ThroneHallEconomyController extends AbstractController {

	@Override
	public void nextProvince(Bundle bundle){
		ThroneHallEconomyCurrentHoldingAsyncService asyncService = getEconomyCurrentHoldingAsyncService();
		asyncService.loadNext();
	}

	@Override
	public void previousProvince(Bundle bundle) {
		ThroneHallEconomyCurrentHoldingAsyncService asyncService = getEconomyCurrentHoldingAsyncService();
		// The literal "prev" is the only argument passed here, while loadNext takes none.
		asyncService.loadPrevious("prev");
	}

	protected ThroneHallEconomyCurrentHoldingAsyncService getEconomyCurrentHoldingAsyncService() {
		return AsyncServiceFactory.createAsyncService(
				ThroneHallEconomyCurrentHoldingAsyncService.class, new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A result that arrives while no callback is set is dropped, so a null
						// callback causes no NullPointerException.
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(ThroneHallEconomyTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});

	}
}
