/*
 * Carries one special offer: two diamond amounts, a display price, text around the offer, a
 * countdown value, an id, the bonus Resources that come with it and the purchase routing fields
 * intention, intentionId and paymentProvider. Fields are filled and read through plain accessors
 * with no validation and no defaults beyond Java's 0, false and null. The nested Resources class
 * groups the bonus counts so the whole offer, bonus included, can be serialized as one object.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PremiumSpecialOfferEntity extends BaseEntity {

	private static final long serialVersionUID = -1044547366987284135L;
	private int diamonds;
	/**
	 * Kept beside diamonds so both amounts are available; nothing in this class compares or
	 * relates the two.
	 */
	private int diamondsRegular;
	/**
	 * Price is a String, so it is stored in display form and not used in arithmetic here.
	 */
	private String price;
	private String actionUrl;
	/**
	 * Prefix and suffix text are held apart from the numbers so the amounts can be shown between
	 * them.
	 */
	private String infoPrefix;
	private String infoSuffix;
	private int timeLeft;
	private String id;
	private Resources resources;
	private String intention;
	private String intentionId;
	/**
	 * Provider kept as an int code; the class attaches no meaning to its values.
	 */
	private int paymentProvider;

	public int getDiamonds() {
		return diamonds;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public int getDiamondsRegular() {
		return diamondsRegular;
	}

	public void setDiamondsRegular(int diamondsRegular) {
		this.diamondsRegular = diamondsRegular;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getInfoPrefix() {
		return infoPrefix;
	}

	public void setInfoPrefix(String infoPrefix) {
		this.infoPrefix = infoPrefix;
	}

	public String getInfoSuffix() {
		return infoSuffix;
	}

	public void setInfoSuffix(String infoSuffix) {
		this.infoSuffix = infoSuffix;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	/**
	 * Static accessor returning the class's serialVersionUID constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getIntention() {
		return intention;
	}

	public void setIntention(String intention) {
		this.intention = intention;
	}

	public int getPaymentProvider() {
		return paymentProvider;
	}

	public void setPaymentProvider(int paymentProvider) {
		this.paymentProvider = paymentProvider;
	}

	public String getIntentionId() {
		return intentionId;
	}

	public void setIntentionId(String intentionId) {
		this.intentionId = intentionId;
	}

	/**
	 * Bonus bundle for the offer: four resource counts, three unit counts and a number of premium
	 * days, all ints that read as 0 when never set.
	 */
	public static class Resources implements Serializable {
		private static final long serialVersionUID = 4147086475370923615L;
		private int gold;
		private int iron;
		private int wood;
		private int stone;
		private int archers;
		private int spies;
		private int carts;
		private int premiumDays;

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getWood() {
			return wood;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getArchers() {
			return archers;
		}

		public void setArchers(int archers) {
			this.archers = archers;
		}

		public int getSpies() {
			return spies;
		}

		public void setSpies(int spies) {
			this.spies = spies;
		}

		public int getCarts() {
			return carts;
		}

		public void setCarts(int carts) {
			this.carts = carts;
		}

		public int getPremiumDays() {
			return premiumDays;
		}

		public void setPremiumDays(int premiumDays) {
			this.premiumDays = premiumDays;
		}
	}
}
