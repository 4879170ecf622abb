/*
 * Drives the relocation screens: one switches to RelocationView at once, and the other fetches
 * data for RelocationGenerateLocationView. Only loadGenerateLocation goes through an async
 * service. Its handler casts the result to RelocationEntity and forwards it when a callback is
 * set.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.RelocationAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.relocation.RelocationGenerateLocationView;
import org.pelrirel.android.v6.mvc.view.settings.relocation.RelocationView;

public class RelocationController extends AbstractController {

	/**
	 * Delivers the result synchronously with a null model and no service call. Unlike the other
	 * methods, it does not check callback first, so callback must be set before this is called.
	 */
	public void loadRelocation() {
		ViewAndModel<RelocationEntity> viewAndModel = new ViewAndModel<>(
				RelocationView.class, null);
		callback.onResult(viewAndModel);
	}

	/**
	 * The service answer must be a RelocationEntity, or the cast in the handler throws
	 * ClassCastException.
	 */
	public void loadGenerateLocation() {
		RelocationAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(RelocationAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<RelocationEntity> viewAndModel = new ViewAndModel<RelocationEntity>(
											RelocationGenerateLocationView.class,
											(RelocationEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		asyncService.loadRelocation();
	}

}
