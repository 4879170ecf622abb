/*
 * Carries espionage data about one player target and exposes it through IEspionageEntity: three
 * flags, the player, his holdings, the shortest travel time and a level. Holdings are HoldingsItem
 * objects, each tied to a mission, a spy state and a travel time. Each item can be given a holding
 * info object after it is built, through setHoldingInfo. Every getter returns its stored field
 * unchanged, except getAlliance and HoldingsItem.getName, which return null for this type.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Espionage data for one player and his holdings.
 */
public class EspionageEntity extends BaseEntity implements IEspionageEntity {

	private static final long serialVersionUID = 1L;

	private boolean haveSpiesInfiltrated;
	private boolean isLastReportAvailable;
	private boolean canMassInfiltrate;
	private User user;
	/**
	 * The array reference is kept as given, with no copy, so changes made through getHoldings show
	 * in this entity. It stays null until set.
	 */
	private HoldingsItem[] holdings;
	/**
	 * Stored as given; nothing here derives it from the holdings' travelTime values.
	 */
	private int shortestTravelTime;
	private int level;

	@Override
	public boolean getHaveSpiesInfiltrated() {
		return haveSpiesInfiltrated;
	}

	public void setHaveSpiesInfiltrated(boolean haveSpiesInfiltrated) {
		this.haveSpiesInfiltrated = haveSpiesInfiltrated;
	}

	@Override
	public boolean getIsLastReportAvailable() {
		return isLastReportAvailable;
	}

	public void setIsLastReportAvailable(boolean isLastReportAvailable) {
		this.isLastReportAvailable = isLastReportAvailable;
	}

	@Override
	public boolean getCanMassInfiltrate() {
		return canMassInfiltrate;
	}

	public void setCanMassInfiltrate(boolean canMassInfiltrate) {
		this.canMassInfiltrate = canMassInfiltrate;
	}

	@Override
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * A player target has no alliance of its own here.
	 */
	@Override
	public Alliance getAlliance() {
		// Callers going through IEspionageEntity must check for null and take the target's
		// identity from getUser instead.
		return null;
	}

	@Override
	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	@Override
	public int getShortestTravelTime() {
		return shortestTravelTime;
	}

	public void setShortestTravelTime(int shortestTravelTime) {
		this.shortestTravelTime = shortestTravelTime;
	}

	@Override
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Extended by SendSpiesProvinceEntity.User, which adds a distance, and returned directly by
	 * IEspionageEntity.getUser.
	 */
	public static class User implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private int points;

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

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}

	/**
	 * One holding of the target, readable through the item interface it implements.
	 */
	public static class HoldingsItem implements Serializable, IEspoionageHoldingsItem {

		private static final long serialVersionUID = 1L;

		private int id;
		private int type;
		private int number;
		private int missionId;
		private int spyState;
		private int travelTime;
		private int level;
		private IEspionageHoldingInfo holdingInfo;

		@Override
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		@Override
		public int getMissionId() {
			return missionId;
		}

		public void setMissionId(int missionId) {
			this.missionId = missionId;
		}

		@Override
		public int getSpyState() {
			return spyState;
		}

		public void setSpyState(int spyState) {
			this.spyState = spyState;
		}

		@Override
		public int getTravelTime() {
			return travelTime;
		}

		public void setTravelTime(int travelTime) {
			this.travelTime = travelTime;
		}

		@Override
		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		/**
		 * Player holdings are shown by number, not by name.
		 */
		@Override
		public String getName() {
			// Callers that label items must fall back to getNumber for this type, since null is
			// returned for every instance.
			return null;
		}

		@Override
		public IEspionageHoldingInfo getHoldingInfo() {
			return holdingInfo;
		}

		@Override
		public void setHoldingInfo(IEspionageHoldingInfo holdingInfo) {
			this.holdingInfo = holdingInfo;
		}
	}
}
