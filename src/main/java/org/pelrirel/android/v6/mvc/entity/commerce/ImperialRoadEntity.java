/*
 * Carries one answer about a holding's imperial road as plain data: the outer entity holds flags,
 * a diamond count and three nested parts, namely the queue entries, the offered build items and
 * the resource stock. Each part is a bean of private fields with one getter and one setter per
 * field. None of the setters check or copy what they get, so the object holds exactly what the
 * filling code put in. The nested classes are static, so each can be built and filled on its own
 * before being handed to the outer setters.
 */
package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The imperial road of one holding: its construction queue, the next level on offer and the
 * resources at hand. availableResources is null when the answer holds none.
 */
public class ImperialRoadEntity extends BaseEntity {
	/**
	 * Fixes the serialized form's version; changing it makes Java deserialization of instances
	 * written under the old value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4235610708154257665L;
	/**
	 * Each boolean and int field reads false or 0 until its setter runs, so a value the answer
	 * left out cannot be told apart from an explicit false or 0.
	 */
	private boolean isUnderAttack;
	private boolean canCutShort;
	/**
	 * Held as text rather than a number; nothing here parses or checks it.
	 */
	private String cutShortFrom;
	private boolean isProvinceLocked;
	private int availableDiamonds;
	/**
	 * The arrays are stored and handed out by reference: the getters return the same array the
	 * setter received, so writing into an element through either one changes what every holder of
	 * the entity sees, and a field never set stays null rather than empty.
	 */
	private QueueItem[] queue;
	private ItemsItem[] items;
	/**
	 * Its amounts are long while the item costs are int, so comparing a cost with the stock widens
	 * the int; a wood cost of 1200 against a stock of 5000L compares as 1200L < 5000L.
	 */
	private AvailableResources availableResources;
	private boolean hasRoad;

	/**
	 * Under JavaBeans naming this getter and its setter form the property isUnderAttack, not
	 * underAttack, which matters to any code that looks properties up by name.
	 */
	public boolean getIsUnderAttack() {
		return isUnderAttack;
	}

	public void setIsUnderAttack(boolean value) {
		this.isUnderAttack = value;
	}

	public boolean getCanCutShort() {
		return canCutShort;
	}

	public void setCanCutShort(boolean value) {
		this.canCutShort = value;
	}

	public String getCutShortFrom() {
		return cutShortFrom;
	}

	public void setCutShortFrom(String value) {
		this.cutShortFrom = value;
	}

	public boolean getIsProvinceLocked() {
		return isProvinceLocked;
	}

	public void setIsProvinceLocked(boolean value) {
		this.isProvinceLocked = value;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int value) {
		this.availableDiamonds = value;
	}

	public QueueItem[] getQueue() {
		return queue;
	}

	public void setQueue(QueueItem[] value) {
		this.queue = value;
	}

	public ItemsItem[] getItems() {
		return items;
	}

	public void setItems(ItemsItem[] value) {
		this.items = value;
	}

	public AvailableResources getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(AvailableResources value) {
		this.availableResources = value;
	}

	public boolean getHasRoad() {
		return hasRoad;
	}

	public void setHasRoad(boolean value) {
		this.hasRoad = value;
	}

	/**
	 * One entry of the construction queue; timeLeft is in seconds.
	 */
	public static class QueueItem implements Serializable {
		/**
		 * Nested classes carry their own version, so altering this value invalidates serialized
		 * queue entries independently of the outer entity's value.
		 */
		private static final long serialVersionUID = 2596476777638564694L;
		private int id;
		private int typeId;
		private int level;
		private boolean inConstruction;
		private int timeLeft;
		private String name;
		private String description;
		private int diamondCost;
		private String refundDescription;
		/**
		 * The four refunds are plain ints, unlike the long amounts in AvailableResources; adding a
		 * refund to a stock amount widens it to long.
		 */
		private int refundWood;
		private int refundIron;
		private int refundStone;
		private int refundGold;
		/**
		 * Null until set; the three flags inside then default to false, so a missing options
		 * object and one with every flag false differ only in the null check.
		 */
		private AvailableOptions availableOptions;

		public int getId() {
			return id;
		}

		public void setId(int value) {
			this.id = value;
		}

		public int getTypeId() {
			return typeId;
		}

		public void setTypeId(int value) {
			this.typeId = value;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int value) {
			this.level = value;
		}

		public boolean getInConstruction() {
			return inConstruction;
		}

		public void setInConstruction(boolean value) {
			this.inConstruction = value;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int value) {
			this.timeLeft = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String value) {
			this.description = value;
		}

		public int getDiamondCost() {
			return diamondCost;
		}

		public void setDiamondCost(int value) {
			this.diamondCost = value;
		}

		public String getRefundDescription() {
			return refundDescription;
		}

