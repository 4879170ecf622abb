package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MissionsAllianceEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private AttacksUponMyAllianceItem[] attacksUponMyAlliance;
	private AllianceArmyMissionsItem[] allianceArmyMissions;
	private AllianceRelocationMissionsItem[] allianceRelocationMissions;

	public AttacksUponMyAllianceItem[] getAttacksUponMyAlliance() {
		return attacksUponMyAlliance;
	}

	public void setAttacksUponMyAlliance(AttacksUponMyAllianceItem[] attacksUponMyAlliance) {
		this.attacksUponMyAlliance = attacksUponMyAlliance;
	}

	public AllianceArmyMissionsItem[] getAllianceArmyMissions() {
		return allianceArmyMissions;
	}

	public void setAllianceArmyMissions(AllianceArmyMissionsItem[] allianceArmyMissions) {
		this.allianceArmyMissions = allianceArmyMissions;
	}

	public AllianceRelocationMissionsItem[] getAllianceRelocationMissions() {
		return allianceRelocationMissions;
	}

	public void setAllianceRelocationMissions(AllianceRelocationMissionsItem[] allianceRelocationMissions) {
		this.allianceRelocationMissions = allianceRelocationMissions;
	}

	public static class AttacksUponMyAllianceItem implements IMissionPersonalItem {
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

		@Override
		public boolean getIsOwnMission() {
			return false;
		}
	}

	public static class AllianceArmyMissionsItem implements IMissionPersonalItem {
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

		@Override
		public boolean getIsOwnMission() {
			return false;
		}
	}

	public static class AllianceRelocationMissionsItem implements IMissionPersonalItem {
		private static final long serialVersionUID = 1L;

		private int id;
		private int fromId;
		private int toId;
		private String from;
		private String to;
		private int type;
		private String tab;
		private int direction;
		private int unitCount;
		private int timeLeft;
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

		@Override
		public boolean getIsOwnMission() {
			return false;
		}
	}
}
