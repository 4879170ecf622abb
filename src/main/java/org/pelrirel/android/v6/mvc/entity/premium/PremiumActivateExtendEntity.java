/*
 * Carries one premium reply as flat fields plus two arrays of nested records, each a static
 * Serializable class that holds only strings and numbers. Nothing here checks that hasPremium
 * agrees with timeLeft or expireDate.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Premium status, diamonds, time left and expiry, the premium offers and the list of its bonuses.
 */
public class PremiumActivateExtendEntity extends BaseEntity {

	private static final long serialVersionUID = -1226883302453127768L;

	private boolean hasPremium;
	private int availableDiamonds;
	/**
	 * An int whose unit the class does not fix. It is stored and returned unchanged, and reads 0
	 * when never set.
	 */
	private int timeLeft;
	private String expireDate;
	/**
	 * Both arrays are null until set and are stored without copying.
	 */
	private PremiumItem[] premium;
	private BonusItem[] bonus;

	public boolean getHasPremium() {
		return hasPremium;
	}

	public void setHasPremium(boolean hasPremium) {
		this.hasPremium = hasPremium;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public PremiumItem[] getPremium() {
		return premium;
	}

	public void setPremium(PremiumItem[] premium) {
		this.premium = premium;
	}

	public BonusItem[] getBonus() {
		return bonus;
	}

	public void setBonus(BonusItem[] bonus) {
		this.bonus = bonus;
	}

	public static class PremiumItem implements Serializable {

		private static final long serialVersionUID = 4218700372512180468L;

		/**
		 * Period and type stay raw strings, and no enum limits their values.
		 */
		private String period;
		/**
		 * An int here, while the diamond package price in PremiumBuyDiamondsEntity is a String.
		 */
		private int price;
		private String type;

		public String getPeriod() {
			return period;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Holds only display text; a bonus has no id or value field here.
	 */
	public static class BonusItem implements Serializable {

		private static final long serialVersionUID = -6745066263425883217L;

		private String description;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
