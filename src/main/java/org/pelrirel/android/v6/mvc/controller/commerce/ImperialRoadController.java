package org.pelrirel.android.v6.mvc.controller.commerce;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabHostView;

public class ImperialRoadController extends AbstractController {
	
	/**
	 * Method used to initiate building of empire road
	 * 
	 * @param element
	 *            The development to build
	 * @param bundle
	 * 			  Can be used to pass parameters to the view
	 */
	public void build(int element, final Bundle bundle) {
		// A new service and callback are made per call, so each result carries the bundle given
		// with that call.
		ImperialRoadAsyncService service = getAsyncService(bundle);
		
		service.build(element);
	}
	
	/**
	 * Method used to cancel the last item from the queue
	 * 
	 * @param queueId
	 *            The id of the queue
	 * @param id
	 *            The id of construction/improvement
	 * @param bundle
	 * 			  Can be used to pass parameters to the view
	 */
	public void cancelLast(int queueId, int id, final Bundle bundle) {
		ImperialRoadAsyncService service = getAsyncService(bundle);
		service.cancelLast(queueId, id);
	}
	
	/**
	 * Method used to instantly finish a queued item
	 * 
	 * @param queueId
	 *            The id of the queue
	 * @param id
	 *            The id of the item
	 * @param bundle
	 * 			  Can be used to pass parameters to the view
	 */
	public void finishItem(int queueId, int id, final Bundle bundle) {
		ImperialRoadAsyncService service = getAsyncService(bundle);
		service.finishItem(queueId, id);
	}
	
	
	/**
	 * Method used to initiate reduce of the elements from empire road
	 * 
	 * @param id
	 *            The id of the road
	 * @param bundle
	 * 			  Can be used to pass parameters to the view
	 */
	public void reduce(int id, final Bundle bundle){
		ImperialRoadAsyncService service = getAsyncService(bundle);
		
		service.reduce(id);
	}
	
	/**
	 * Gives the same view and bundle handling as getAsyncService, but starts with a load of the
	 * given road id.
	 */
	public void openImperialRoad(final int id, final Bundle bundle) {
		ImperialRoadAsyncService service = AsyncServiceFactory
		.createAsyncService(ImperialRoadAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									ImperialRoadTabHostView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(id);
	}
	
	/**
	 * Every build, cancel, finish and reduce result comes back through this callback, so each of
	 * them redraws ImperialRoadTabHostView with the caller's bundle.
	 */
	@SuppressWarnings("unchecked")
	private ImperialRoadAsyncService getAsyncService(final Bundle bundle) {
		return AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// With no callback attached the result is dropped and no view is shown.
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = 
									new ViewAndModel<Serializable>(
											ImperialRoadTabHostView.class,
											entity,
											bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
	}

}