		public void setRefundDescription(String value) {
			this.refundDescription = value;
		}

		public int getRefundWood() {
			return refundWood;
		}

		public void setRefundWood(int value) {
			this.refundWood = value;
		}

		public int getRefundIron() {
			return refundIron;
		}

		public void setRefundIron(int value) {
			this.refundIron = value;
		}

		public int getRefundStone() {
			return refundStone;
		}

		public void setRefundStone(int value) {
			this.refundStone = value;
		}

		public int getRefundGold() {
			return refundGold;
		}

		public void setRefundGold(int value) {
			this.refundGold = value;
		}

		public AvailableOptions getAvailableOptions() {
			return availableOptions;
		}

		public void setAvailableOptions(AvailableOptions value) {
			this.availableOptions = value;
		}

		/**
		 * Static, so it can be created without a QueueItem; it implements Serializable because
		 * serializing a QueueItem writes this field too, and a non-serializable object there would
		 * make writing fail with NotSerializableException.
		 */
		public static class AvailableOptions implements Serializable {
			private static final long serialVersionUID = 3670606796276000620L;
			private boolean canSwitch;
			private boolean canCancel;
			private boolean canFastEnd;

			public boolean getCanSwitch() {
				return canSwitch;
			}

			public void setCanSwitch(boolean value) {
				this.canSwitch = value;
			}

			public boolean getCanCancel() {
				return canCancel;
			}

			public void setCanCancel(boolean value) {
				this.canCancel = value;
			}

			public boolean getCanFastEnd() {
				return canFastEnd;
			}

			public void setCanFastEnd(boolean value) {
				this.canFastEnd = value;
			}
		}
	}

	/**
	 * The next build or upgrade of the road: its cost, build time and trade figures.
	 */
	public static class ItemsItem implements Serializable {
		private static final long serialVersionUID = 4468426075316579858L;
		private int typeId;
		private int level;
		private String name;
		private String description;
		private int wood;
		private int iron;
		private int stone;
		private int gold;
		/**
		 * buildTime is text while QueueItem.timeLeft is an int, so the two cannot be compared
		 * without parsing.
		 */
		private String buildTime;
		/**
		 * The three trade figures are plain ints set from the answer; nothing here derives one
		 * from another.
		 */
		private int tradePotential;
		private int tradeLevel;
		private int tradeGoldIncome;
		/**
		 * upgradable, isAvailable and isMaxLevel are independent flags; no code here keeps them
		 * consistent, so isMaxLevel true together with upgradable true is accepted as given.
		 */
		private boolean upgradable;
		private boolean isAvailable;
		private boolean isMaxLevel;

		public int getTypeId() {
			return typeId;
		}

		public void setTypeId(int value) {
			this.typeId = value;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int value) {
			this.level = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String value) {
			this.description = value;
		}

		public int getWood() {
			return wood;
		}

		public void setWood(int value) {
			this.wood = value;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int value) {
			this.iron = value;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int value) {
			this.stone = value;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int value) {
			this.gold = value;
		}

		public String getBuildTime() {
			return buildTime;
		}

		public void setBuildTime(String value) {
			this.buildTime = value;
		}

		public int getTradePotential() {
			return tradePotential;
		}

		public void setTradePotential(int value) {
			this.tradePotential = value;
		}

		public int getTradeLevel() {
			return tradeLevel;
		}

		public void setTradeLevel(int value) {
			this.tradeLevel = value;
		}

		public int getTradeGoldIncome() {
			return tradeGoldIncome;
		}

		public void setTradeGoldIncome(int value) {
			this.tradeGoldIncome = value;
		}

		public boolean getUpgradable() {
			return upgradable;
		}

		public void setUpgradable(boolean value) {
			this.upgradable = value;
		}

		public boolean getIsAvailable() {
			return isAvailable;
		}

		public void setIsAvailable(boolean value) {
			this.isAvailable = value;
		}

		public boolean getIsMaxLevel() {
			return isMaxLevel;
		}

		public void setIsMaxLevel(boolean value) {
			this.isMaxLevel = value;
		}
	}

	/**
	 * Static and Serializable like the other parts; serializing an entity with a non-null
	 * availableResources writes these four longs along with it.
	 */
	public static class AvailableResources implements Serializable {
		private static final long serialVersionUID = 1033361884494978024L;
		private long wood;
		private long iron;
		private long stone;
		private long gold;

		public long getWood() {
			return wood;
		}

		public void setWood(long value) {
			this.wood = value;
		}

		public long getIron() {
			return iron;
		}

		public void setIron(long value) {
			this.iron = value;
		}

		public long getStone() {
			return stone;
		}

		public void setStone(long value) {
			this.stone = value;
		}

		public long getGold() {
			return gold;
		}

		public void setGold(long value) {
			this.gold = value;
		}
	}
}
