/*
 * Shows the market's home menu with four entries: sell, buy, my offers and imperial merchant. Each
 * entry carries one of the numeric ids below. A click runs the base handling first and then calls
 * the controller action that matches the clicked entry's id.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.market.MarketHomeController;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;

public class MarketHomeView extends
		HomeScreenView<Serializable, MarketHomeController> {

	/**
	 * Ids stored in each menu item and matched in dispatchListItemClick; they must match the ids
	 * used in getItems.
	 */
	private static final int SELL_RESOURCES = 1;
	private static final int BUY_RESOURCES = 2;
	private static final int MY_OFFERS_RESOURCES = 3;
	private static final int IMPERIAL_MERCHANT_RESOURCES = 4;

	@Override
	protected String getTitle() {
		return getRealString(R.string.market);
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// Loads the menu entries from getItems once the base UI exists.
		refreshListView();
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			HomeScreenListItem item) {
		super.dispatchListItemClick(view, position, item);
		switch (item.itemId) {
		case SELL_RESOURCES:
			controller.sellReources();
			break;
		case BUY_RESOURCES:
			controller.buyReources();
			break;
		case MY_OFFERS_RESOURCES:
			controller.myOffers();
			break;
		case IMPERIAL_MERCHANT_RESOURCES:
			controller.imperialMerchant();
			break;
		// An id without a case does nothing beyond the base handling.
		default:
			break;
		}
	}

	@Override
	protected HomeScreenListItem[] getItems() {
		HomeScreenListItem[] items = {
				new HomeScreenListItem(R.string.market_sell_resources,
						R.drawable.img_home_sell_resources, SELL_RESOURCES),
				new HomeScreenListItem(R.string.market_buy_resources,
						R.drawable.img_home_buy_resources, BUY_RESOURCES),

				new HomeScreenListItem(R.string.market_my_offers,
						R.drawable.img_home_my_offers, MY_OFFERS_RESOURCES),
				new HomeScreenListItem(R.string.market_imperial_merchant,
						R.drawable.img_home_imperial_merchant,
						IMPERIAL_MERCHANT_RESOURCES), };
		return items;
	}

}
