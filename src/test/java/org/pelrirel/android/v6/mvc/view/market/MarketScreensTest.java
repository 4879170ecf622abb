/*
 * Runs the market screens under Robolectric against a GameServer that each test starts in a fresh
 * temporary directory, with the app's base URL pointed at it. Each screen opens with its first
 * reply parsed directly, and the figures derived from typing and clicks are then checked. Before
 * any click that makes a request, the test hands the server its next reply through the data
 * directory. The screen shown after a click is read again through the view's activity and polled
 * with waitFor, since the refresh lands after the click returns.
 */
package org.pelrirel.android.v6.mvc.view.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The market: buying from the cheapest offers, selling, the imperial merchant and my offers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MarketScreensTest {

	/**
	 * The server's directory for this test; AllianceScreen.answer is given it with each reply the
	 * server is to return.
	 */
	private Path data;
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("market");
		// A new directory and server for every test, stopped after it, so each test sets up its
		// own replies.
		server = GameServer.start(data, 0);
		// Must follow start, since the URL is taken from the running server.
		PelriRelV6App.setBaseURL(server.getBaseURL());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The String parameter is the screen's JSON and hides the data field here; opens the buy tab
	 * host with it and returns the wood tab's view.
	 */
	private static View buyTab(String data) {
		return AllianceScreen.tab(AllianceScreen.open(MarketBuyTabHostView.class, null,
				AllianceScreen.parse("3504", data, MarketBuyEntity.class)), MarketBuyWoodView.class).getView();
	}

	private static void type(View view, int id, String text) {
		((EditText) view.findViewById(id)).setText(text);
	}

	/**
	 * Relies on the view's context being the activity in which the screens are shown.
	 */
	private static Fragment shown(View view) {
		return AllianceScreen.shown((android.app.Activity) view.getContext());
	}

	@Test
	public void aBuyOrderIsPricedFromTheCheapestOffersUpAndSent() throws Exception {
		View view = buyTab("{\"availableGold\":1000,\"resource\":{\"lowestPrice\":1.5},"
				+ "\"offers\":[{\"price\":1.5,\"amount\":100},{\"price\":2,\"amount\":200}]}");
		assertEquals("1.5", AllianceScreen.text(view, R.id.cheepest_price));
		assertEquals("1 000", AllianceScreen.text(view, R.id.your_gold));
		// The list starts below its header.
		assertTrue(view.findViewById(R.id.listView).getTop() >= view.findViewById(R.id.listview_header).getBottom());

		// 250 units take all 100 at 1.5 and 150 of the 200 at 2: 150 + 300 = 450 to pay.
		type(view, R.id.order, "250");
		assertEquals("450", AllianceScreen.text(view, R.id.will_pay));
		assertEquals("1", AllianceScreen.text(view, R.id.avarage_price));

		// Set before the click: after 450 is paid from 1000, the server answers 550 gold, which
		// the refreshed tab must show.
		AllianceScreen.answer(data, "3505", "{\"availableGold\":550,\"offers\":[{\"price\":2,\"amount\":50}]}");
		view.findViewById(R.id.buy).performClick();
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.text(
				AllianceScreen.tab(shown(view), MarketBuyWoodView.class).getView(), R.id.your_gold).equals("550")));
	}

	@Test
	public void aBuyOrderKeepsWithinTheOffersAndNeedsTheMinimumAndTheGold() {
		// 300 gold against offers of 150 units at 1 and 150 at 3.
		View view = buyTab("{\"availableGold\":300,\"maxToBuy\":900,\"resource\":{\"lowestPrice\":1},"
				+ "\"offers\":[{\"price\":1,\"amount\":150},{\"price\":3,\"amount\":150}]}");
		Fragment tab = AllianceScreen.tab(shown(view), MarketBuyWoodView.class);
		// Tapping the gold fills the order with 300, the whole of both offers, whose price of 150
		// + 450 = 600 exceeds the 300 gold, so buying is refused.
		view.findViewById(R.id.your_gold).performClick();
		assertEquals("300", AllianceScreen.text(view, R.id.order));
		assertEquals("600", AllianceScreen.text(view, R.id.will_pay));
		view.findViewById(R.id.buy).performClick();
		assertEquals(tab.getString(R.string.market_buy_not_enogh_gold), AllianceScreen.dialogMessage(tab, "error_dialog"));

		// An order of 99 is under the minimum, which raises its own error.
		type(view, R.id.order, "99");
		view.findViewById(R.id.buy).performClick();
		assertEquals(tab.getString(R.string.market_buy_min_error), AllianceScreen.dialogMessage(tab, "error_dialog"));
	}

	/**
	 * Like buyTab, but for the sell tab host and its wood tab.
	 */
	private static View sellTab(String data) {
		return AllianceScreen.tab(AllianceScreen.open(MarketSellTabHostView.class, null,
				AllianceScreen.parse("3501", data, MarketSellEntity.class)), MarketSellWoodView.class).getView();
	}

	@Test
	public void aSaleShowsItsFeesAndProfitAndIsPublished() throws Exception {
		// With marketType 1 the fixed fee is taken from the price, as the figures below show, and
		// the post-amount line stays hidden.
		View view = sellTab("{\"tradeCommission\":5,\"fee\":10,\"marketType\":1,\"canPostOffer\":true,"
				+ "\"resource\":{\"maxAmount\":2000,\"lowestPrice\":1.2,\"imperialMerchantPrice\":0.8}}");
		assertEquals("2 000", AllianceScreen.text(view, R.id.right_aligned_text_view));
		assertEquals(View.GONE, view.findViewById(R.id.post_amount).getVisibility());

		// 1000 units at 2.5 earn 2500: the 10% fee is 250 and the 5% trade commission 125, leaving
		// 2125; the merchant would pay 1000 × 0.8 = 800.
		type(view.findViewById(R.id.sell_res_slider), R.id.numberInput, "1000");
		type(view, R.id.price_per_unit, "2.5");
		assertEquals("-250 (10%)", AllianceScreen.text(view, R.id.fixed_comision));
		assertEquals("-125 (5%)", AllianceScreen.text(view, R.id.trade_comision));
		assertEquals("2 125", AllianceScreen.text(view, R.id.posible_profit));
		assertEquals("800", AllianceScreen.text(view, R.id.you_receive));

		// The reply after publishing leaves 1000 to sell, which the refreshed tab shows as '1
		// 000'.
		AllianceScreen.answer(data, "3502", "{\"marketType\":1,\"canPostOffer\":true,\"resource\":{\"maxAmount\":1000}}");
		view.findViewById(R.id.publish).performClick();
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.text(
				AllianceScreen.tab(shown(view), MarketSellWoodView.class).getView(), R.id.right_aligned_text_view).equals("1 000")));
	}

	@Test
	public void aSaleWithTheFeeInTheResourcePostsTheRestAndNeedsAPrice() {
		// marketType 2 takes the fee out of the resource, and with no lowestPrice the price starts
		// at 0.
		View view = sellTab("{\"tradeCommission\":5,\"fee\":10,\"marketType\":2,\"canPostOffer\":true,"
				+ "\"resource\":{\"maxAmount\":2000,\"imperialMerchantPrice\":0.8}}");
		Fragment tab = AllianceScreen.tab(shown(view), MarketSellWoodView.class);
		type(view.findViewById(R.id.sell_res_slider), R.id.numberInput, "1000");
		assertEquals("0", AllianceScreen.text(view, R.id.price_per_unit));
		// Publishing at price 0 is refused.
		view.findViewById(R.id.publish).performClick();
		assertEquals(tab.getString(R.string.market_sell_no_price), AllianceScreen.dialogMessage(tab, "error_dialog"));

		// At price 2 the 10% fee keeps back 100 of the 1000 units, so 900 are posted; 900 × 2 =
		// 1800, less the 5% commission of 90, is 1710.
		type(view, R.id.price_per_unit, "2");
		assertEquals("900", AllianceScreen.text(view, R.id.post_amount));
		assertEquals("-100 (10%)", AllianceScreen.text(view, R.id.fixed_comision));
		assertEquals("1 710", AllianceScreen.text(view, R.id.posible_profit));
	}

	@Test
	public void theMerchantPaysHisPriceAndSellsNothingFromAHoldingUnderAttack() throws Exception {
		View view = AllianceScreen.tab(AllianceScreen.open(MerchantTabHostView.class, null, AllianceScreen.parse("3509",
				"{\"resource\":{\"maxAmount\":800,\"price\":0.75}}", MerchantEntity.class)), MerchantWoodView.class).getView();
		assertEquals("800", AllianceScreen.text(view, R.id.right_aligned_text_view));
		// 400 of the 800 at 0.75 each gives 300.
		type(view.findViewById(R.id.sell_res_slider), R.id.numberInput, "400");
		assertEquals("300", AllianceScreen.text(view, R.id.you_receive));

		// The reply to the instant sale marks the holding as under attack, after which the
		// refreshed tab disables instant selling.
		AllianceScreen.answer(data, "3509", "{\"isUnderAttack\":true,\"resource\":{\"maxAmount\":400,\"price\":0.75}}");
		view.findViewById(R.id.instant).performClick();
		assertTrue(AllianceScreen.waitFor(() -> !AllianceScreen.tab(shown(view), MerchantWoodView.class).getView()
				.findViewById(R.id.instant).isEnabled()));
	}

	@Test
	public void myOffersOpenFromTheMarketAndOnlyCancellableOnesOfferToCancel() throws Exception {
		View home = AllianceScreen.open(MarketHomeView.class, null, (Serializable) null).getView();
		ListView menu = (ListView) home.findViewById(R.id.listView);
		// Header and footer views are subtracted so that only the four menu entries count.
		assertEquals(4, menu.getAdapter().getCount() - menu.getHeaderViewsCount() - menu.getFooterViewsCount());

		// Two offers: the first may be cancelled, while the second lacks canCancel and so shows no
		// cancel control.
		AllianceScreen.answer(data, "3506", "{\"offers\":[{\"id\":\"17\",\"timeLeft\":3600,\"canCancel\":true,"
				+ "\"fromHolding\":\"Capital\",\"profit\":4000,\"resource\":{\"amount\":500,\"type\":2,\"price\":1.5}},"
				+ "{\"id\":\"18\",\"timeLeft\":60,\"fromHolding\":\"Farm\",\"resource\":{\"amount\":100,\"type\":1,\"price\":1}}]}");
		// The third menu entry, shifted past the headers, since performItemClick takes the adapter
		// position.
		int position = menu.getHeaderViewsCount() + 2;
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		assertTrue(AllianceScreen.waitFor(() -> shown(home) instanceof MyOffersView));

		View offers = shown(home).getView();
		ListView list = (ListView) offers.findViewById(R.id.listView);
		View first = AllianceScreen.row(list, 0);
		assertEquals("Capital", AllianceScreen.text(first, R.id.my_offers_holding));
		// The 4000 profit is shown as '4 000', and the 1.5 price as received.
		assertEquals("4 000", AllianceScreen.text(first, R.id.posible_profit));
		assertEquals("1.5", AllianceScreen.text(first, R.id.offer));
		assertEquals(View.VISIBLE, first.findViewById(R.id.my_offers_cancel).getVisibility());
		assertEquals(View.GONE, AllianceScreen.row(list, 1).findViewById(R.id.my_offers_cancel).getVisibility());

		// After the cancel, the server returns no offers.
		AllianceScreen.answer(data, "3507", "{\"offers\":[]}");
		first.findViewById(R.id.my_offers_cancel).performClick();
		// With no offers, only the header and footer rows remain in the adapter.
		assertTrue(AllianceScreen.waitFor(() -> ((ListView) shown(home).getView().findViewById(R.id.listView))
				.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount()));
	}
}
