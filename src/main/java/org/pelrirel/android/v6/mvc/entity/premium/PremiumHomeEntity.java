/*
 * Holds the state a premium home screen is built from: the player's diamond balance, whether
 * premium is active, a set of mode flags and an optional promotion. Each value is a plain field
 * with a getter and setter and no checks, so whoever fills the object decides what is consistent.
 * PromotionBonusData sits inside as its own serializable object and stays null until a promotion
 * is set.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PremiumHomeEntity extends BaseEntity {

	private static final long serialVersionUID = 3274845359566135779L;
	private boolean hasPremium;
	/**
	 * Diamond count as supplied; no range is enforced, so zero or a negative value is stored as
	 * given.
	 */
	private int availableDiamonds;
	private boolean inTutorialMode;
	private boolean hasReturningEmperor;
	private boolean inHolidayMode;
	private boolean inManyRealms;
	private boolean inWorldCupMode;
	private boolean canBuyForFriend;
	/**
	 * Unlike the other flags, this field keeps the is prefix in its name, so its accessors read
	 * getIsInVacationMode and setIsInVacationMode.
	 */
	private boolean isInVacationMode;
	private PromotionBonusData promotionBonusData;

	public boolean getIsInVacationMode() {
		return isInVacationMode;
	}

	public void setIsInVacationMode(boolean isInVacationMode) {
		this.isInVacationMode = isInVacationMode;
	}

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

	public boolean getInTutorialMode() {
		return inTutorialMode;
	}

	public void setInTutorialMode(boolean inTutorialMode) {
		this.inTutorialMode = inTutorialMode;
	}

	public boolean getHasReturningEmperor() {
		return hasReturningEmperor;
	}

	public void setHasReturningEmperor(boolean hasReturningEmperor) {
		this.hasReturningEmperor = hasReturningEmperor;
	}

	public boolean getInHolidayMode() {
		return inHolidayMode;
	}

	public void setInHolidayMode(boolean inHolidayMode) {
		this.inHolidayMode = inHolidayMode;
	}

	public boolean getInManyRealms() {
		return inManyRealms;
	}

	public void setInManyRealms(boolean inManyRealms) {
		this.inManyRealms = inManyRealms;
	}

	public boolean getInWorldCupMode() {
		return inWorldCupMode;
	}

	public void setInWorldCupMode(boolean inWorldCupMode) {
		this.inWorldCupMode = inWorldCupMode;
	}

	/**
	 * This getter drops the get prefix, unlike every other getter in the class, so callers must
	 * use canBuyForFriend().
	 */
	public boolean canBuyForFriend() {
		return canBuyForFriend;
	}

	public void setCanBuyForFriend(boolean canBuyForFriend) {
		this.canBuyForFriend = canBuyForFriend;
	}

	public PromotionBonusData getPromotionBonusData() {
		return promotionBonusData;
	}

	public void setPromotionBonusData(PromotionBonusData promotionBonusData) {
		this.promotionBonusData = promotionBonusData;
	}

	/**
	 * Promotion details grouped in one object; it declares its own serialVersionUID and implements
	 * Serializable so it can be serialized with the enclosing entity.
	 */
	public static class PromotionBonusData implements Serializable {

		private static final long serialVersionUID = 5107487345626683610L;
		private String title;
		private String description;
		private String imageUrl;
		/**
		 * Remaining time as a plain int; nothing in the class counts it down, so it keeps whatever
		 * value was set.
		 */
		private int timeLeft;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}
	}
}
