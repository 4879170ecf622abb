/*
 * One page of an alliance ranking read through RankingModel: the interface getters map to
 * alliance-specific fields (getIsMyRankAvailable to isMyAllianceRankAvailable, getRank to
 * myAllianceRank), and getItems hands out the AlliancesItem array typed as RankingItem. Each
 * AlliancesItem fills the alliance fields and answers the player-only RankingItem methods with 0
 * or null.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingAlliancesEntity extends BaseEntity implements
		RankingModel {

	private static final long serialVersionUID = 6126849952211165825L;
	private boolean isMyAllianceRankAvailable;
	private int myAllianceRank;
    private int currentPage;
	private boolean isLastPage;
	/**
	 * getItems returns this array typed as RankingItem[]; by Java array covariance, storing
	 * anything but an AlliancesItem into it, such as a PlayersItem, throws ArrayStoreException.
	 */
	private AlliancesItem[] alliances;

	@Override
    public boolean getIsMyRankAvailable() {
		return isMyAllianceRankAvailable;
	}

	public void setIsMyAllianceRankAvailable(boolean isMyAllianceRankAvailable) {
		this.isMyAllianceRankAvailable = isMyAllianceRankAvailable;
	}

	/**
	 * Returns myAllianceRank, which is written by setMyAllianceRank; the setter names differ from
	 * the interface getters, so pair them by field, not by name.
	 */
	@Override
    public int getRank() {
		return myAllianceRank;
	}

	public void setMyAllianceRank(int myAllianceRank) {
		this.myAllianceRank = myAllianceRank;
	}

	@Override
    public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	@Override
    public boolean getIsLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	@Override
    public RankingItem[] getItems() {
		return alliances;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public static class AlliancesItem implements Serializable, RankingItem {

		private static final long serialVersionUID = -4533545926428918351L;
		private int id;
		private int rank;
		private String name;
		private int memberCount;
		private long points;
		private int militaryPoints;
		private int value;

		@Override
        public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
        public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		@Override
        public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
        public int getMemberCount() {
			return memberCount;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}

		@Override
        public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		@Override
        public int getMilitaryPoints() {
			return militaryPoints;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		@Override
        public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		/**
		 * From here on, each method answers a player-only RankingItem query with a fixed 0 or null
		 * and ignores all state, so code reading these through RankingItem must treat null arrays
		 * and strings as absent rather than empty.
		 */
		@Override
        public int getAllianceId() {
			return 0;
		}

        @Override
        public String getAllianceName() {
            return null;
        }

		@Override
        public int getHonor() {
			return 0;
		}

		/**
		 * A fixed 0 here cannot be told apart from a player row whose status is 0, so this value
		 * alone does not show which kind of row was read.
		 */
		@Override
        public int getStatus() {
			return 0;
		}

		@Override
        public String getPlayerDescription() {
			return null;
		}

		@Override
        public int getShowMedalType() {
			return 0;
		}

        @Override
        public RankingPlayersEntity.PlayersItem.MedalsItem[] getMedals() {
            return null;
        }

		@Override
        public int getBattlesOfTheDayCount() {
			return 0;
		}

        @Override
        public RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem[] getBattlesOfTheDay() {
            return null;
        }

	}
}
