/*
 * Handles the disband screen's actions: disbanding units and moving to the next or previous
 * province. All three actions go through getService(params). It binds the caller's Bundle into the
 * callback, so the BarracksDisbandView receives the same params it was given. Each action sends
 * exactly one request on a new service instance.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView;

public class BarracksDisbandController extends AbstractController {

	public void disband(int barrackType, String unitType, int cntUnitsToDisband, final Bundle params) {
		BarracksDisbandAsyncService service = getService(params);
		service.disband(barrackType, unitType, cntUnitsToDisband);
	}

	/**
	 * params is final because the anonymous callback captures it. The same Bundle object is handed
	 * to the view model when the result arrives.
	 */
	private BarracksDisbandAsyncService getService(final Bundle params) {
		return AsyncServiceFactory.createAsyncService(BarracksDisbandAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The response must be a BarracksDisbandEntity, or the cast throws.
					BarracksDisbandEntity barracksEntity = (BarracksDisbandEntity) result;
					ViewAndModel<BarracksDisbandEntity> viewAndModel = new ViewAndModel<BarracksDisbandEntity>(BarracksDisbandView.class, barracksEntity, params);
					callback.onResult(viewAndModel);
				}
			}
		});
	}

	@Override
	public void nextProvince(Bundle params) {
		BarracksDisbandAsyncService service = getService(params);
		// The province step is decided by the service; the controller only forwards the Bundle to
		// the resulting view.
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle params) {
		BarracksDisbandAsyncService service = getService(params);
		// loadPrevious takes the literal "prev" argument, while loadNext takes none.
		service.loadPrevious("prev");
	}
}
