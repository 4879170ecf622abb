/*
 * Opens screens that need server data first. Each method builds a service with an
 * AsyncServiceCallbackForView that carries the controller's callback and the canonical name of the
 * target view class, then starts the load. Matching the result to that view is left to the
 * callback class.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.creategreatepeople.CreateGreatManAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.creategreatepeople.CreateGreatePeople;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;

public class InventoryItemsController extends AbstractController {

	public void openShop() {
		ImperialItemsAsyncService asyncService =
				AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
						new AsyncServiceCallbackForView(callback, ShopTabHostView.class.getCanonicalName()));
		// Opening the shop starts with the hot offers load, and ShopTabHostView is the view named
		// for its result.
		asyncService.loadHotOffers();
	}
	
	public void loadCreateGreatMan() {
		CreateGreatManAsyncService asyncService =
				AsyncServiceFactory.createAsyncService(CreateGreatManAsyncService.class,
						new AsyncServiceCallbackForView(callback, CreateGreatePeople.class.getCanonicalName()));
		asyncService.loadCreateGreatMan();
	}
}
