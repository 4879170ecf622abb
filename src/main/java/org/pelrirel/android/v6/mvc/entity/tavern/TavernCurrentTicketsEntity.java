/*
 * Holds one page of current tickets and a flag telling whether this page is the last. Each ticket
 * implements ITickets, as the past tickets do, so both kinds can be handled through that
 * interface.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One page of the tickets bought for the coming draw.
 */
public class TavernCurrentTicketsEntity extends BaseEntity {

	/**
	 * A fixed serialVersionUID, so serialized copies stay readable across compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = -6048371393880497414L;

	/**
	 * Defaults to false, so a reply without this flag reads as having more pages.
	 */
	private boolean isLastPage;
	private CurrentTicketsItem[] currentTickets;

	public boolean getIsLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public CurrentTicketsItem[] getCurrentTickets() {
		return currentTickets;
	}

	public void setCurrentTickets(CurrentTicketsItem[] currentTickets) {
		this.currentTickets = currentTickets;
	}

	/**
	 * A ticket that has not been drawn yet, so it is never a winning one.
	 */
	public static class CurrentTicketsItem implements ITickets {

		private static final long serialVersionUID = 7407151062916473032L;

		private String ticketCode;
		private String date;
		private int price;
		private int type;

		public String getTicketCode() {
			return ticketCode;
		}

		public void setTicketCode(String ticketCode) {
			this.ticketCode = ticketCode;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		/**
		 * Returns a constant false with no stored field, unlike the past tickets, which keep a
		 * winning flag taken from the reply.
		 */
		@Override
		public boolean getIsWinning() {
			return false;
		}
	}
}
