/*
 * Runs three account-sitting actions on the server through BabysittersAsyncService and hands each
 * reply back as a model for BabysittersTabHostView. Each public method builds a fresh service
 * bound to its own one-off callback, then issues the request. The reply reaches onServiceResult,
 * which wraps whatever Serializable came back without casting it. So any result type the service
 * sends is accepted here.
 */
package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabHostView;

public class BabysittersController extends AbstractController {

	/**
	 * Asks the server to set the rights value newRights for the account with this id. The reply is
	 * passed on unchanged.
	 */
	public void changeRights(int id, int newRights) {
		BabysittersAsyncService babysittersAsyncService = AsyncServiceFactory.createAsyncService(BabysittersAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// With no callback set when the reply comes back, the result is dropped
						// and no view is opened.
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(BabysittersTabHostView.class, result);
							callback.onResult(vam);
						}			
					}
				});
		babysittersAsyncService.changeRights(id, newRights);
	}
	
	/**
	 * Removes the account with the given id in the same way. The reply again targets
	 * BabysittersTabHostView.
	 */
	public void removeBabysatAcc(int babySaId) {
		BabysittersAsyncService babysittersAsyncService = AsyncServiceFactory.createAsyncService(BabysittersAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(BabysittersTabHostView.class, result);
							callback.onResult(vam);
						}			
					}
				});
		babysittersAsyncService.removeBabysatAcc(babySaId);	
	}
	
	/**
	 * Removes one of the player's own babysitters by id. The request and reply flow match the
	 * other two methods.
	 */
	public void removeMyBabysitter(int babysitterId) {
		BabysittersAsyncService babysittersAsyncService = AsyncServiceFactory.createAsyncService(BabysittersAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(BabysittersTabHostView.class, result);
							callback.onResult(vam);
						}			
					}
				});
		babysittersAsyncService.removeMyBabysitter(babysitterId);
	}
}
