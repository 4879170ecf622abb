/*
 * Drives the market buy screen, where each action builds a fresh MarketAsyncSevice through
 * getService and starts one request: a purchase, or loading the next or previous buy page. When
 * the service answers, the shared callback wraps the result with MarketBuyTabHostView in a
 * ViewAndModel and hands it to the controller's callback. If that callback is null when the result
 * arrives, the result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyTabHostView;
import org.pelrirel.android.v6.mvc.view.market.ResourceBuy;

public class MarketBuyController extends AbstractController {
	public MarketBuyController() { }
	
	public void buy(ResourceBuy resource){
		MarketAsyncSevice service = getService();
		service.purchase(resource);		
	}
	
	@Override
	public void nextProvince(Bundle args) {
		MarketAsyncSevice service = getService();
		service.loadNextBuy();
	}

	@Override
	public void previousProvince(Bundle args) {
		MarketAsyncSevice service = getService();
		service.loadPreviousBuy("prev");
	}
	
	/**
	 * A new service and callback pair is built on every call, so actions never share request
	 * state. The null check runs when the result comes back, not when the request starts.
	 */
	private MarketAsyncSevice getService() {
		return AsyncServiceFactory.createAsyncService(
				MarketAsyncSevice.class, 
				new AbstractAsyncServiceCallback(callback){
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							@SuppressWarnings({"rawtypes", "unchecked"})
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel(
									MarketBuyTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
}
