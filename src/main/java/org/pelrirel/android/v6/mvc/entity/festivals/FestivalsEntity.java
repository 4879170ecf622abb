/*
 * Holds festival data for a view: the player's gold and diamonds, a list of provinces, and an
 * array of ImperialItem from the inventory package. Each ProvincesItem stores a price, an icon
 * type, happiness figures, a remaining time and two flags for started and subscribed, and none of
 * these are computed or cross-checked here. Arrays are null until set, and getters return the
 * stored array itself.
 */
package org.pelrirel.android.v6.mvc.entity.festivals;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class FestivalsEntity extends BaseEntity {

	private static final long serialVersionUID = -810495835135664646L;
	/**
	 * Gold is long but a province price is int, so comparing them widens price to long without
	 * loss.
	 */
	private long gold;
	private int diamonds;
	private ProvincesItem[] provinces;
	private ImperialItem[] imperialItems;

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public int getDiamonds() {
		return diamonds;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public ProvincesItem[] getProvinces() {
		return provinces;
	}

	public void setProvinces(ProvincesItem[] provinces) {
		this.provinces = provinces;
	}

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	public static class ProvincesItem implements Serializable{

		private static final long serialVersionUID = 2974962437476997750L;
		private int id;
		private String name;
		private int price;
		private int iconType;
		private int bonusHappiness;
		private int currentHappiness;
		private int maxHappiness;
		/**
		 * Both flags default to false and are independent, so nothing prevents isSubscribed being
		 * true while isStarted is false, or the reverse.
		 */
		private boolean isStarted;
		private boolean isSubscribed;
		/**
		 * This is a plain int with no unit stated here, and this class never decrements it.
		 */
		private int timeLeft;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getIconType() {
			return iconType;
		}

		public void setIconType(int iconType) {
			this.iconType = iconType;
		}

		public int getBonusHappiness() {
			return bonusHappiness;
		}

		public void setBonusHappiness(int bonusHappiness) {
			this.bonusHappiness = bonusHappiness;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getCurrentHappiness() {
			return currentHappiness;
		}

		public void setCurrentHappiness(int currentHappiness) {
			this.currentHappiness = currentHappiness;
		}

		public int getMaxHappiness() {
			return maxHappiness;
		}

		public void setMaxHappiness(int maxHappiness) {
			this.maxHappiness = maxHappiness;
		}

		public boolean getIsStarted() {
			return isStarted;
		}

		public void setIsStarted(boolean isStarted) {
			this.isStarted = isStarted;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public boolean getIsSubscribed() {
			return isSubscribed;
		}

		public void setIsSubscribed(boolean isSubscribed) {
			this.isSubscribed = isSubscribed;
		}

	}
}
