/*
 * Holds one page of the espionage overview as three arrays (users, alliances and independent
 * cities), plus flags for whether this is the last page, whether all spies can be recalled and
 * whether history exists. Each of the three item classes implements IEspionageTabItem and fills
 * the getters it has no data for with constants, so the lists can be merged and shown through one
 * interface. getType tells them apart: users report 2, alliances 1 and independent cities 3.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllTabEntity extends BaseEntity {
	private static final long serialVersionUID = -8771306764838933318L;
	private UsersItem[] users;
	private AlliancesItem[] alliances;
	private IndependentCitiesItem[] independentCities;
	private boolean isLastPage;
	private boolean canRecallAllSpies;
	private boolean hasHistory;

	public UsersItem[] getUsers() {
		return users;
	}

	public void setUsers(UsersItem[] users) {
		this.users = users;
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public IndependentCitiesItem[] getIndependentCities() {
		return independentCities;
	}

	public void setIndependentCities(IndependentCitiesItem[] independentCities) {
		this.independentCities = independentCities;
	}

	public boolean getIsLastPage() {
		return isLastPage;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public boolean getCanRecallAllSpies() {
		return canRecallAllSpies;
	}

	public void setCanRecallAllSpies(boolean canRecallAllSpies) {
		this.canRecallAllSpies = canRecallAllSpies;
	}

	public boolean getHasHistory() {
		return hasHistory;
	}

	public void setHasHistory(boolean hasHistory) {
		this.hasHistory = hasHistory;
	}

	/**
	 * A player entry, and the only item kind with real points, abandoned-empire, barbarian-camp,
	 * holding id and capital-spying values; the other two kinds return 0 or false for these.
	 */
	public static class UsersItem implements Serializable, IEspionageTabItem {
		private static final long serialVersionUID = 6609140412229837223L;
		private int id;
		private String name;
		private int points;
		private int distance;
		private int spyCount;
		private boolean isAbandonedEmpire;
		private boolean isBarbarianCamp;
		private int holdingId;
		private int spyCapitalMissionId;
		private boolean canSpyCapital;

		@Override
		public boolean getCanSpyCapital() {
			return canSpyCapital;
		}

		public void setCanSpyCapital(boolean canSpyCapital) {
			this.canSpyCapital = canSpyCapital;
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

		@Override
		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		@Override
		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		@Override
		public int getSpyCount() {
			return spyCount;
		}

		public void setSpyCount(int spyCount) {
			this.spyCount = spyCount;
		}

		/**
		 * Users have no level, so 0 is returned to keep the shared getLevel call working for every
		 * item kind; only IndependentCitiesItem stores a level.
		 */
		@Override
		public int getLevel() {
			return 0;
		}

		/**
		 * Fixed at 2 for every user entry, while alliances return 1 and independent cities 3, so
		 * code holding an IEspionageTabItem can branch on getType.
		 */
		@Override
		public int getType() {
			return 2;
		}

		public void setIsAbandonedEmpire(boolean isAbandonedEmpire) {
			this.isAbandonedEmpire = isAbandonedEmpire;
		}

		@Override
		public boolean getIsAbandonedEmpire() {
			return isAbandonedEmpire;
		}

		@Override
		public boolean isBarbarianCamp() {
			return isBarbarianCamp;
		}

		public void setIsBarbarianCamp(boolean isBarbarianCamp) {
			this.isBarbarianCamp = isBarbarianCamp;
		}

		@Override
		public int getHoldingId() {
			return holdingId;
		}

		public void setHoldingId(int holdingId) {
			this.holdingId = holdingId;
		}

		@Override
		public int getSpyCapitalMissionId() {
			return spyCapitalMissionId;
		}

		/**
		 * The parameter is named missionId but it sets spyCapitalMissionId; this class has no
		 * plain missionId field.
		 */
		public void setSpyCapitalMissionId(int missionId) {
			spyCapitalMissionId = missionId;
		}
	}

	/**
	 * An alliance entry that stores id, name, distance and spy count. Every other interface getter
	 * returns 0 or false, so an alliance never offers capital spying through getCanSpyCapital.
	 */
	public static class AlliancesItem implements Serializable,
			IEspionageTabItem {
		private static final long serialVersionUID = -5328489429250308196L;
		private int id;
		private String name;
		private int distance;
		private int spyCount;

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
		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		@Override
		public int getSpyCount() {
			return spyCount;
		}

		public void setSpyCount(int spyCount) {
			this.spyCount = spyCount;
		}

		@Override
		public int getPoints() {
			return 0;
		}

		@Override
		public int getLevel() {
			return 0;
		}

		@Override
		public int getType() {
			return 1;
		}

		@Override
		public boolean getIsAbandonedEmpire() {
			return false;
		}

		@Override
		public boolean isBarbarianCamp() {
			return false;
		}

		@Override
		public int getHoldingId() {
			return 0;
		}

		@Override
		public int getSpyCapitalMissionId() {
			return 0;
		}

		@Override
		public boolean getCanSpyCapital() {
			return false;
		}
	}

	/**
	 * An independent city entry, identified by id and level rather than by a name.
	 */
	public static class IndependentCitiesItem implements Serializable,
			IEspionageTabItem {
		private static final long serialVersionUID = 425971869505841447L;
		private int id;
		private int level;
		private int distance;
		private int spyCount;

		@Override
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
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

		@Override
		public int getSpyCount() {
			return spyCount;
		}

		public void setSpyCount(int spyCount) {
			this.spyCount = spyCount;
		}

		/**
		 * Always null, since cities carry no name here; code that displays getName for every tab
		 * item must handle null for this kind.
		 */
		@Override
		public String getName() {
			return null;
		}

		@Override
		public int getPoints() {
			return 0;
		}

		@Override
		public int getType() {
			// Fixed at 3, which marks independent cities in the shared list.
			return 3;
		}

		@Override
		public boolean getIsAbandonedEmpire() {
			return false;
		}

		@Override
		public boolean isBarbarianCamp() {
			return false;
		}

		@Override
		public int getHoldingId() {
			return 0;
		}

		@Override
		public int getSpyCapitalMissionId() {
			return 0;
		}

		@Override
		public boolean getCanSpyCapital() {
			return false;
		}
	}
}
