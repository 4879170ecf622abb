/*
 * Handles the sell market screen: publishing offers, instant sales, province paging, refreshing a
 * tab, opening the shop and fast buying items. Most actions go through getService, so their
 * replies are shown again as MarketSellTabHostView. openShop sends its reply to the shop view
 * instead. fastBuy merges an item reply into the caller's existing MarketSellEntity before
 * re-showing the sell view.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabHostView;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;
import org.pelrirel.android.v6.mvc.view.market.ResourcePublish;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;

public class MarketSellController extends AbstractController {
	public MarketSellController() { }
	
	public void publishOffer(ResourcePublish resource){
		MarketAsyncSevice service = getService();
		service.publishOffer(resource);		
	}
	
	public void instantSell(ResourceInstant resource) {
		MarketAsyncSevice service = getService();
		service.instantSell(resource);		
	}
	
	/**
	 * Calls a different service method from instantSell and passes true as its first argument. The
	 * reply still lands on the sell tab host.
	 */
	public void instantSellByItem(ResourceInstant resource) {
		getService().instantSellByItem(true, resource);
	}
	
	@Override
	public void nextProvince(Bundle args) {
		MarketAsyncSevice service = getService();
		service.loadNextSell();
	}

	@Override
	public void previousProvince(Bundle args) {
		MarketAsyncSevice service = getService();
		service.loadPreviousSell("prev");
	}
	
	/**
	 * The tab value goes to sell unchanged. The tab host sends index + 1 (sell(1) for tab 0), so
	 * callers must use the service's numbering, not the view's 0-based index.
	 */
	public void refresh(int tab) {
		MarketAsyncSevice service = getService();
		service.sell(tab);
	}
	
	/**
	 * The reply is sent to the view whose canonical class name is ShopTabHostView, not to the sell
	 * screen. This moves the user from the market to the shop.
	 */
	public void openShop(){
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(callback, ShopTabHostView.class.getCanonicalName()));
		   service.loadHotOffers();
	}
	
	/**
	 * The reply updates the model object passed in, which is then shown again. No new model is
	 * built from the server data.
	 */
	public void fastBuy(final int tab, final int lowestValue, final ArrayList<Integer> imperialItemIds, final MarketSellEntity model){
        ImperialItemsAsyncService service =  AsyncServiceFactory.createAsyncService(
	    		ImperialItemsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
	    			@Override
				    public <E extends Serializable> void onServiceResult(E result) {
				        if (callback != null) {
				            // Throws ClassCastException if the service answers with anything that
				            // is not an ImperialItemsBaseEntity.
				            ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) result;
				            // Only messages, imperial items and available diamonds are
				            // overwritten. Every other field of the model keeps the value the
				            // caller passed in.
				            model.setMessages(imperialItemsBaseEntity.getMessages());
				            model.setImperialItems(imperialItemsBaseEntity.getImperialItems());
				            model.setAvailableDiamonds(imperialItemsBaseEntity.getAvailableDiamonds());
				            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
						            MarketSellTabHostView.class, model);
				            callback.onResult(viewAndModel);
				        }
				    }
			});
        // tab and lowestValue are forwarded as given, with 1 fixed as the second argument. If the
        // callback is null when the reply arrives, the model is not changed.
        service.fastBuy(tab, 1, lowestValue, imperialItemIds);
	}
	
	private MarketAsyncSevice getService() {
		return AsyncServiceFactory.createAsyncService(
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
	}
}
