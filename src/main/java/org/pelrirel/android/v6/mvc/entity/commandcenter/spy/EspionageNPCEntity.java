/*
 * Carries espionage data for a non-player target: an array of holdings plus an owner id, a
 * shortest travel time and three flags, all held exactly as set. Each HoldingsItem answers both
 * holding interfaces from one set of fields, mapping getNumber to its level and getSpyCount to its
 * sent-spy count. For data it does not keep, it returns fixed values: a null name, false status
 * flags and type 7. The entity itself answers the user, alliance and level queries with null, null
 * and 0, so callers must treat those as absent.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageNPCEntity extends BaseEntity implements IEspionageEntity {

	private static final long serialVersionUID = 8773567310899765923L;

	/**
	 * Stored and returned by reference, without copying, so the caller and this entity share one
	 * array; null until setHoldings is called.
	 */
	private HoldingsItem[] holdings;
	private int toOwnerId;
	/**
	 * Stored as given; nothing here derives it from the travel times of the individual holdings.
	 */
	private int shortestTravelTime;
	private boolean canMassInfiltrate;
	private boolean haveSpiesInfiltrated;
	private boolean isLastReportAvailable;

	@Override
	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	public int getToOwnerId() {
		return toOwnerId;
	}

	public void setToOwnerId(int toOwnerId) {
		this.toOwnerId = toOwnerId;
	}

	public int getShortestTravelTime() {
		return shortestTravelTime;
	}

	public void setShortestTravelTime(int shortestTravelTime) {
		this.shortestTravelTime = shortestTravelTime;
	}

	public boolean getCanMassInfiltrate() {
		return canMassInfiltrate;
	}

	public void setCanMassInfiltrate(boolean canMassInfiltrate) {
		this.canMassInfiltrate = canMassInfiltrate;
	}

	public boolean getHaveSpiesInfiltrated() {
		return haveSpiesInfiltrated;
	}

	public void setHaveSpiesInfiltrated(boolean haveSpiesInfiltrated) {
		this.haveSpiesInfiltrated = haveSpiesInfiltrated;
	}

	public boolean getIsLastReportAvailable() {
		return isLastReportAvailable;
	}

	public void setIsLastReportAvailable(boolean isLastReportAvailable) {
		this.isLastReportAvailable = isLastReportAvailable;
	}

	/**
	 * Implements IEspionageHoldingInfo itself, yet getHoldingInfo returns the separate holdingInfo
	 * field rather than this item.
	 */
	public static class HoldingsItem implements Serializable,
			IEspoionageHoldingsItem, IEspionageHoldingInfo {

		private static final long serialVersionUID = 5304186481164273449L;

		private int id;
		private int distance;
		private int level;
		private int population;
		private int sentSpies;
		private int terrainType;
		private int posX;
		private int posY;
		private int travelTime;
		private int missionId;
		private int spyState;
		private int lastReportId;
		private IEspionageHoldingInfo holdingInfo;

		public int getMissionId() {
			return missionId;
		}

		public void setMissionId(int missionId) {
			this.missionId = missionId;
		}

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

		public int getTerrainType() {
			return terrainType;
		}

		public void setTerrainType(int terrainType) {
			this.terrainType = terrainType;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public int getSentSpies() {
			return sentSpies;
		}

		public void setSentSpies(int sentSpies) {
			this.sentSpies = sentSpies;
		}

		public int getSpyState() {
			return spyState;
		}

		public void setSpyState(int spyState) {
			this.spyState = spyState;
		}

		public int getPopulation() {
			return population;
		}

		public void setPopulation(int population) {
			this.population = population;
		}

		public int getTravelTime() {
			return travelTime;
		}

		public void setTravelTime(int travelTime) {
			this.travelTime = travelTime;
		}

		public int getLastReportId() {
			return lastReportId;
		}

		public void setLastReportId(int lastReportId) {
			this.lastReportId = lastReportId;
		}

		@Override
		public int getType() {
			// The constant 7 for every item, whatever its fields hold.
			return 7;
		}

		@Override
		public int getNumber() {
			// The number view reuses level, so setLevel changes both getLevel and getNumber.
			return level;
		}

		@Override
		public String getName() {
			return null;
		}

		@Override
		public boolean getIsCapital() {
			return false;
		}

		@Override
		public boolean getIsPillaged() {
			return false;
		}

		@Override
		public boolean getIsFotressBroken() {
			return false;
		}

		@Override
		public boolean getIsBoxed() {
			return false;
		}

		@Override
		public int getSpyCount() {
			// The spy-count view reuses sentSpies, the same value getSentSpies returns.
			return sentSpies;
		}

		@Override
		public IEspionageHoldingInfo getHoldingInfo() {
			// Null until setHoldingInfo is called; nothing here fills it from this item's own
			// fields.
			return holdingInfo;
		}

		@Override
		public void setHoldingInfo(IEspionageHoldingInfo holdingInfo) {
			this.holdingInfo = holdingInfo;
		}

		public int getPosX() {
			return posX;
		}

		public void setPosX(int posX) {
			this.posX = posX;
		}

		public int getPosY() {
			return posY;
		}

		public void setPosY(int posY) {
			this.posY = posY;
		}
	}

	@Override
	public org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity.User getUser() {
		return null;
	}

	@Override
	public org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity.Alliance getAlliance() {
		return null;
	}

	@Override
	public int getLevel() {
		// The entity-level value is always 0; real levels live in each HoldingsItem.
		return 0;
	}
}
