/*
 * Handles the imperial merchant screen: instant sales, tab loads and refreshes, province paging,
 * opening the shop and fast buying items. Replies from the merchant service are wrapped with
 * MerchantTabHostView, together with an optional Bundle. That Bundle is set only by the paging
 * methods and is null for every other action. fastBuy mutates the caller's MerchantEntity with
 * item data before re-showing the merchant view.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MerchantTabHostView;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;

public class MerchantController extends AbstractController {
	public MerchantController() { }
	
	public void instantSell(ResourceInstant resource) {
		MerchantAsyncService service = getService();
		service.instantSell(resource);		
	}
	
	/**
	 * Uses a separate service method from instantSell, with true as its first argument. The reply
	 * still goes to the merchant tab host.
	 */
	public void instantSellByItem(ResourceInstant resource) {
		getService().instantSellByItem(true, resource);
	}
	
	public void loadMerchantTab(int tab) {
		MerchantAsyncService service = getService();
		service.loadMerchantTab(tab);		
	}
	
	/**
	 * Only the paging methods pass their Bundle along, so the view gets these arguments back with
	 * the next or previous page.
	 */
	@Override
	public void nextProvince(Bundle args) {
		MerchantAsyncService service = getService(args);
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle args) {
		MerchantAsyncService service = getService(args);
		service.loadPrevious("prev");
	}
	
	/**
	 * Actions that have no arguments to forward use this overload, so the ViewAndModel is built
	 * with a null Bundle.
	 */
	private MerchantAsyncService getService(){
		return getService(null);
	}
	/**
	 * params is final so the anonymous callback can capture it. It is read when the reply arrives,
	 * not when the request starts.
	 */
	private MerchantAsyncService getService(final Bundle params) {
		return AsyncServiceFactory.createAsyncService(
				MerchantAsyncService.class, 
				new AbstractAsyncServiceCallback(callback){
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							@SuppressWarnings({"rawtypes", "unchecked"})
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel(
									MerchantTabHostView.class, result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
	
	/**
	 * Has the same effect as loadMerchantTab. The tab is passed unchanged, so it must already use
	 * the service's 1-based numbering that MerchantTabHostController produces as index + 1.
	 */
	public void refresh(int tab) {
		MerchantAsyncService service = getService();
		service.loadMerchantTab(tab);		
	}
	
	/**
	 * Sends the reply to the view whose canonical class name is ShopTabHostView, which leaves the
	 * merchant screen.
	 */
	public void openShop(){
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(callback, ShopTabHostView.class.getCanonicalName()));
		service.loadHotOffers();
	}
	
	/**
	 * The caller's model is changed in place and then shown again. Fields other than the three set
	 * below keep their previous values.
	 */
	public void fastBuy(final int tab, final int lowestValue, final ArrayList<Integer> imperialItemIds, final MerchantEntity model){
        ImperialItemsAsyncService service =  AsyncServiceFactory.createAsyncService(
	    		ImperialItemsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
	    			@Override
				    public <E extends Serializable> void onServiceResult(E result) {
				        if (callback != null) {
				            // Throws ClassCastException if the reply is not an
				            // ImperialItemsBaseEntity. With a null callback, the model is left
				            // untouched.
				            ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) result;
				            model.setMessages(imperialItemsBaseEntity.getMessages());
				            model.setImperialItem(imperialItemsBaseEntity.getImperialItems());
				            model.setAvailableDiamonds(imperialItemsBaseEntity.getAvailableDiamonds());
				            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
						            MerchantTabHostView.class, model);
				            callback.onResult(viewAndModel);
				        }
				    }
			});
        // tab and lowestValue are forwarded unchanged, and 1 is fixed as the second argument.
        service.fastBuy(tab, 1, lowestValue, imperialItemIds);
	}
}
