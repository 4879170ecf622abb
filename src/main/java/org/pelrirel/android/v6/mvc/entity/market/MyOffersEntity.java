/*
 * Lists the player's market offers together with a trade-ban flag. Each OffersItem holds one
 * offer's id, remaining seconds, cancel flag, source holding and profit, plus a nested Resource
 * giving amount, type and unit price. The classes only store and return these values. Nothing here
 * checks the ban against the offers or computes profit from amount and price.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The player's own offers on the market.
 */
public class MyOffersEntity extends BaseEntity {
	private static final long serialVersionUID = 854303659030070539L;
	private boolean hasTradeBan;
	private OffersItem[] offers;

	/**
	 * Named isHasTradeBan, while the nested classes use the get prefix for booleans, so callers
	 * must use this exact name.
	 */
	public boolean isHasTradeBan() {
		return hasTradeBan;
	}

	public void setHasTradeBan(boolean value) {
		this.hasTradeBan = value;
	}

	public OffersItem[] getOffers() {
		return offers;
	}

	public void setOffers(OffersItem[] value) {
		this.offers = value;
	}

	/**
	 * One offer of the player on the market; timeLeft is in seconds.
	 */
	public static class OffersItem implements Serializable {
		private static final long serialVersionUID = 5577782296863434583L;
		/**
		 * The offer id is a String, not an int as in the message entities.
		 */
		private String id;
		private int timeLeft;
		private boolean canCancel;
		private String fromHolding;
		/**
		 * A long, while amount is an int and price is a double; profit is not derived from them
		 * here.
		 */
		private long profit;
		private Resource resource;

		public String getId() {
			return id;
		}

		public void setId(String value) {
			this.id = value;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int value) {
			this.timeLeft = value;
		}

		public boolean getCanCancel() {
			return canCancel;
		}

		public void setCanCancel(boolean value) {
			this.canCancel = value;
		}

		public String getFromHolding() {
			return fromHolding;
		}

		public void setFromHolding(String value) {
			this.fromHolding = value;
		}

		public long getProfit() {
			return profit;
		}

		public void setProfit(long value) {
			this.profit = value;
		}

		public Resource getResource() {
			return resource;
		}

		public void setResource(Resource value) {
			this.resource = value;
		}

		/**
		 * The resource on offer; type is 1 wood, 2 iron, 3 stone.
		 */
		public static class Resource implements Serializable {
			private static final long serialVersionUID = -1438533532236831116L;
			private int amount;
			private int type;
			private double price;

			public int getAmount() {
				return amount;
			}

			public void setAmount(int value) {
				this.amount = value;
			}

			public int getType() {
				return type;
			}

			public void setType(int value) {
				this.type = value;
			}

			public double getPrice() {
				return price;
			}

			public void setPrice(double value) {
				this.price = value;
			}
		}
	}
}
