/*
 * Opens army donations. openDonate loads tab data through ThroneHallArmyAsyncService.loadTabs. It
 * passes the result to the callback as a model for AllianceArmyTabHostView, together with the
 * caller's params Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyTabHostView;

public class HoldingsController extends AbstractController {

	public void annex(int type) {
	}

	public void vassal(int type) {
	}
	
	public void openDonate(int type, final Bundle params) {
		// params is captured by the anonymous callback and given to ViewAndModel when the result
		// arrives, not when openDonate is called.
		final ThroneHallArmyAsyncService service = AsyncServiceFactory.createAsyncService(ThroneHallArmyAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {						
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(AllianceArmyTabHostView.class, result, params);
						// callback is used without a null check, so it must be set before the
						// result arrives.
						callback.onResult(viewAndModel);
					}
				});
		service.loadTabs();
		
	}
}
