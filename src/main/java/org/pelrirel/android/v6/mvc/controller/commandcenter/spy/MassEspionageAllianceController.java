/*
 * Sends a mass alliance espionage request for one alliance and shows the returned
 * MassEspionageAllianceEntity in MassEspionageAllianceView.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;

public class MassEspionageAllianceController extends AbstractController {

	/**
	 * Issues spyAlliance with false, the same request that EspionageController.spyAllianceAll
	 * makes, but here the view receives no Bundle. A result of another type fails the cast, and
	 * nothing is shown while callback is null.
	 */
	public void infiltrate(int allianceId) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<MassEspionageAllianceEntity> viewAndModel = new ViewAndModel<MassEspionageAllianceEntity>(
							MassEspionageAllianceView.class, (MassEspionageAllianceEntity) result);
					callback.onResult(viewAndModel);

				}
			}
		});
		service.spyAlliance(allianceId, false);
	}
}
