/*
 * Models the player's own missions: two flags and a diamond count, plus six arrays, one for each
 * kind of mission. AttacksUponMeItem holds the shared fields and answers every paid-action query
 * with a fixed false or 0. The army, relocation and conquest items extend it, override only the
 * queries their extra fields back, and each reports itself as an own mission. Transport and
 * gold-transfer items stand apart under ITransportMissionItem; isGoldTransfer tells them apart,
 * and each returns a fixed 0, false or null for the fields it does not store.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MissionsPersonalEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The diamond balance as sent. No code in this class compares it with any item's price.
	 */
	private int availableDiamonds;
	private boolean isInAlliance;
	private boolean isUnderAttack;
	/**
	 * Each array stays null until set and is not copied, so a getter returns the same array that
	 * was passed to its setter.
	 */
	private AttacksUponMeItem[] attacksUponMe;
	private ArmyMissionsItem[] armyMissions;
	private RelocationMissionsItem[] relocationMissions;
	private ConquestMissionsItem[] conquestMissions;
	private TransportMissionsItem[] transportMissions;
	/**
	 * Gold transfers arrive in their own array, separate from resource transports, although both
	 * item types implement ITransportMissionItem.
	 */
	private GoldTransferMissionsItem[] goldTransferMissions;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public boolean getIsInAlliance() {
		return isInAlliance;
	}

	public void setIsInAlliance(boolean isInAlliance) {
		this.isInAlliance = isInAlliance;
	}

	public boolean getIsUnderAttack() {
		return isUnderAttack;
	}

	public void setIsUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public AttacksUponMeItem[] getAttacksUponMe() {
		return attacksUponMe;
	}

	public void setAttacksUponMe(AttacksUponMeItem[] attacksUponMe) {
		this.attacksUponMe = attacksUponMe;
	}

	public ArmyMissionsItem[] getArmyMissions() {
		return armyMissions;
	}

	public void setArmyMissions(ArmyMissionsItem[] armyMissions) {
		this.armyMissions = armyMissions;
	}

	public RelocationMissionsItem[] getRelocationMissions() {
		return relocationMissions;
	}

	public void setRelocationMissions(RelocationMissionsItem[] relocationMissions) {
		this.relocationMissions = relocationMissions;
	}

	public ConquestMissionsItem[] getConquestMissions() {
		return conquestMissions;
	}

	public void setConquestMissions(ConquestMissionsItem[] conquestMissions) {
		this.conquestMissions = conquestMissions;
	}

	public TransportMissionsItem[] getTransportMissions() {
		return transportMissions;
	}

	public void setTransportMissions(TransportMissionsItem[] transportMissions) {
		this.transportMissions = transportMissions;
	}

	public GoldTransferMissionsItem[] getGoldTransferMissions() {
		return goldTransferMissions;
	}

	public void setGoldTransferMissions(GoldTransferMissionsItem[] goldTransferMissions) {
		this.goldTransferMissions = goldTransferMissions;
	}

	/**
	 * Base item. Every field it declares is stored as sent, while every paid-action and holding
	 * query is a constant. A subclass turns one of these queries on only by redeclaring that
	 * getter over a field of its own.
	 */
	public static class AttacksUponMeItem implements IMissionPersonalItem {
		private static final long serialVersionUID = 1L;

		private int id;
		private int fromId;
		private int toId;
		private String from;
		private String to;
		private int type;
		private int subType;
		private String tab;
		private int direction;
		private int unitCount;
		private int timeLeft;
		/**
		 * Only this base class stores detailsAvailable. Every subclass in this file inherits the
		 * stored value and does not get a fixed false.
		 */
		private boolean detailsAvailable;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getFromId() {
			return fromId;
		}

		public void setFromId(int fromId) {
			this.fromId = fromId;
		}

		public int getToId() {
			return toId;
		}

		public void setToId(int toId) {
			this.toId = toId;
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

		public String getTab() {
			return tab;
		}

		public void setTab(String tab) {
			this.tab = tab;
		}

		public int getDirection() {
			return direction;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public int getUnitCount() {
			return unitCount;
		}

		public void setUnitCount(int unitCount) {
			this.unitCount = unitCount;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public boolean getDetailsAvailable() {
			return detailsAvailable;
		}

		public void setDetailsAvailable(boolean detailsAvailable) {
			this.detailsAvailable = detailsAvailable;
		}

		/**
		 * The overrides below are constants. An attack item never reports a destroyed holding, a
		 * fast end, a price or a fast return unless a subclass replaces the getter.
		 */
		@Override
		public boolean getIsHoldingDestroyed() {
			return false;
		}

		@Override
		public int getEnemyHoldingType() {
			return 0;
		}

		@Override
		public boolean getCanFastEnd() {
			return false;
		}

		@Override
		public int getDiamondPrice() {
			return 0;
		}

		@Override
		public int getDiamondsReturn() {
			return 0;
		}

		@Override
		public boolean getCanFastReturn() {
			return false;
		}

		/**
		 * Attacks on the player are never own missions. The army, relocation and conquest
		 * subclasses return true here.
		 */
		@Override
		public boolean getIsOwnMission() {
			return false;
		}
	}

	/**
	 * Own army mission with a paid fast end and a paid fast return. It redeclares the getters from
	 * the base with its own fields behind them.
	 */
	public static class ArmyMissionsItem extends AttacksUponMeItem {
		private static final long serialVersionUID = 1L;

		private boolean canFastEnd;
		private int diamondPrice;
		private boolean canFastReturn;
		/**
		 * Stored under this name but also exposed to the interface as getDiamondsReturn, so both
		 * getters give the same number: 30 set here reads as 30 from either one.
		 */
		private int diamondPriceReturn;

		/**
		 * With canFastEnd true and diamondPrice 25, this item reports true and 25. An
		 * AttacksUponMeItem holding the same data would report false and 0, because it has no such
		 * fields.
		 */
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

		@Override
		public int getDiamondsReturn() {
			return diamondPriceReturn;
		}

		@Override
		public boolean getIsOwnMission() {
			return true;
		}
	}

	/**
	 * Sent without a subType, which stays 0.
	 */
	public static class RelocationMissionsItem extends AttacksUponMeItem {
		private static final long serialVersionUID = 1L;

		/**
		 * Unlike the army item, no fast return is stored here, so getCanFastReturn and
		 * getDiamondsReturn keep the base values false and 0.
		 */
		private boolean canFastEnd;
		private int diamondPrice;
		/**
		 * The only item in this file that stores isHoldingDestroyed; every other item type answers
		 * false.
		 */
		private boolean isHoldingDestroyed;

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

		public boolean getIsHoldingDestroyed() {
			return isHoldingDestroyed;
		}

		public void setIsHoldingDestroyed(boolean isHoldingDestroyed) {
			this.isHoldingDestroyed = isHoldingDestroyed;
		}

		@Override
		public boolean getIsOwnMission() {
			return true;
		}
	}

	public static class ConquestMissionsItem extends AttacksUponMeItem {
		private static final long serialVersionUID = 1L;

		/**
		 * The only item here that stores an enemy holding type; the base class and the transport
		 * items return 0.
		 */
		private int enemyHoldingType;
		private boolean canFastEnd;
		/**
		 * Fast return is not stored here either, so getCanFastReturn and getDiamondsReturn keep
		 * the base values false and 0.
		 */
		private int diamondPrice;

		public int getEnemyHoldingType() {
			return enemyHoldingType;
		}

		public void setEnemyHoldingType(int enemyHoldingType) {
			this.enemyHoldingType = enemyHoldingType;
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

		@Override
		public boolean getIsOwnMission() {
			return true;
		}
	}

	/**
	 * Own resource transport that does not extend AttacksUponMeItem, so it has no unitCount field,
	 * and it returns 0 for both type and subtype.
	 */
	public static class TransportMissionsItem implements ITransportMissionItem {
		private static final long serialVersionUID = 1L;

		private int id;
		private int fromId;
		private int toId;
		private String from;
		private String to;
		private int direction;
		private String tab;
		private int timeLeft;
		/**
		 * Null until set. Gold-transfer items return null from the same getter, so a null here can
		 * come from either type.
		 */
		private TransportMissionsItem.Resources resources;
		/**
		 * Stored fast-end flag; this item stores no diamond price.
		 */
		private boolean canFastEnd;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getFromId() {
			return fromId;
		}

		public void setFromId(int fromId) {
			this.fromId = fromId;
		}

		public int getToId() {
			return toId;
		}

		public void setToId(int toId) {
			this.toId = toId;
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

		public int getDirection() {
			return direction;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public String getTab() {
			return tab;
		}

		public void setTab(String tab) {
			this.tab = tab;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public TransportMissionsItem.Resources getResources() {
			return resources;
		}

		public void setResources(TransportMissionsItem.Resources resources) {
			this.resources = resources;
		}

		public boolean getCanFastEnd() {
			return canFastEnd;
		}

		public void setCanFastEnd(boolean canFastEnd) {
			this.canFastEnd = canFastEnd;
		}

		/**
		 * The three resource amounts of one transport, each 0 when absent.
		 */
		public static class Resources implements Serializable {
			private static final long serialVersionUID = 1L;

			private int wood;
			private int iron;
			private int stone;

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
		}

		/**
		 * The constant overrides below give fixed answers for values transports do not carry: type
		 * and subtype are 0, there is no destroyed holding and no enemy holding type, the mission
		 * is always own, and the gold is 0.
		 */
		@Override
		public int getType() {
			return 0;
		}

		@Override
		public int getSubType() {
			return 0;
		}

		@Override
		public boolean getIsHoldingDestroyed() {
			return false;
		}

		@Override
		public int getEnemyHoldingType() {
			return 0;
		}

		@Override
		public boolean getIsOwnMission() {
			return true;
		}

		@Override
		public boolean isGoldTransfer() {
			return false;
		}

		@Override
		public int getGold() {
			return 0;
		}
	}

	/**
	 * Gold transfer. It is the only item whose own-mission flag comes from stored data, so it may
	 * be true or false from one entry to the next. It reports isGoldTransfer as true, returns null
	 * resources and has no fast end.
	 */
	public static class GoldTransferMissionsItem implements ITransportMissionItem {
		private static final long serialVersionUID = 1L;

		private int id;
		private int fromId;
		private int toId;
		private String from;
		private String to;
		private int direction;
		private String tab;
		private int timeLeft;
		private int unitCount;
		private int gold;
		private boolean isOwnMission;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getFromId() {
			return fromId;
		}

		public void setFromId(int fromId) {
			this.fromId = fromId;
		}

		public int getToId() {
			return toId;
		}

		public void setToId(int toId) {
			this.toId = toId;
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

		public int getDirection() {
			return direction;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public String getTab() {
			return tab;
		}

		public void setTab(String tab) {
			this.tab = tab;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public int getUnitCount() {
			return unitCount;
		}

		public void setUnitCount(int unitCount) {
			this.unitCount = unitCount;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public boolean getIsOwnMission() {
			return isOwnMission;
		}

		public void setIsOwnMission(boolean isOwnMission) {
			this.isOwnMission = isOwnMission;
		}

		@Override
		public int getType() {
			return 0;
		}

		@Override
		public int getSubType() {
			return 0;
		}

		@Override
		public boolean getIsHoldingDestroyed() {
			return false;
		}

		@Override
		public int getEnemyHoldingType() {
			return 0;
		}

		/**
		 * No fast-end flag is stored for gold transfers, so this is always false.
		 */
		@Override
		public boolean getCanFastEnd() {
			return false;
		}

		/**
		 * Gold transfers carry gold in place of resources, so the shared resources getter returns
		 * null.
		 */
		@Override
		public TransportMissionsItem.Resources getResources() {
			return null;
		}

		@Override
		public boolean isGoldTransfer() {
			return true;
		}
	}
}
