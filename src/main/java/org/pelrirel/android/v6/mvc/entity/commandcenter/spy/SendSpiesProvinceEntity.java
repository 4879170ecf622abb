/*
 * Holds what is needed to send spies to one player, exposed through ISendSpies: an id, the player,
 * the espionage level, the spies available, his holdings, a level and a distance. HoldingsItem
 * implements ISendSpiesHoldingsItem for player holdings. It returns null for the name and 0 for
 * the level, while storing terrain, population, state flags, a number, and the ids of the spy
 * mission and the last report. setSpyCount is part of ISendSpies, so code that holds only the
 * interface can change the spy count.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Sending spies to a player: his holdings and the spies at hand.
 */
public class SendSpiesProvinceEntity extends BaseEntity implements ISendSpies {

	private static final long serialVersionUID = 1L;

	private int id;
	private User user;
	private int espionageLevel;
	/**
	 * ISendSpies declares a setter for this value, so callers can write it through the interface.
	 * Nothing here caps it or keeps it above zero.
	 */
	private int spyCount;
	private HoldingsItem[] holdings;
	private int level;
	/**
	 * This is the entity-level distance. User carries its own distance field, and the two are set
	 * and read separately.
	 */
	private int distance;

	/**
	 * A player target has no alliance here.
	 */
	@Override
	public Alliance getAlliance() {
		// Always null, so callers reading through ISendSpies must check it and use getUser for the
		// target.
		return null;
	}

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public int getEspionageLevel() {
		return espionageLevel;
	}

	public void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	@Override
	public int getSpyCount() {
		return spyCount;
	}

	public void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	@Override
	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	@Override
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Extends EspionageEntity.User, so it has an id, a name and points, plus the distance below.
	 */
	public static class User extends EspionageEntity.User {

		private static final long serialVersionUID = 1L;

		private int distance;

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}
	}

	public static class HoldingsItem implements ISendSpiesHoldingsItem {

		private static final long serialVersionUID = 1L;

		private int id;
		/**
		 * A String id, unlike the int ids around it; it stays null until set.
		 */
		private String barbarianCampId;
		private int holdingType;
		private int terrainType;
		private int population;
		private boolean isPillaged;
		private boolean isFortressBroken;
		private boolean isBoxed;
		private int number;
		/**
		 * Reads 0 until set. spyMissionId and lastReportId are plain ints, and nothing here links
		 * them to any mission or report object.
		 */
		private int spyMissionId;
		private int lastReportId;

		/**
		 * Player holdings are told apart by number; they carry no name or level.
		 */
		@Override
		public String getName() {
			return null;
		}

		@Override
		public int getLevel() {
			return 0;
		}

		@Override
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
		public String getBarbarianCampId() {
			return barbarianCampId;
		}

		public void setBarbarianCampId(String barbarianCampId) {
			this.barbarianCampId = barbarianCampId;
		}

		@Override
		public int getHoldingType() {
			return holdingType;
		}

		public void setHoldingType(int holdingType) {
			this.holdingType = holdingType;
		}

		@Override
		public int getTerrainType() {
			return terrainType;
		}

		public void setTerrainType(int terrainType) {
			this.terrainType = terrainType;
		}

		@Override
		public int getPopulation() {
			return population;
		}

		public void setPopulation(int population) {
			this.population = population;
		}

		@Override
		public boolean getIsPillaged() {
			return isPillaged;
		}

		public void setIsPillaged(boolean isPillaged) {
			this.isPillaged = isPillaged;
		}

		@Override
		public boolean getIsFortressBroken() {
			return isFortressBroken;
		}

		public void setIsFortressBroken(boolean isFortressBroken) {
			this.isFortressBroken = isFortressBroken;
		}

		@Override
		public boolean getIsBoxed() {
			return isBoxed;
		}

		public void setIsBoxed(boolean isBoxed) {
			this.isBoxed = isBoxed;
		}

		@Override
		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		@Override
		public int getSpyMissionId() {
			return spyMissionId;
		}

		public void setSpyMissionId(int spyMissionId) {
			this.spyMissionId = spyMissionId;
		}

		@Override
		public int getLastReportId() {
			return lastReportId;
		}

		public void setLastReportId(int lastReportId) {
			this.lastReportId = lastReportId;
		}
	}
}
