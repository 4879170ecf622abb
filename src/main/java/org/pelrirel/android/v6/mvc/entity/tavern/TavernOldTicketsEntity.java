/*
 * Holds one page of past-draw tickets and a flag telling whether this page is the last. Each
 * ticket implements ITickets, as the current tickets do, so code can take either kind through that
 * interface.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One page of the tickets of past draws.
 */
public class TavernOldTicketsEntity extends BaseEntity {

	/**
	 * A fixed serialVersionUID; changing it breaks reading earlier serialized copies.
	 */
	private static final long serialVersionUID = 2672845009478651189L;

	/**
	 * Defaults to false, so a reply without this flag reads as having more pages.
	 */
	private boolean isLastPage;
	private OldTicketsItem[] oldTickets;

	public boolean getIsLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public OldTicketsItem[] getOldTickets() {
		return oldTickets;
	}

	public void setOldTickets(OldTicketsItem[] oldTickets) {
		this.oldTickets = oldTickets;
	}

	public static class OldTicketsItem implements ITickets {

		private static final long serialVersionUID = -830116395413718520L;

		private String ticketCode;
		private String date;
		/**
		 * Stored from the reply, whereas current tickets answer getIsWinning with a constant
		 * false.
		 */
		private boolean isWinning;
		private int type;
		private int price;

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

		public boolean getIsWinning() {
			return isWinning;
		}

		public void setIsWinning(boolean isWinning) {
			this.isWinning = isWinning;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}
	}
}
