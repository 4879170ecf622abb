/*
 * Describes espionage against one alliance: its id and name, flags for infiltration, last-report
 * availability and mass infiltration, the shortest travel time, and an array of the alliance's
 * holdings. It implements IEspionageEntity, which can also return a user. Here getUser is null and
 * getAlliance is built from the stored id and name. Each HoldingsItem can later be given an
 * IEspionageHoldingInfo carrying the detailed data for that holding.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllianceEntity extends BaseEntity implements
		IEspionageEntity {
	private static final long serialVersionUID = 1951214674830844109L;
	private int allianceId;
	private String allianceName;
	private boolean haveSpiesInfiltrated;
	private boolean isLastReportAvailable;
	private boolean canMassInfiltrate;
	private HoldingsItem[] holdings;
	private int shortestTravelTime;

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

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
	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * Always null for an alliance target, so callers of IEspionageEntity must null-check getUser
	 * before use.
	 */
	@Override
	public EspionageEntity.User getUser() {
		return null;
	}

	/**
	 * Creates a new Alliance on every call from allianceId and allianceName, so it reflects the
	 * latest setter values and repeated calls return distinct objects.
	 */
	@Override
	public Alliance getAlliance() {
		return new Alliance(allianceId, allianceName);
	}

	@Override
	public int getShortestTravelTime() {
		return shortestTravelTime;
	}

	public void setShortestTravelTime(int shortestTravelTime) {
		this.shortestTravelTime = shortestTravelTime;
	}

	/**
	 * Alliances have no level in this entity, so the interface method returns 0.
	 */
	@Override
	public int getLevel() {
		return 0;
	}

	/**
	 * One holding of the alliance. getNumber and getLevel are fixed at 0 because the item stores
	 * neither.
	 */
	public static class HoldingsItem implements Serializable,
			IEspoionageHoldingsItem {
		private static final long serialVersionUID = -4393560760057047530L;
		private int id;
		private String name;
		private int missionId;
		private int spyState;
		private int travelTime;
		private int type;
		private IEspionageHoldingInfo holdingInfo;

		@Override
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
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
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public int getNumber() {
			return 0;
		}

		@Override
		public IEspionageHoldingInfo getHoldingInfo() {
			return holdingInfo;
		}

		/**
		 * This setter is part of IEspoionageHoldingsItem, so code holding only the interface can
		 * attach detail such as an EspionageHoldingEntity or EspionageAllianceHoldingEntity, which
		 * both implement IEspionageHoldingInfo; the field stays null until then.
		 */
		@Override
		public void setHoldingInfo(IEspionageHoldingInfo holdingInfo) {
			this.holdingInfo = holdingInfo;
		}

		@Override
		public int getLevel() {
			return 0;
		}

	}
}
