/*
 * Describes a send-spies target reached through a rally point: an alliance id and name, an
 * espionage level, a spy count and one Holding. Target queries are answered from that holding or
 * from fixed values. Id and level are 0, user is null, distance is read from the holding, and
 * getAlliance builds a new Alliance from the stored id and name. The nested Holding fills the
 * holding view with its id, name, camp id, type, mission id and report id. It returns 0 or false
 * for terrain, population, number, level and the three status flags.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendSpiesRallyPointEntity extends BaseEntity implements
		ISendSpies {

	private static final long serialVersionUID = -728010952438770774L;
	private int allianceId;
	private String allianceName;
	private int espionageLevel;
	private int spyCount;
	/**
	 * The single holding; null until setHolding is called. The parser also stores null here when
	 * getJsonObject yields no object.
	 */
	private Holding holding;
	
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
	public int getEspionageLevel() {
		return espionageLevel;
	}
	public void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}
	public int getSpyCount() {
		return spyCount;
	}
	public void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}
	public Holding getHolding() {
		return holding;
	}
	public void setHolding(Holding holding) {
		this.holding = holding;
	}

	public static class Holding implements Serializable, ISendSpiesHoldingsItem {
		private static final long serialVersionUID = 4987166019477867664L;
		private int id;
		private String name;
		private int distance;
		private String barbarianCampId;
		private int holdingType;
		private int spyMissionId;
		private int lastReportId;

		@Override
		public int getLastReportId() {
			return lastReportId;
		}

		public void setLastReportId(int lastReportId) {
			this.lastReportId = lastReportId;
		}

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

		/**
		 * Not one of the holding interface's overrides; the outer entity's getDistance reads it.
		 */
		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		@Override
		public int getTerrainType() {
			return 0;
		}

		@Override
		public int getPopulation() {
			return 0;
		}

		@Override
		public boolean getIsPillaged() {
			return false;
		}

		@Override
		public boolean getIsFortressBroken() {
			return false;
		}

		@Override
		public boolean getIsBoxed() {
			return false;
		}

		@Override
		public int getNumber() {
			return 0;
		}

		@Override
		public int getLevel() {
			return 0;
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
		public int getSpyMissionId() {
			return spyMissionId;
		}

		public void setSpyMissionId(int spyMissionId) {
			this.spyMissionId = spyMissionId;
		}
	}

	@Override
	public int getId() {
		// Fixed at 0; the only real id kept here is the holding's.
		return 0;
	}

	@Override
	public int getDistance() {
		// Requires a holding to be set first, because the holding is used without a null check.
		return getHolding().getDistance();
	}

	@Override
	public ISendSpiesHoldingsItem[] getHoldings() {
		// Always a one-element array; its element is null when no holding was set.
		ISendSpiesHoldingsItem[] holdings = { getHolding() };
		return holdings;
	}

	@Override
	public SendSpiesProvinceEntity.User getUser() {
		return null;
	}

	@Override
	public org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies.Alliance getAlliance() {
		// Builds a new Alliance on each call from the same stored id and name.
		return new org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies.Alliance(
				allianceId, allianceName);
	}

	@Override
	public int getLevel() {
		return 0;
	}
}
