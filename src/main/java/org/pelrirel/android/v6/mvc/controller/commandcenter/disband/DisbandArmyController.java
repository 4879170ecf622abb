/*
 * Handles disbanding units and province navigation for the disband screen. disband passes its
 * reply uncast to updateListener with a null second argument instead of building a ViewAndModel.
 * nextProvince and previousProvince share getDisbandAsyncService, whose callback wraps a
 * DisbandArmyEntity in a ViewAndModel for DisbandArmyView and hands it to the inherited callback
 * when one is set.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.disband;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;

public class DisbandArmyController extends AbstractController {

	public void disband(String unitType, int unitCount) {
		DisbandAsyncService disbandAsyncService = AsyncServiceFactory
				.createAsyncService(DisbandAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The raw result goes to updateListener with no cast and no check
								// on callback.
								updateListener.updateReceived(result, null);
							}
						});

		disbandAsyncService.disband(unitType, unitCount);
	}

	@Override
	public void nextProvince(Bundle params) {
		// The params bundle is not read; the reply arrives through the DisbandArmyView handler.
		DisbandAsyncService service = getDisbandAsyncService();
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle params) {
		DisbandAsyncService service = getDisbandAsyncService();
		// Passes the literal "prev" to the service as it is.
		service.loadPrevious("prev");
	}

	protected DisbandAsyncService getDisbandAsyncService() {
		return AsyncServiceFactory.createAsyncService(
				DisbandAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<DisbandArmyEntity> viewAndModel = new ViewAndModel<DisbandArmyEntity>(
									DisbandArmyView.class,
									(DisbandArmyEntity) result);

							callback.onResult(viewAndModel);
						}
					}
				});
	}
}
