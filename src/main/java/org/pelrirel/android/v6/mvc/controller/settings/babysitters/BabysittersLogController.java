/*
 * Loads the babysitting log from the server and delivers it as a model for BabysittersLogView.
 */
package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersLogAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersLogView;

public class BabysittersLogController extends AbstractController {

	public void loadBabysittersLog() {
		BabysittersLogAsyncService balas = AsyncServiceFactory.createAsyncService(BabysittersLogAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The cast requires the log service to reply with a
							// BabysittersLogEntity. Any other type throws ClassCastException here.
							ViewAndModel<BabysittersLogEntity> vam = new ViewAndModel<BabysittersLogEntity>(BabysittersLogView.class, (BabysittersLogEntity) result);
							callback.onResult(vam);
						}			
					}
				});
		balas.loadBabysittersLog();		
	}
}
