/*
 * Tests the shop screen by opening ShopTabHostView with a parsed hot-offer model and clicking the
 * buy buttons of its rows. The rows of each tab's RecyclerView are bound by hand through the
 * adapter. Server replies are written with answer before the click or tab switch that should read
 * them, so the order of answer calls and actions matters. Between steps the test waits for the
 * list to change.
 */
package org.pelrirel.android.v6.mvc.view.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;

/** The imperial shop sells what the player's diamonds pay for, tab by tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class ShopTabHostViewTest {

	/**
	 * Builds one offer's JSON in which type also gives the description's number and the offerId,
	 * with a single price at multiplier 1; item(2, 80) yields type 2, "Item 2", offerId 2 and
	 * price 80.
	 */
	private static String item(int type, int price) {
		return "{\"type\":" + type + ",\"description\":\"Item " + type + "\",\"offerId\":" + type
				+ ",\"priceList\":[{\"price\":" + price + ",\"multiplier\":1}]}";
	}

	/**
	 * Does not rely on the list's laid-out children: it creates a holder for the position's view
	 * type and binds it through the adapter, then returns that row's buy button, so each call
	 * builds a fresh row.
	 */
	private static View buy(View tab, int position) {
		RecyclerView list = (RecyclerView) tab.findViewById(R.id.shop_recycler);
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
		list.getAdapter().bindViewHolder(row, position);
		return row.itemView.findViewById(R.id.buy_button_item);
	}

	@Test
	public void aHotOfferIsBoughtWhenTheDiamondsPayAndTheRegularOffersLoadBySubtab() throws Exception {
		ShopTabHostView shop = open(ShopTabHostView.class, null, parse("{\"availableDiamonds\":60,\"items\":{\"hotOffer\":["
				+ item(1, 50) + "," + item(2, 80) + "],\"first\":[" + item(3, 5) + "]}}", ShopHotEntity.class));
		View hot = tab(shop).getView();
		// Only the two hotOffer entries are counted; the single entry under "first" is not in this
		// tab's list.
		assertEquals(2, ((RecyclerView) hot.findViewById(R.id.shop_recycler)).getAdapter().getItemCount());

		// Position 1 costs 80 while availableDiamonds is 60, so the not-enough-diamonds dialog
		// must appear.
		buy(hot, 1).performClick();
		assertNotNull(dialog(shop, org.pelrirel.android.v6.mvc.view.AbstractView.DIALOG_TAG_NOT_ENOUGH_DIAMONDS));

		// Written before the click: 60 minus the 50 of item 1 leaves 10 diamonds, and only item 2
		// remains.
		answer("7924", "{\"availableDiamonds\":10,\"items\":{\"hotOffer\":[" + item(2, 80) + "]}}");
		buy(hot, 0).performClick();
		// The refreshed list arrives after the click, so the test waits until the adapter holds a
		// single row.
		waitUntil(() -> ((RecyclerView) hot.findViewById(R.id.shop_recycler)).getAdapter().getItemCount() == 1);
		assertEquals("Item 2", text(buy(hot, 0).getRootView(), R.id.description));

		// The reply is set before switching so that tab 1 loads the regular offer when it opens.
		answer("7921", "{\"availableDiamonds\":10,\"items\":{\"regular\":[" + item(4, 5) + "]}}");
		View regular = switchTab(shop, 1, ShopRegularOffersTabView.class).getView();
		assertEquals(1, ((RecyclerView) regular.findViewById(R.id.shop_recycler)).getAdapter().getItemCount());
	}
}
