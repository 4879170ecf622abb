/*
 * Describes a diamond shop page: a payment provider number, an array of packages, and a promotion
 * block whose type comes from PremiumHomeEntity. Each PackagesItem is a flat record of a package's
 * amounts, prices, flags, texts and timers, with a nested Resources record for the extras it
 * grants. No field is derived from another. Every getter returns exactly what the matching setter
 * stored, and unset fields stay 0, false or null.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The diamond packages for sale, the payment provider and an optional promotion.
 */
public class PremiumBuyDiamondsEntity extends BaseEntity {

	private static final long serialVersionUID = -4711285950839457101L;

	private int paymentProvider;
	/**
	 * Null until set. The array is kept as passed, so its order is whatever the caller supplied.
	 */
	private PackagesItem[] packages;
	/**
	 * Shares its type with PremiumHomeEntity, so a change to PromotionBonusData changes both
	 * replies. It is null when no promotion was set.
	 */
	private PremiumHomeEntity.PromotionBonusData promotionBonusData;

	public void setPaymentProvider(int paymentProvider) {
		this.paymentProvider = paymentProvider;
	}

	public PackagesItem[] getPackages() {
		return packages;
	}

	public void setPackages(PackagesItem[] packages) {
		this.packages = packages;
	}

	public PremiumHomeEntity.PromotionBonusData getPromotionBonusData() {
		return promotionBonusData;
	}

	public void setPromotionBonusData(PremiumHomeEntity.PromotionBonusData promotionBonusData) {
		this.promotionBonusData = promotionBonusData;
	}

	/**
	 * Static, so an item holds no reference to the page entity and serializes on its own.
	 */
	public static class PackagesItem implements Serializable {

		private static final long serialVersionUID = 2100563125366009846L;

		private int bonusPercent;
		private int colonyBonus;
		/**
		 * A String, not an int, so compare it with equals.
		 */
		private String id;
		/**
		 * diamonds, diamondsRegular and diamondsBonus are three separate numbers. Nothing here
		 * keeps diamonds equal to regular plus bonus, so read the one that is needed.
		 */
		private int diamonds;
		private String noBonusMessage;
		private int diamondsRegular;
		private int diamondsBonus;
		/**
		 * Both price and displayPrice are free text kept as given. No currency parsing or
		 * formatting happens in this class.
		 */
		private String price;
		private int categoryId;
		/**
		 * The three offer flags are independent booleans, so one package may have several of them
		 * set, or none.
		 */
		private boolean isBestOffer;
		private boolean isMostPopular;
		private boolean isLimitedOffer;
		/**
		 * This flag and the resources field are stored apart. resources may be null even when the
		 * flag is true, so check it before reading.
		 */
		private boolean withBonusResources;
		private String name;
		private String infoPrefix;
		private Resources resources;
		private String infoSuffix;
		private String actionUrl;
		/**
		 * An int with no unit fixed here, and this class does not count it down.
		 */
		private int timeLeft;
		private String intention;
		private String intentionId;
		/**
		 * bonusPercent, defaultBonusPercent and progressiveBonusPercent are each stored alone, and
		 * none is computed from the others.
		 */
		private int defaultBonusPercent;
		private int progressiveBonusPercent;
		/**
		 * chestAmountMod is an int but chestHourMod is a String, so the two need different
		 * handling.
		 */
		private int chestAmountMod;
		private String chestHourMod;
		private String displayPrice;

		public int getBonusPercent() {
			return bonusPercent;
		}

		public void setBonusPercent(int bonusPercent) {
			this.bonusPercent = bonusPercent;
		}

