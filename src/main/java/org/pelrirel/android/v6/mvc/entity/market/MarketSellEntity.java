/*
 * Holds the sell-side market state: imperial items, a sell type choosing how the posting fee is
 * paid, a trade commission, a fee, a resource price summary, available diamonds, and flags for
 * posting and trade ban. Values enter through setters and leave unchanged. The only logic is the
 * default sell type.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MarketSellEntity extends BaseEntity {

	private static final long serialVersionUID = 9085408234631942424L;

	/**
	 * Values meant for setSellType. The setter does not check them, so any other int is stored as
	 * given.
	 */
	public static final int SELL_TYPE_POST_FEE_GOLD = 1;
	public static final int SELL_TYPE_POST_FEE_RESOURCE = 2;

	private ImperialItem[] imperialItems;
	/**
	 * Starts as SELL_TYPE_POST_FEE_RESOURCE (2), so an entity whose sell type is never set reports
	 * the resource-fee option.
	 */
	private int sellType = SELL_TYPE_POST_FEE_RESOURCE;
	/**
	 * Commission is an int while fee is a double; nothing here derives one from the other.
	 */
	private int tradeCommission;
	private double fee;
	private Resource resource;
	private int availableDiamonds;
	private boolean canPostOffer;
	private boolean hasTradeBan;

	public ImperialItem[] getImperialItems() {
		return this.imperialItems;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	public int getSellType() {
		return this.sellType;
	}

	public void setSellType(int sellType) {
		this.sellType = sellType;
	}

	public int getTradeCommission() {
		return this.tradeCommission;
	}

	public void setTradeCommission(int tradeCommission) {
		this.tradeCommission = tradeCommission;
	}

	public double getFee() {
		return this.fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public Resource getResource() {
		return this.resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public int getAvailableDiamonds() {
		return this.availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public boolean getCanPostOffer() {
		return this.canPostOffer;
	}

	public void setCanPostOffer(boolean canPostOffer) {
		this.canPostOffer = canPostOffer;
	}

	/**
	 * Named with the is prefix, the same as MarketBuyEntity.isHasTradeBan.
	 */
	public boolean isHasTradeBan() {
		return this.hasTradeBan;
	}

	public void setHasTradeBan(boolean hasTradeBan) {
		this.hasTradeBan = hasTradeBan;
	}

	/**
	 * Separate from MarketBuyEntity.Resource despite the shared name. Here maxAmount is an int,
	 * and there is an imperial merchant price instead of a total and an average.
	 */
	public static class Resource implements Serializable {
		private static final long serialVersionUID = -6915344908376747672L;

		private int maxAmount;
		private double lowestPrice;
		private double imperialMerchantPrice;

		public int getMaxAmount() {
			return this.maxAmount;
		}

		public void setMaxAmount(int maxAmount) {
			this.maxAmount = maxAmount;
		}

		public double getLowestPrice() {
			return this.lowestPrice;
		}

		public void setLowestPrice(double lowestPrice) {
			this.lowestPrice = lowestPrice;
		}

		public double getImperialMerchantPrice() {
			return this.imperialMerchantPrice;
		}

		public void setImperialMerchantPrice(double imperialMerchantPrice) {
			this.imperialMerchantPrice = imperialMerchantPrice;
		}
	}
}
