/*
 * Loads a holding through VillageAsyncService and delivers it as the model for VillageView. The
 * request is sent asynchronously, and the result is handed on in onServiceResult only when a
 * listener is set.
 */
package org.pelrirel.android.v6.mvc.controller.barbarians;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class BarbarianThreatController extends AbstractController {

	public void loadHolding(int id, int context, boolean isProvince) {
		VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The result is cast to VillageEntity, so a response of any other type throws
					// ClassCastException here.
					ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(VillageView.class, (VillageEntity) result);
					callback.onResult(viewAndModel);
				}
			}
		});
		// Only id and context are sent to the service.
		villageService.load(id, context);
	}
}