		public void setColonyBonus(int colonyBonus) {
			this.colonyBonus = colonyBonus;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		public String getNoBonusMessage() {
			return noBonusMessage;
		}

		public void setNoBonusMessage(String noBonusMessage) {
			this.noBonusMessage = noBonusMessage;
		}

		public int getDiamondsRegular() {
			return diamondsRegular;
		}

		public void setDiamondsRegular(int diamondsRegular) {
			this.diamondsRegular = diamondsRegular;
		}

		public int getDiamondsBonus() {
			return diamondsBonus;
		}

		public void setDiamondsBonus(int diamondsBonus) {
			this.diamondsBonus = diamondsBonus;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public int getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public boolean getIsBestOffer() {
			return isBestOffer;
		}

		public void setIsBestOffer(boolean isBestOffer) {
			this.isBestOffer = isBestOffer;
		}

		public boolean getIsMostPopular() {
			return isMostPopular;
		}

		public void setIsMostPopular(boolean isMostPopular) {
			this.isMostPopular = isMostPopular;
		}

		public boolean getIsLimitedOffer() {
			return isLimitedOffer;
		}

		public void setIsLimitedOffer(boolean isLimitedOffer) {
			this.isLimitedOffer = isLimitedOffer;
		}

		public boolean getWithBonusResources() {
			return withBonusResources;
		}

		public void setWithBonusResources(boolean withBonusResources) {
			this.withBonusResources = withBonusResources;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getInfoPrefix() {
			return infoPrefix;
		}

		public void setInfoPrefix(String infoPrefix) {
			this.infoPrefix = infoPrefix;
		}

		public Resources getResources() {
			return resources;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		public String getInfoSuffix() {
			return infoSuffix;
		}

		public void setInfoSuffix(String infoSuffix) {
			this.infoSuffix = infoSuffix;
		}

		public String getActionUrl() {
			return actionUrl;
		}

		public void setActionUrl(String actionUrl) {
			this.actionUrl = actionUrl;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public String getIntention() {
			return intention;
		}

		public void setIntention(String intention) {
			this.intention = intention;
		}

		public String getIntentionId() {
			return intentionId;
		}

		public void setIntentionId(String intentionId) {
			this.intentionId = intentionId;
		}

		public int getDefaultBonusPercent() {
			return defaultBonusPercent;
		}

		public void setDefaultBonusPercent(int defaultBonusPercent) {
			this.defaultBonusPercent = defaultBonusPercent;
		}

		public int getProgressiveBonusPercent() {
			return progressiveBonusPercent;
		}

		public void setProgressiveBonusPercent(int progressiveBonusPercent) {
			this.progressiveBonusPercent = progressiveBonusPercent;
		}

		public int getChestAmountMod() {
			return chestAmountMod;
		}

		public void setChestAmountMod(int chestAmountMod) {
			this.chestAmountMod = chestAmountMod;
		}

		public String getChestHourMod() {
			return chestHourMod;
		}

		public void setChestHourMod(String chestHourMod) {
			this.chestHourMod = chestHourMod;
		}

		public String getDisplayPrice() {
			return displayPrice;
		}

		public void setDisplayPrice(String displayPrice) {
			this.displayPrice = displayPrice;
		}

		/**
		 * Nested in PackagesItem and distinct both from the other Resources types in this package
		 * and from android.content.res.Resources. Outside this file, name it as
		 * PremiumBuyDiamondsEntity.PackagesItem.Resources.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = -5395318307404385650L;

			/**
			 * Eight independent counts, each 0 until set, and premiumDays sits beside the goods
			 * and units in the same record.
			 */
			private int wood;
			private int iron;
			private int stone;
			private int gold;
			private int archers;
			private int spies;
			private int carts;
			private int premiumDays;

			public int getWood() {
				return wood;
			}

			public void setWood(int wood) {
				this.wood = wood;
			}

			public int getIron() {
				return iron;
			}

			public void setIron(int iron) {
				this.iron = iron;
			}

			public int getStone() {
				return stone;
			}

			public void setStone(int stone) {
				this.stone = stone;
			}

			public int getGold() {
				return gold;
			}

			public void setGold(int gold) {
				this.gold = gold;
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
}
