/*
 * Opens a wonder from a list: openWonder asks the wonder service to load it asynchronously and,
 * when the entity arrives, passes it to the controller's callback paired with WonderView, the same
 * view that the build and activate actions in WonderController use.
 */
package org.pelrirel.android.v6.mvc.controller.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.wonders.WonderAsyncService;
import org.pelrirel.android.v6.mvc.view.wonders.WonderView;

public class WondersListController extends AbstractController {
	public void openWonder(int wonderId) {
		WonderAsyncService service = AsyncServiceFactory.createAsyncService(WonderAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The result is cast to WonderEntity, so any other Serializable type coming back
				// from load would throw ClassCastException here.
				ViewAndModel<WonderEntity> viewAndModel = new ViewAndModel<WonderEntity>(WonderView.class,(WonderEntity) result);
				callback.onResult(viewAndModel);

			}
		});
		service.load(wonderId);
	}
}
