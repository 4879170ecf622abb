/*
 * Adapts the ally missions list to IMissionPersonalItem. The id and the seconds left are kept as
 * strings and parsed on each read. Every fast-end, diamond, holding and details query returns a
 * fixed false or 0, and the tab is null, so read through the interface an ally entry always looks
 * like a foreign mission with no paid actions.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MissionsAllyEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private MissionsItem[] missions;

	public MissionsItem[] getMissions() {
		return missions;
	}

	public void setMissions(MissionsItem[] missions) {
		this.missions = missions;
	}

	public static class MissionsItem implements IMissionPersonalItem {
		private static final long serialVersionUID = 1L;

		/**
		 * Kept as the string that was received. It is only turned into an int when getId is
		 * called.
		 */
		private String id;
		private int fromId;
		private int toId;
		private int type;
		/**
		 * Stored as subtype and exposed as getSubType for the interface, while the setter keeps
		 * the lower-case spelling setSubtype.
		 */
		private int subtype;
		private String from;
		private String to;
		private int unitCount;
		private String timeLeft;
		private int direction;

		/**
		 * The ally list sends the id as a string.
		 */
		@Override
		public int getId() {
			// Parses on every call and throws NumberFormatException when id is null or not a
			// decimal integer; "42" gives 42.
			return Integer.parseInt(id);
		}

		public void setId(String id) {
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

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public int getSubType() {
			return subtype;
		}

		public void setSubtype(int subtype) {
			this.subtype = subtype;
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

		/**
		 * The ally list sends the seconds left as a string.
		 */
		@Override
		public int getTimeLeft() {
			// Parsed on every read, as with getId, so a null or non-numeric value throws
			// NumberFormatException here and not when it is set.
			return Integer.parseInt(timeLeft);
		}

		public void setTimeLeft(String timeLeft) {
			this.timeLeft = timeLeft;
		}

		@Override
		public void setTimeLeft(int timeLeft) {
			// Stores the int as its decimal string so that getTimeLeft can parse it back: 90
			// becomes "90" and reads as 90 again.
			this.timeLeft = String.valueOf(timeLeft);
		}

		public int getDirection() {
			return direction;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		@Override
		public String getTab() {
			// No tab is stored for ally entries, so this is always null.
			return null;
		}

		@Override
		public boolean getIsOwnMission() {
			return false;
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
		public boolean getDetailsAvailable() {
			return false;
		}
	}
}
