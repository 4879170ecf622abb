/*
 * Passes actions on the list of all constructions to an asynchronous service: load, cancel,
 * immediate completion, moving to the front and duration reduction. Each action gets a new service
 * from getService. Its callback shows the result as a TownHallAllConstructionsEntity in
 * TownHallAllConstructionsView, so every action refreshes the same list.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;
import org.pelrirel.android.v6.mvc.view.build.TownHallAllConstructionsView;

public class AllConstructionsController extends AbstractController {
	public void load() {
		AllConstructionsAsyncService service = getService();
		service.load();
	}

	/**
	 * The id, position and development string are forwarded unchanged; this controller does not
	 * check them.
	 */
	public void cancel(int id, int position, String development) {
		AllConstructionsAsyncService service = getService();
		service.cancel(id, position, development);
	}

	public void doImmediate(int id, int position, String development) {
		AllConstructionsAsyncService service = getService();
		service.doImmediate(id, position, development);
	}

	public void moveToFront(int id, int position, String development) {
		AllConstructionsAsyncService service = getService();
		service.moveToFront(id, position, development);
	}

	/**
	 * The boxed duration is handed straight to the service, so a null value reaches it as null.
	 */
	public void reduceItem(Integer duration) {
		AllConstructionsAsyncService service = getService();
		service.reduce(duration);
	}

	/**
	 * Each call creates a new service with its own callback; results are dropped while callback is
	 * null.
	 */
	private AllConstructionsAsyncService getService() {
		return AsyncServiceFactory
				.createAsyncService(AllConstructionsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<TownHallAllConstructionsEntity> viewAndModel = new ViewAndModel<>(
											TownHallAllConstructionsView.class,
											(TownHallAllConstructionsEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
	}

}
