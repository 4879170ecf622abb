/*
 * Tests the tavern menu, the ticket purchase and the ticket history tabs with the PremiumScreens
 * helpers. Each server reply is written with answer before the tap or tab switch that loads it.
 * Where the reply arrives later, the test waits for the screen that should appear or for the text
 * that should change.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import static org.junit.Assert.assertEquals;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;

/** The tavern lists what it offers today, and sells lottery tickets for gold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class TavernHomeViewTest {

	/**
	 * All the ticket data except soldTickets, so each reply can append its own count. It holds two
	 * packs, of 1 and 10 tickets.
	 */
	private static final String TICKETS = "\"availableGold\":500,\"availableDiamonds\":5,\"reward\":9000,"
			+ "\"ticketPacks\":[{\"amount\":1,\"gold\":100,\"diamonds\":2},{\"amount\":10,\"gold\":900,\"diamonds\":15}]";

	@Test
	public void theGameOfLuckSellsTicketsForGold() throws Exception {
		TavernHomeView tavern = open(TavernHomeView.class, null, parse("{\"wheelOfFortune\":{\"show\":true,"
				+ "\"hasNotification\":true,\"spinLeft\":3},\"dailyQuest\":{\"show\":false},\"gameOfLuck\":{\"show\":true}}",
				TavernHomeMenuEntity.class));
		ListView menu = (ListView) tavern.getView().findViewById(R.id.listView);
		// Three rows come out of this menu model. The badge on row 1 carries "3", the wheel's
		// spinLeft.
		assertEquals(3, menu.getAdapter().getCount());
		assertEquals("3", text(menu.getAdapter().getView(1, null, menu), R.id.list_item_badge));

		// Set before tapping row 2, so the ticket screen opened from it loads 40 sold tickets.
		answer("2601", "{" + TICKETS + ",\"soldTickets\":40}");
		menu.performItemClick(null, 2, 0);
		TavernTabHostView host = waitFor(tavern, TavernTabHostView.class);
		View buy = tab(host).getView();
		// One button for each of the two ticket packs.
		assertEquals(2, ((ViewGroup) buy.findViewById(R.id.tavern_buy_tickets_buttons_container)).getChildCount());

		answer("2602", "{\"success\":true}");
		// The 2601 reply is rewritten with 41 sold tickets, so a reload after the purchase shows
		// the new count.
		answer("2601", "{" + TICKETS + ",\"soldTickets\":41}");
		buy.findViewById(R.id.footer_tavern_buy_tickets_btn_gold).performClick();
		// Reads tab(host) anew on each check instead of reusing the earlier buy view.
		waitUntil(() -> "41".equals(text(tab(host).getView(), R.id.tavern_buy_tickets_tv_sold)));
		assertEquals("41", text(tab(host).getView(), R.id.tavern_buy_tickets_tv_sold));
	}

	@Test
	public void theTicketsTabsListTheCurrentTicketsPricesAndWhichOldTicketsWon() throws Exception {
		// Opens the ticket host directly with the purchase model, skipping the menu.
		TavernTabHostView host = open(TavernTabHostView.class, null, parse("{" + TICKETS + ",\"soldTickets\":40}",
				TavernLoadBuyTicketsEntity.class));

		answer("2603", "{\"isLastPage\":true,\"currentTickets\":[{\"ticketCode\":\"A1\",\"date\":\"Today\",\"price\":1200,\"type\":1}]}");
		ListView current = (ListView) switchTab(host, 1, TavernCurrentTicketsTabVIew.class).getView().findViewById(R.id.listView);
		assertEquals(1, current.getAdapter().getCount());
		// Prices are grouped by thousands with a space, so 1200 shows as "1 200".
		assertEquals("1 200", text(current.getAdapter().getView(0, null, current), R.id.item_ticket_price));

		// One winning ticket worth 300 and one losing ticket priced 0.
		answer("2604", "{\"isLastPage\":true,\"oldTickets\":[{\"ticketCode\":\"B1\",\"isWinning\":true,\"price\":300,\"type\":2},"
				+ "{\"ticketCode\":\"B2\",\"isWinning\":false,\"price\":0,\"type\":1}]}");
		ListView old = (ListView) switchTab(host, 2, TavernOldTicketsTabVIew.class).getView().findViewById(R.id.listView);
		View won = old.getAdapter().getView(0, null, old);
		assertEquals(host.getString(R.string.tavern_winning_ticket), text(won, R.id.item_ticket_info));
		assertEquals("300", text(won, R.id.item_ticket_price));
		// The losing ticket's price is INVISIBLE rather than GONE, so its row keeps the price's
		// space.
		assertEquals(View.INVISIBLE, old.getAdapter().getView(1, null, old).findViewById(R.id.item_ticket_price).getVisibility());
	}
}
