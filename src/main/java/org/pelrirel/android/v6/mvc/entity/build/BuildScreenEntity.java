/*
 * Data for the build screen: the buildable items, the construction queue, resources, diamonds,
 * imperial items and the flags for rights, province lock, a full queue, shortening and attack. Its
 * only logic is ItemsItem.clone, which makes a shallow copy, and ItemsItem.showLevels, which
 * compares the item's type id with BuildingType ids and two literal ids. QueueItem puts its data
 * behind IQueueItem, and ItemsItem behind the build dialog's BuildItem interface. As a result,
 * view code can read them through those interfaces. All other members are plain getters and
 * setters that store references as given.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenInfoDialog;

public class BuildScreenEntity extends BaseEntity {
	private static final long serialVersionUID = -3372046763648676349L;
	/**
	 * Either array may be null or empty; nothing here supplies a default, so callers must check
	 * before looping.
	 */
	private ItemsItem[] items;
	private QueueItem[] queue;
	private AvailableResources availableResources;
	private int availableDiamonds;
	private boolean hasRights;
	/**
	 * Kept as text as received; nothing here parses or checks it.
	 */
	private String cutShortFrom;
	private boolean isQueueFull;
	private boolean canCutShort;
	private boolean isProvinceLocked;
	private String noRightsMessage;
	/**
	 * Item objects from the inventory package, stored as a reference; may be null.
	 */
	private ImperialItem[] imperialItems;
	private boolean isUnderAttack;

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	public boolean getIsUnderAttack() {
		return isUnderAttack;
	}

	public void setIsUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public boolean getCanCutShort() {
		return canCutShort;
	}

	public void setCanCutShort(boolean canCutShort) {
		this.canCutShort = canCutShort;
	}

	public boolean getIsProvinceLocked() {
		return isProvinceLocked;
	}

	public void setIsProvinceLocked(boolean isProvinceLocked) {
		this.isProvinceLocked = isProvinceLocked;
	}

	public String getNoRightsMessage() {
		return noRightsMessage;
	}

	public void setNoRightsMessage(String noRightsMessage) {
		this.noRightsMessage = noRightsMessage;
	}

	public QueueItem[] getQueue() {
		return queue;
	}

	public void setQueue(QueueItem[] queue) {
		this.queue = queue;
	}

	public ItemsItem[] getItems() {
		return items;
	}

	public void setItems(ItemsItem[] items) {
		this.items = items;
	}

	public AvailableResources getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(AvailableResources availableResources) {
		this.availableResources = availableResources;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public boolean getHasRights() {
		return hasRights;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public boolean getIsQueueFull() {
		return isQueueFull;
	}

	public void setQueueFull(boolean isQueueFull) {
		this.isQueueFull = isQueueFull;
	}

	public String getCutShortFrom() {
		return cutShortFrom;
	}

	public void setCutShortFrom(String cutShortFrom) {
		this.cutShortFrom = cutShortFrom;
	}

	/**
	 * A separate type from the barracks resources, with stone added and no population; the two
	 * cannot be swapped for each other.
	 */
	public static class AvailableResources implements Serializable {
		private static final long serialVersionUID = 405567227814310390L;
		private long wood;
		private long iron;
		private long stone;
		private long gold;

		public long getWood() {
			return wood;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		public long getIron() {
			return iron;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public long getStone() {
			return stone;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public long getGold() {
			return gold;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}
	}

	/**
	 * One buildable item. It implements BuildScreenInfoDialog.BuildItem, so it can be handed to
	 * code written against that interface. It also implements Cloneable, so that clone can copy
	 * it.
	 */
	public static class ItemsItem implements BuildScreenInfoDialog.BuildItem,
			Serializable, Cloneable {
		private static final long serialVersionUID = -8480693582869357768L;
		private int typeId;
		private int level;
		private String name;
		private int allianceLevel;
		private boolean upgradable;
		private boolean isAvailable;
		private boolean isTransportAvailable;
		private boolean isFotressBroken;
		private boolean isMaxLevel;
		private String description;
		private long wood;
		private long iron;
		private long stone;
		private long gold;
		/**
		 * Build time is kept twice: as display text and as a second count. Nothing here keeps
		 * buildTime and buildTimeSeconds consistent; each setter changes only its own field.
		 */
		private String buildTime;
		private int buildTimeSeconds;
		private int maxToBuild;
		/**
		 * Buildings this item depends on, each with an id, level and name; the array may be null.
		 */
		private RequirementsItem[] requirements;
		private boolean hasCapacity;

		public int getMaxToBuild() {
			return maxToBuild;
		}

		public void setMaxToBuild(int maxToBuild) {
			this.maxToBuild = maxToBuild;
		}

		public int getBuildTimeSeconds() {
			return buildTimeSeconds;
		}

		public void setBuildTimeSeconds(int buildTimeSeconds) {
			this.buildTimeSeconds = buildTimeSeconds;
		}

		/**
		 * Object.clone copies every field, so the copy is shallow: the requirements array and the
		 * strings are shared with the original, and changing an element of the copy's requirements
		 * changes the original too. Because the class implements Cloneable, super.clone does not
		 * throw here, so the catch branch does not run and a copy is returned.
		 */
		@Override
		public ItemsItem clone() {
			ItemsItem item = null;
			try {
				item = (ItemsItem) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return item;
		}

		public int getTypeId() {
			return typeId;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAllianceLevel() {
			return allianceLevel;
		}

		public void setAllianceLevel(int allianceLevel) {
			this.allianceLevel = allianceLevel;
		}

		public boolean getUpgradable() {
			return upgradable;
		}

		public void setUpgradable(boolean upgradable) {
			this.upgradable = upgradable;
		}

		public boolean getIsAvailable() {
			return isAvailable;
		}

		public void setIsAvailable(boolean isAvailable) {
			this.isAvailable = isAvailable;
		}

		public boolean getIsTransportAvailable() {
			return isTransportAvailable;
		}

		public void setIsTransportAvailable(boolean isTransportAvailable) {
			this.isTransportAvailable = isTransportAvailable;
		}

		public boolean getIsFotressBroken() {
			return isFotressBroken;
		}

		public void setIsFotressBroken(boolean isFotressBroken) {
			this.isFotressBroken = isFotressBroken;
		}

		public boolean getIsMaxLevel() {
			return isMaxLevel;
		}

		public void setIsMaxLevel(boolean isMaxLevel) {
			this.isMaxLevel = isMaxLevel;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public long getWood() {
			return wood;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		public long getIron() {
			return iron;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public long getStone() {
			return stone;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public long getGold() {
			return gold;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}

		public String getBuildTime() {
			return buildTime;
		}

		public void setBuildTime(String buildTime) {
			this.buildTime = buildTime;
		}

		public RequirementsItem[] getRequirements() {
			return requirements;
		}

		public void setRequirements(RequirementsItem[] requirements) {
			this.requirements = requirements;
		}

		/**
		 * Example: typeId 27 (FORTRESS) below max level gives true. Typeid 28 (TOWERS) or 83
		 * (ALLIANCE_TOWERS) gives false at any level. Any item whose getIsMaxLevel is true gives
		 * false whatever its type.
		 */
		@Override
		public boolean showLevels() {
			// Levels are hidden when the item is at max level, and always for type ids 94 and 91,
			// which are not in BuildingType, and for the towers.
			return !getIsMaxLevel() && getTypeId() != 94 && getTypeId() != 91
					&& getTypeId() != BuildingType.TOWERS.getId()
					&& getTypeId() != BuildingType.ALLIANCE_TOWERS.getId();
		}

		@Override
		public boolean getHasCapacity() {
			return hasCapacity;
		}

		public void setHasCapacity(boolean hasCapacity) {
			this.hasCapacity = hasCapacity;
		}

		/**
		 * One requirement of a buildable item, holding an id, a required level and a name.
		 */
		public static class RequirementsItem implements Serializable {
			private static final long serialVersionUID = -6797010833262051245L;
			private int id;
			private int level;
			private String name;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}

	/**
	 * One entry in the construction queue. It is reached through IQueueItem so that queue views do
	 * not depend on this class. Refunds are ints, while the item costs above are longs.
	 */
	public static class QueueItem implements Serializable, IQueueItem {
		private static final long serialVersionUID = 8686702435781758845L;
		private int id;
		private int typeId;
		private int level;
		private String name;
		private String description;
		private boolean inConstruction;
		/**
		 * Stored as set; nothing here counts it down, so it stays as given until the entity is
		 * replaced.
		 */
		private int timeLeft;
		private String refundDescription;
		private int diamondCost;
		private int refundWood;
		private int refundIron;
		private int refundStone;
		private int refundGold;
		private AvailableOptions availableOptions;

		@Override
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
		public int getTypeId() {
			return typeId;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		@Override
		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		@Override
		public boolean getInConstruction() {
			return inConstruction;
		}

		public void setInConstruction(boolean inConstruction) {
			this.inConstruction = inConstruction;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		@Override
		public String getRefundDescription() {
			return refundDescription;
		}

		public void setRefundDescription(String refundDescription) {
			this.refundDescription = refundDescription;
		}

		@Override
		public int getDiamondCost() {
			return diamondCost;
		}

		public void setDiamondCost(int diamondCost) {
			this.diamondCost = diamondCost;
		}

		@Override
		public int getRefundWood() {
			return refundWood;
		}

		public void setRefundWood(int refundWood) {
			this.refundWood = refundWood;
		}

		@Override
		public int getRefundIron() {
			return refundIron;
		}

		public void setRefundIron(int refundIron) {
			this.refundIron = refundIron;
		}

		@Override
		public int getRefundStone() {
			return refundStone;
		}

		public void setRefundStone(int refundStone) {
			this.refundStone = refundStone;
		}

		@Override
		public int getRefundGold() {
			return refundGold;
		}

		public void setRefundGold(int refundGold) {
			this.refundGold = refundGold;
		}

		@Override
		public AvailableOptions getAvailableOptions() {
			return availableOptions;
		}

		public void setAvailableOptions(AvailableOptions availableOptions) {
			this.availableOptions = availableOptions;
		}

		/**
		 * Always returns null for build queue entries, so code reading IQueueItem must handle a
		 * null purpose type.
		 */
		@Override
		public String getPurposeType() {
			return null;
		}

		/**
		 * Flags for which actions a queue entry allows; all are false until set.
		 */
		public static class AvailableOptions implements Serializable,
				IQueueItem.IAvailableOptions {
			private static final long serialVersionUID = 233966524199855993L;
			private boolean canSwitch;
			private boolean canCancel;
			private boolean canFastEnd;

			@Override
			public boolean getCanSwitch() {
				return canSwitch;
			}

			public void setCanSwitch(boolean canSwitch) {
				this.canSwitch = canSwitch;
			}

			@Override
			public boolean getCanCancel() {
				return canCancel;
			}

			public void setCanCancel(boolean canCancel) {
				this.canCancel = canCancel;
			}

			@Override
			public boolean getCanFastEnd() {
				return canFastEnd;
			}

			public void setCanFastEnd(boolean canFastEnd) {
				this.canFastEnd = canFastEnd;
			}
		}
	}

	/**
	 * Fortification building types with their numeric type ids. Only TOWERS and ALLIANCE_TOWERS
	 * are used in this file, in showLevels, where their ids are compared with ItemsItem.getTypeId.
	 */
	public enum BuildingType {
		FORTRESS(27), TOWERS(28), MOAT(29), CURTAIN_WALL(30), ALLIANCE_FORTRESS(
				82), ALLIANCE_TOWERS(83), ALLIANCE_MOAT(84), ALLIANCE_CURTAIN_WALL(
				85);

		/**
		 * Set once by the constructor and read through getId.
		 */
		private int id;

		private BuildingType(int typeId) {
			id = typeId;
		}

		public int getId() {
			return id;
		}
	}
}
