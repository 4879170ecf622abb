package org.pelrirel.android.v6.mvc.entity.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Inventory tab listing chests; the nested types implement Serializable with fixed
 * serialVersionUID values, so changing their fields needs care to keep stored forms readable.
 */
public class InventoryChestTabEntity extends BaseEntity {

	/**
	 * Fixed so serialized forms stay compatible across builds; change it only when old forms must
	 * be rejected.
	 */
	private static final long serialVersionUID = -8490798046778135049L;
	/**
	 * Null until set; an empty array and null may both mean no chests, so callers should handle
	 * both.
	 */
	private Chest[] chests;

	/**
	 * Gets the chests.
	 * 
	 * @return the chests
	 */
	public Chest[] getChests() {
		return chests;
	}

	/**
	 * Sets the chests.
	 * 
	 * @param chests
	 *            the new chests
	 */
	public void setChests(Chest[] chests) {
		this.chests = chests;
	}

	/**
	 * The Chest object.
	 * 
	 */
	public static class Chest implements Serializable {
		private static final long serialVersionUID = 1814706930828190125L;
		private int id;
		private int count;
		private String description;
		/**
		 * May be null when not set, so reading its fields needs a null check.
		 */
		private Resource resources;
		/**
		 * Getter is getCanOpen rather than isCanOpen, so bean-style mapping must use that name.
		 */
		private boolean canOpen;
		private int population;
		private int categoryId;
		/**
		 * Getter is getMaxHappiness rather than isMaxHappiness; keep the name pairs matched when
		 * renaming.
		 */
		private boolean maxHappiness;
		/**
		 * Int fields read 0 when absent, so zero bonusHours, nomadCampLevel or iconType also
		 * covers the case where no value was sent.
		 */
		private int bonusHours;
		private int nomadCampLevel;
		private int iconType;

		/**
		 * Gets the id.
		 * 
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * Sets the id.
		 * 
		 * @param id
		 *            the new id
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * Gets the count.
		 * 
		 * @return the count
		 */
		public int getCount() {
			return count;
		}

		/**
		 * Sets the count.
		 * 
		 * @param count
		 *            the new count
		 */
		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * Gets the description.
		 * 
		 * @return the description
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the description.
		 * 
		 * @param description
		 *            the new description
		 */
		public void setDescription(String description) {
			this.description = description;
		}

		/**
		 * Gets the resources.
		 * 
		 * @return the resources
		 */
		public Resource getResources() {
			return resources;
		}

		/**
		 * Sets the resources.
		 * 
		 * @param resources
		 *            the new resources
		 */
		public void setResources(Resource resources) {
			this.resources = resources;
		}

		/**
		 * Gets if the chest is canOpen.
		 * 
		 * @return boolean can open chest or not
		 */
		public boolean getCanOpen() {
			return canOpen;
		}

		/**
		 * Sets if the chest is canOpen.
		 * 
		 * @param canOpen
		 *            can open chest or not
		 */
		public void setCanOpen(boolean canOpen) {
			this.canOpen = canOpen;
		}

		/**
		 * Gets the population.
		 * 
		 * @return the population
		 */
		public int getPopulation() {
			return population;
		}

		/**
		 * Sets the population.
		 * 
		 * @param population
		 *            the population
		 */
		public void setPopulation(int population) {
			this.population = population;
		}

		/**
		 * Gets the categoryId of the chest.
		 * 
		 * @return the categoryId
		 */
		public int getCategoryId() {
			return categoryId;
		}

		/**
		 * Sets the categoryId of the chest.
		 * 
		 * @param categoryId
		 *            the new categoryId
		 */
		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		/**
		 * Gets if the chest maxHappiness.
		 * 
		 * @return maxHappiness
		 */
		public boolean getMaxHappiness() {
			return maxHappiness;
		}

		/**
		 * Sets if the chest is maxHappiness.
		 * 
		 * @param maxHappiness
		 *            the new maxHappiness
		 */
		public void setMaxHappiness(boolean maxHappiness) {
			this.maxHappiness = maxHappiness;
		}

		public int getBonusHours() {
			return bonusHours;
		}

		public void setBonusHours(int bonusHours) {
			this.bonusHours = bonusHours;
		}

		public int getNomadCampLevel() {
			return nomadCampLevel;
		}

		public void setNomadCampLevel(int nomadCampLevel) {
			this.nomadCampLevel = nomadCampLevel;
		}

		public int getIconType() {
			return iconType;
		}

		public void setIconType(int iconType) {
			this.iconType = iconType;
		}
	}

	/**
	 * Reward amounts of a chest, one int per kind; unset kinds stay 0, so a zero amount and an
	 * absent one look the same.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = -2706894198205902745L;
		private int gold;
		private int wood;
		private int iron;
		private int stone;
		private int archers;
		private int spies;
		private int carts;
		/**
		 * Added after the other amounts with the class's fixed serialVersionUID, so older
		 * serialized forms read it as 0.
		 */
		private int premiumDays;

		/**
		 * Gets the gold.
		 * 
		 * @return the gold
		 */
		public int getGold() {
			return gold;
		}

		/**
		 * Sets the gold.
		 * 
		 * @param gold
		 *            the gold
		 */
		public void setGold(int gold) {
			this.gold = gold;
		}

		/**
		 * Gets the wood.
		 * 
		 * @return the wood
		 */
		public int getWood() {
			return wood;
		}

		/**
		 * Sets the wood.
		 * 
		 * @param wood
		 *            the wood
		 */
		public void setWood(int wood) {
			this.wood = wood;
		}

		/**
		 * Gets the iron.
		 * 
		 * @return the iron
		 */
		public int getIron() {
			return iron;
		}

		/**
		 * Sets the iron.
		 * 
		 * @param iron
		 *            the iron
		 */
		public void setIron(int iron) {
			this.iron = iron;
		}

		/**
		 * Gets the stone.
		 * 
		 * @return the stone
		 */
		public int getStone() {
			return stone;
		}

		/**
		 * Sets the stone.
		 * 
		 * @param stone
		 *            the stone
		 */
		public void setStone(int stone) {
			this.stone = stone;
		}

		/**
		 * Gets the archers.
		 * 
		 * @return the archers
		 */
		public int getArchers() {
			return archers;
		}

		/**
		 * Sets the archers.
		 * 
		 * @param archers
		 *            the archers
		 */
		public void setArchers(int archers) {
			this.archers = archers;
		}

		/**
		 * Gets the spies.
		 * 
		 * @return the spies
		 */
		public int getSpies() {
			return spies;
		}

		/**
		 * Sets the spies.
		 * 
		 * @param spies
		 *            the spies
		 */
		public void setSpies(int spies) {
			this.spies = spies;
		}

		/**
		 * Gets the carts.
		 * 
		 * @return the carts
		 */
		public int getCarts() {
			return carts;
		}

		/**
		 * Sets the carts.
		 * 
		 * @param carts
		 *            the carts
		 */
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
