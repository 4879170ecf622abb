/*
 * Turns wonder actions into asynchronous service requests and, when a result arrives, hands the
 * returned WonderEntity to the controller's callback paired with WonderView; showing a wonder
 * instead moves the global map to its tile. Each request method creates a fresh service bound to
 * its own callback and then issues the call, so results are delivered later rather than returned.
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

public class WonderController extends AbstractController {
	public void buildWonder(int wonderId) {
		// The callback is attached when the service is created, before build is called, so the
		// result has somewhere to go.
		WonderAsyncService service = AsyncServiceFactory.createAsyncService(WonderAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				ViewAndModel<WonderEntity> viewAndModel = new ViewAndModel<WonderEntity>(WonderView.class,
						(WonderEntity) result);
				callback.onResult(viewAndModel);
			}
		});
		service.build(wonderId);
	}

	public void activateWonder(int wonderId) {

		WonderAsyncService service = AsyncServiceFactory.createAsyncService(WonderAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				ViewAndModel<WonderEntity> viewAndModel = new ViewAndModel<WonderEntity>(WonderView.class,(WonderEntity)result);
				callback.onResult(viewAndModel);
			}
		});
		service.activate(wonderId);
	}
	
	public void showWonder(String x, String y) {
		 // Integer.parseInt throws NumberFormatException for text that is not a decimal integer,
		 // so both coordinates must arrive as digits, e.g. "12" and "-3".
		 int tileX = Integer.parseInt(x);
		 int tileY = Integer.parseInt(y);
		 openGlobalMapOnPosition(tileX, tileY);
}
}
