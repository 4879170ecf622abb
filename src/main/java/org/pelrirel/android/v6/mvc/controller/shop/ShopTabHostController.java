/*
 * Drives the two-tab shop screen. Each tab loads through ImperialItemsAsyncService with a callback
 * tagged by that tab's index. The regular tab always opens on the battle subtab.
 */
package org.pelrirel.android.v6.mvc.controller.shop;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;

public class ShopTabHostController extends TabHostController<ShopTabHostView> {

	/**
	 * Tab positions. Hot offers is 0 and regular offers is 1. Any other index passed to changeTab
	 * loads nothing.
	 */
	private static final int HOT_OFFERS = 0;
	private static final int REGULAR_OFFERS = 1;
	
	/**
	 * Subtab names for regular offers. They are public so other code can pass them to
	 * ShopController.loadRegularSubtab.
	 */
	public static final String BATTLE_SUBTAB = "battle";
	public static final String GREAT_PEOPLE_SUBTAB = "great_people";
	public static final String OTHER_SUBTAB = "other";
	
	public ShopTabHostController() {
		super(ShopTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		switch (index) {
		case HOT_OFFERS:
			loadHotOffers();
			break;
		case REGULAR_OFFERS:
			loadRegularOffers();
			break;	
		}
		
	}
	
	private void loadHotOffers() {
		ImperialItemsAsyncService shopService = createShopService(HOT_OFFERS);
        shopService.loadHotOffers();
	}
	
	private void loadRegularOffers() {
		ImperialItemsAsyncService shopService = createShopService(REGULAR_OFFERS);
        // Opening the regular tab always requests BATTLE_SUBTAB first. Other subtabs are loaded
        // later through ShopController.
        shopService.loadRegular(BATTLE_SUBTAB);
	}
	
	/**
	 * Builds a shop service whose reply is routed to the tab at tabIndex. Both tab loads share it.
	 */
	private ImperialItemsAsyncService createShopService(int tabIndex) {
		return AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new TabHostAsyncServiceCallback(tabIndex));
	}

}
