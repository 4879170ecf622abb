/*
 * Runs the player's offers screen: loading the list, cancelling an offer and paging through
 * provinces. Each action builds a service whose callback casts the reply to MyOffersEntity and
 * wraps it with MyOffersView, so every reply, cancellations included, redraws the same list view.
 * A null callback at reply time drops the result.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;

public class MyOffersController extends AbstractController{
	public MyOffersController(){}
	
	public void loadMyOffers(){
		MyOffersAsyncService service = getService();
		service.loadMyOffers();		
	}
	
	/**
	 * No local state is changed here. The list on screen updates only when the service's reply
	 * passes through the shared callback.
	 */
	public void cancelOffer(int offerId){
		MyOffersAsyncService service = getService();
		service.cancelOffer(offerId);		
	}
	@Override
	public void nextProvince(Bundle args) {
		MyOffersAsyncService service = getService();
		service.loadNextOffer();
	}

	@Override
	public void previousProvince(Bundle args) {
		MyOffersAsyncService service = getService();
		service.loadPreviousOffer("prev");
	}
	
	/**
	 * The cast runs on every reply. If any of these service calls returns a type other than
	 * MyOffersEntity, ClassCastException is thrown before the view is updated.
	 */
	private MyOffersAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(
				MyOffersAsyncService.class, 
				new AbstractAsyncServiceCallback(callback){
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							@SuppressWarnings({"rawtypes", "unchecked"})
							ViewAndModel<MyOffersEntity> viewAndModel = new ViewAndModel(
									MyOffersView.class, (MyOffersEntity)result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
}
