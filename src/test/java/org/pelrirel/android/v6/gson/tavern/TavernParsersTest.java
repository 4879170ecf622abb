/*
 * Checks that the shared Gson instance reads four tavern replies into their entity classes: the
 * home menu, ticket buying, old tickets and current tickets. parse wraps each JSON fragment in a
 * data-only envelope. The tests focus on defaults: an entry the reply leaves out reads as null,
 * and a boolean it leaves out reads as false.
 */
package org.pelrirel.android.v6.gson.tavern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;

/**
 * The tavern replies as the tavern screens read them.
 */
@RunWith(RobolectricTestRunner.class)
public class TavernParsersTest {

	/**
	 * The envelope has no apiVersion, so parsing is expected to work without it.
	 */
	private static <E> E parse(String data, Class<E> type) {
		return GsonFactory.getGson().fromJson("{\"data\":" + data + "}", type);
	}

	@Test
	public void homeMenuReadsItsEntriesAndLeavesAMissingOneNull() {
		TavernHomeMenuEntity menu = parse("{\"dailyQuest\":{\"show\":true,\"hasNotification\":true},"
				+ "\"wheelOfFortune\":{\"show\":true,\"spinLeft\":2}}", TavernHomeMenuEntity.class);

		assertTrue(menu.getDailyQuest().isHasNotification());
		assertEquals(2, menu.getWheelOfFortune().getSpinLeft());
		// gameOfLuck is not in the reply, so it is expected to be null.
		assertNull(menu.getGameOfLuck());
	}

	@Test
	public void buyTicketsReadsThePacksAndTheFirstItemToPayWith() {
		// availableGold is 9000000000, above the int maximum of 2147483647, so it can only match
		// the long expected below if it is held as a long.
		TavernLoadBuyTicketsEntity tickets = parse("{\"reward\":5000,\"soldTickets\":12,\"availableGold\":9000000000,"
				+ "\"ticketPacks\":[{\"amount\":5,\"gold\":100,\"diamonds\":2,\"ioItemCount\":1}],"
				+ "\"ioItems\":[{\"type\":1,\"itemCount\":4},{\"type\":2}]}", TavernLoadBuyTicketsEntity.class);

		assertEquals(5000, tickets.getReward());
		assertEquals(9000000000L, tickets.getAvailableGold());
		TavernLoadBuyTicketsEntity.TicketPack pack = tickets.getTicketPacks()[0];
		assertEquals(5, pack.getAmount());
		// The JSON key ioItemCount is expected back through getItemCountCost.
		assertEquals(1, pack.getItemCountCost());
		// ioItems is a JSON array of two items, but getIoItems returns a single object whose
		// itemCount is 4, the value from the first entry.
		assertEquals(4, tickets.getIoItems().getItemCount());
	}

	@Test
	public void oldTicketsTellTheWinningOnes() {
		TavernOldTicketsEntity old = parse("{\"isLastPage\":true,\"oldTickets\":[{\"ticketCode\":\"A1\",\"isWinning\":true,"
				+ "\"price\":3},{\"ticketCode\":\"B2\"}]}", TavernOldTicketsEntity.class);

		assertTrue(old.getIsLastPage());
		ITickets[] tickets = old.getOldTickets();
		assertTrue(tickets[0].getIsWinning());
		// The second ticket sends no isWinning, so it reads as false.
		assertFalse(tickets[1].getIsWinning());
	}

	@Test
	public void currentTicketsAreNotWinningYet() {
		TavernCurrentTicketsEntity current = parse("{\"currentTickets\":[{\"ticketCode\":\"C3\",\"date\":\"today\",\"type\":2}]}",
				TavernCurrentTicketsEntity.class);

		ITickets ticket = current.getCurrentTickets()[0];
		assertEquals("C3", ticket.getTicketCode());
		assertEquals(2, ticket.getType());
		assertFalse(ticket.getIsWinning());
		// A current tickets reply has no isLastPage, so it reads as false.
		assertFalse(current.getIsLastPage());
	}
}
