/*
 * Entry point of the market home screen, with one method for each destination: the sell tabs, the
 * buy tabs, the player's offers and the merchant tabs. Each method builds a service whose callback
 * wraps the result with the destination's view class. It then sends one request for that screen's
 * first page. As in the other controllers, a null callback at result time means the reply is
 * dropped.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MerchantTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;

public class MarketHomeController extends AbstractController {
	public MarketHomeController() { }
	
	/**
	 * Opens the sell tab host on its first tab. sell(1) is the same call
	 * MarketSellTabHostController makes for tab index 0.
	 */
	public void sellReources() {
		MarketAsyncSevice service = AsyncServiceFactory.createAsyncService(
				MarketAsyncSevice.class, 
				new AbstractAsyncServiceCallback(callback){
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							@SuppressWarnings({"rawtypes", "unchecked"})
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel(
									MarketSellTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
        		});
		
		// Only the first resource is loaded here. Other tabs are fetched later by the tab host
		// controller when the user switches.
		service.sell(1);
		
	}
	
	/**
	 * Opens the buy tab host. buy(1) matches what MarketBuyTabHostController sends for tab index
	 * 0.
	 */
	public void buyReources(){
		MarketAsyncSevice service = AsyncServiceFactory.createAsyncService(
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
		service.buy(1);
	}
	
	/**
	 * Unlike the other branches, this reply is cast to MyOffersEntity before wrapping. A result of
	 * any other type throws ClassCastException inside the callback.
	 */
	public void myOffers(){
		MyOffersAsyncService service = AsyncServiceFactory.createAsyncService(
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
		service.loadMyOffers();
	}
	
	/**
	 * Opens the merchant tab host on its first tab. MerchantTabHostController.loadMerchant(0) also
	 * sends loadMerchantTab(0 + 1), which is 1.
	 */
	public void imperialMerchant() {
		MerchantAsyncService service = AsyncServiceFactory.createAsyncService(
				MerchantAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							@SuppressWarnings({ "rawtypes", "unchecked" })
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel(
									MerchantTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadMerchantTab(1);
	}
}
