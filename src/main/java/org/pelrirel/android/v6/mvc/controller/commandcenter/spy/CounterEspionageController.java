/*
 * Requests counter-espionage for a mission and user through CounterEspionageAsyncService, then
 * opens EspionageTabHostView with whatever result the service returns as its model.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.CounterEspionageAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabHostView;

public class CounterEspionageController extends AbstractController {

	public void doCounterEspionage(int missionId, int userId) {
		CounterEspionageAsyncService service = AsyncServiceFactory
				.createAsyncService(CounterEspionageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// When callback is null the result is dropped and no view opens.
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									EspionageTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		// The request starts only after the service has been built with its result handler.
		service.doCounterEspionage(missionId, userId);
	}
}
