/*
 * Holds the full details of one mission as a mutable, serializable bean: scalar fields for codes,
 * places, prices and permission flags, plus a LootedResources record and an array of ArmyItem
 * entries. Nothing is computed here; every getter returns its field as stored and every setter
 * overwrites it, so the object reflects whatever the populating code last wrote. Unset fields keep
 * Java defaults: 0 for ints, false for booleans and null for strings, the looted record and the
 * army array. Unlike IMissionItem, it implements no mission interface and keeps timeLeft as a
 * String.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MissionDetailsEntity extends BaseEntity {

	/**
	 * Fixed stream ID for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 5818585154194015654L;

	/**
	 * Four resource amounts, each an int defaulting to 0; Serializable so a MissionDetailsEntity
	 * holding one can be written by Java serialization without NotSerializableException.
	 */
	public static class LootedResources implements Serializable {
		private static final long serialVersionUID = 7158989542119577993L;
		private int wood;
		private int iron;
		private int stone;
		private int gold;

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
	}

	/**
	 * One army line: type, name and description as strings, plus a count; Serializable for the
	 * same reason as LootedResources, since the army array is serialized element by element.
	 */
	public static class ArmyItem implements Serializable {
		private static final long serialVersionUID = -2667595863166212648L;
		private String type;
		private String name;
		private String description;
		private int count;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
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

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * type, subType and direction are plain int codes with no range check, so any value a setter
	 * receives is stored as is.
	 */
	private int type;
	private int subType;
	private int direction;
	private int cargoCapacity;
	private boolean canFastEnd;
	private String from;
	private String to;
	private int armyMorale;
	private int diamondPrice;
	private int holdingId;
	private int unitCount;
	/**
	 * Kept as text, so any formatting or parsing of the time is left to callers; this differs from
	 * the int timeLeft of IMissionItem.
	 */
	private String timeLeft;
	private String userName;
	private int holdingType;
	private boolean canReturn;
	private int userId;
	private int enemyHoldingId;
	private int enemyHoldingType;
	private boolean canFastReturn;
	private int diamondPriceReturn;
	private int availableDiamonds;
	private boolean canSpy;
	private int spyMissionId;
	private boolean isOwnMission;
	private boolean isHoldingDestroyed;
	private boolean canSimulate;

	/**
	 * Null until setLootedResources is called; callers must check before reading amounts.
	 */
	private LootedResources lootedResources;
	/**
	 * Null until setArmy is called, which is distinct from an empty array with no entries.
	 */
	private ArmyItem[] army;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public int getUnitCount() {
		return unitCount;
	}

	public void setUnitCount(int unitCount) {
		this.unitCount = unitCount;
	}

	public String getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(String timeLeft) {
		this.timeLeft = timeLeft;
	}

	public int getArmyMorale() {
		return armyMorale;
	}

	public void setArmyMorale(int armyMorale) {
		this.armyMorale = armyMorale;
	}

	public int getCargoCapacity() {
		return cargoCapacity;
	}

	public void setCargoCapacity(int cargoCapacity) {
		this.cargoCapacity = cargoCapacity;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public boolean getCanFastEnd() {
		return canFastEnd;
	}

	public void setCanFastEnd(boolean canFastEnd) {
		this.canFastEnd = canFastEnd;
	}

	public int getDiamondPrice() {
		return diamondPrice;
	}

	public void setDiamondPrice(int diamondPrice) {
		this.diamondPrice = diamondPrice;
	}

	public int getHoldingId() {
		return holdingId;
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public int getEnemyHoldingId() {
		return enemyHoldingId;
	}

	public void setEnemyHoldingId(int enemyHoldingId) {
		this.enemyHoldingId = enemyHoldingId;
	}

	public int getEnemyHoldingType() {
		return enemyHoldingType;
	}

	public void setEnemyHoldingType(int enemyHoldingType) {
		this.enemyHoldingType = enemyHoldingType;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSpyMissionId() {
		return spyMissionId;
	}

	public void setSpyMissionId(int spyMissionId) {
		this.spyMissionId = spyMissionId;
	}

	public LootedResources getLootedResources() {
		return lootedResources;
	}

	public void setLootedResources(LootedResources lootedResources) {
		this.lootedResources = lootedResources;
	}

	/**
	 * Returns the stored array itself, so changing its elements changes this entity's army.
	 */
	public ArmyItem[] getArmy() {
		return army;
	}

	/**
	 * Keeps the caller's array reference rather than a copy; later changes to that array show
	 * through getArmy.
	 */
	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}

	public boolean getCanSpy() {
		return canSpy;
	}

	public void setCanSpy(boolean canSpy) {
		this.canSpy = canSpy;
	}

	public boolean getIsOwnMission() {
		return isOwnMission;
	}

	public void setIsOwnMission(boolean isOwnMission) {
		this.isOwnMission = isOwnMission;
	}

	/**
	 * Under JavaBeans naming this pair exposes the property as holdingDestroyed, whereas
	 * getIsOwnMission/setIsOwnMission expose isOwnMission, so a tool that binds by accessor names
	 * sees the two flags under differently shaped keys.
	 */
	public boolean isHoldingDestroyed() {
		return isHoldingDestroyed;
	}

	public void setHoldingDestroyed(boolean isHoldingDestroyed) {
		this.isHoldingDestroyed = isHoldingDestroyed;
	}

	public boolean getCanReturn() {
		return canReturn;
	}

	public void setCanReturn(boolean canReturn) {
		this.canReturn = canReturn;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public boolean getCanFastReturn() {
		return canFastReturn;
	}

	public void setCanFastReturn(boolean canFastReturn) {
		this.canFastReturn = canFastReturn;
	}

	public int getDiamondPriceReturn() {
		return diamondPriceReturn;
	}

	public void setDiamondPriceReturn(int diamondPriceReturn) {
		this.diamondPriceReturn = diamondPriceReturn;
	}

	public boolean getCanSimulate() {
		return canSimulate;
	}

	public void setCanSimulate(boolean canSimulate) {
		this.canSimulate = canSimulate;
	}

}
