/*
 * Holds the buy-side market state for one resource: available gold, a summary of the resource's
 * total and prices, the offer list, a trade-ban flag and a purchase maximum. Values enter through
 * setters and leave unchanged, and no price or total is computed here.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarketBuyEntity extends BaseEntity {

	private static final long serialVersionUID = -3584812144048247686L;

	private long availableGold;
	private Resource resource;
	private OffersItem[] offers;
	private boolean hasTradeBan;
	/**
	 * Taken as supplied; nothing here clamps it against availableGold or the offer amounts.
	 */
	private long maxToBuy;

	public long getAvailableGold() {
		return this.availableGold;
	}

	public void setAvailableGold(long availableGold) {
		this.availableGold = availableGold;
	}

	public Resource getResource() {
		return this.resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public OffersItem[] getOffers() {
		return this.offers;
	}

	public void setOffers(OffersItem[] offers) {
		this.offers = offers;
	}

	/**
	 * Uses the is prefix, unlike the get-prefixed boolean getters in the annex and terrain
	 * entities. Bean-style property lookup still yields the name hasTradeBan.
	 */
	public boolean isHasTradeBan() {
		return this.hasTradeBan;
	}

	public void setHasTradeBan(boolean hasTradeBan) {
		this.hasTradeBan = hasTradeBan;
	}

	public long getMaxToBuy() {
		return this.maxToBuy;
	}

	public void setMaxToBuy(long maxToBuy) {
		this.maxToBuy = maxToBuy;
	}

	/**
	 * Price is a double and amount an int. Any total of price times amount is left to callers; for
	 * example, 2.5 and 40 give 100.0.
	 */
	public static class OffersItem implements Serializable {

		private static final long serialVersionUID = 2603755334153715135L;

		private double price;
		private int amount;

		public double getPrice() {
			return this.price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public int getAmount() {
			return this.amount;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}
	}

	/**
	 * Total amount is a long, lowest and average prices are doubles. Nothing here checks that the
	 * lowest price does not exceed the average.
	 */
	public static class Resource implements Serializable {
		private static final long serialVersionUID = 3930037649061154741L;
		private long totalAmount;
		private double lowestPrice;
		private double averagePrice;

		public long getTotalAmount() {
			return this.totalAmount;
		}

		public void setTotalAmount(long totalAmount) {
			this.totalAmount = totalAmount;
		}

		public double getLowestPrice() {
			return this.lowestPrice;
		}

		public void setLowestPrice(double lowestPrice) {
			this.lowestPrice = lowestPrice;
		}

		public double getAveragePrice() {
			return this.averagePrice;
		}

		public void setAveragePrice(double averagePrice) {
			this.averagePrice = averagePrice;
		}
	}
}
