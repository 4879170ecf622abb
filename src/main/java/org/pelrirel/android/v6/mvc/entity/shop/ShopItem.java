/*
 * Describes one shop offer for display and purchase: the item's type, name, text, image and
 * quantity, plus an array of PriceItem tiers. ShopItem and PriceItem are both Serializable with
 * fixed serialVersionUIDs. A serialized copy can therefore be read back as long as the class stays
 * compatible.
 */
package org.pelrirel.android.v6.mvc.entity.shop;

import java.io.Serializable;

/**
 * One shop offer: the item it sells and its price tiers.
 */
public class ShopItem implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after compatible changes to the class;
	 * changing the value makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 6519807334212075436L;

	private int type;
	private int itemCount;
	private String name;
	private String description;
	private String image;
	private boolean marketable;
	/**
	 * A single cost kept apart from the tier prices in priceList; nothing here ties the two
	 * together.
	 */
	private int diamondsCost;
	private String quantityVisual;
	private int itemQuantity;
	private int offerId;
	/**
	 * Null until set, so check it before walking the tiers.
	 */
	private PriceItem[] priceList;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMarketable(boolean marketable) {
		this.marketable = marketable;
	}

	public void setDiamondsCost(int diamondsCost) {
		this.diamondsCost = diamondsCost;
	}

	public String getQuantityVisual() {
		return quantityVisual;
	}

	public void setQuantityVisual(String quantityVisual) {
		this.quantityVisual = quantityVisual;
	}

	public int getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public int getOfferId() {
		return offerId;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public PriceItem[] getPriceList() {
		return priceList;
	}

	public void setPriceList(PriceItem[] priceList) {
		this.priceList = priceList;
	}

	/**
	 * One price tier: the amount bought at once and what it costs.
	 */
	public static class PriceItem implements Serializable {

		/**
		 * Fixed for the same reason as the outer class; the tiers in a ShopItem's array are
		 * written and read along with it.
		 */
		private static final long serialVersionUID = -7443104539561187409L;

		/**
		 * discount, price and discountPrice are each stored as given; nothing here computes
		 * discountPrice from price and discount.
		 */
		private int discount;
		private int price;
		private int discountPrice;
		private int multiplier;

		public int getDiscount() {
			return discount;
		}

		public void setDiscount(int discount) {
			this.discount = discount;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getDiscountPrice() {
			return discountPrice;
		}

		public void setDiscountPrice(int discountPrice) {
			this.discountPrice = discountPrice;
		}

		public int getMultiplier() {
			return multiplier;
		}

		public void setMultiplier(int multiplier) {
			this.multiplier = multiplier;
		}
	}
}
