/*
 * One page of a player ranking read through RankingModel, with getRank returning userRank and
 * getItems returning the PlayersItem array as RankingItem[]. Each PlayersItem carries the full
 * player row, including alliance link, honor, status, description, medals and battles of the day,
 * and answers the alliance-only queries getMemberCount and getValue with 0. MedalsItem and
 * BattlesOfTheDayItem are plain records nested in PlayersItem; RankingModel and
 * RankingAlliancesEntity name them through this class.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.IBattlesOfTheDay;

public class RankingPlayersEntity extends BaseEntity implements
		RankingModel {

	private static final long serialVersionUID = 1590327153717900595L;
	private boolean isMyRankAvailable;
	private int userRank;
    private int currentPage;
	private boolean isLastPage;
	/**
	 * Exposed as RankingItem[] by getItems; array covariance makes storing an AlliancesItem into
	 * that view throw ArrayStoreException.
	 */
	private PlayersItem[] players;

	@Override
    public boolean getIsMyRankAvailable() {
		return isMyRankAvailable;
	}

	public void setIsMyRankAvailable(boolean isMyRankAvailable) {
		this.isMyRankAvailable = isMyRankAvailable;
	}

	/**
	 * Returns userRank, written by setUserRank; it is separate from each row's own rank field, and
	 * nothing keeps the two consistent.
	 */
	@Override
    public int getRank() {
		return userRank;
	}

	public void setUserRank(int userRank) {
		this.userRank = userRank;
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
		return players;
	}

	public void setPlayers(PlayersItem[] players) {
		this.players = players;
	}

	public static class PlayersItem implements Serializable, RankingItem {

		private static final long serialVersionUID = 70970243018481742L;
		private int id;
		private int rank;
		private String name;
		/**
		 * level is not part of RankingItem, so reading it needs a PlayersItem reference, for
		 * example a cast of an element from getItems().
		 */
		private int level;
		private int allianceId;
		private String allianceName;
		private long points;
		private int militaryPoints;
		private int honor;
		private int status;
		private String playerDescription;
		private int showMedalType;
		/**
		 * The medal array and showMedalType are independent: nothing checks that showMedalType
		 * matches a medalType in this array.
		 */
		private MedalsItem[] medals;
		private BattlesOfTheDayItem[] battlesOfTheDay;
		/**
		 * Stored apart from battlesOfTheDay and not derived from its length, so an array of 3
		 * entries can sit beside a count of 0 if only one setter is called.
		 */
		private int battlesOfTheDayCount;

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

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
        public int getAllianceId() {
			return allianceId;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

        @Override
        public String getAllianceName() {
            return allianceName;
        }

        public void setAllianceName(String allianceName) {
            this.allianceName = allianceName;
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
        public int getHonor() {
			return honor;
		}

		public void setHonor(int honor) {
			this.honor = honor;
		}

		@Override
        public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		@Override
        public String getPlayerDescription() {
			return playerDescription;
		}

		public void setPlayerDescription(String playerDescription) {
			this.playerDescription = playerDescription;
		}

		@Override
        public int getShowMedalType() {
			return showMedalType;
		}

		public void setShowMedalType(int showMedalType) {
			this.showMedalType = showMedalType;
		}

		@Override
        public MedalsItem[] getMedals() {
			return medals;
		}

		public void setMedals(MedalsItem[] medals) {
			this.medals = medals;
		}

		@Override
        public int getBattlesOfTheDayCount() {
			return battlesOfTheDayCount;
		}

		public void setBattlesOfTheDayCount(int battlesOfTheDayCount) {
			this.battlesOfTheDayCount = battlesOfTheDayCount;
		}

		@Override
        public BattlesOfTheDayItem[] getBattlesOfTheDay() {
			return battlesOfTheDay;
		}

		public void setBattlesOfTheDay(BattlesOfTheDayItem[] battlesOfTheDay) {
			this.battlesOfTheDay = battlesOfTheDay;
		}

		/**
		 * Both alliance-only queries return a fixed 0 whatever the state, so a player row read
		 * through RankingItem always reports memberCount and value as 0.
		 */
		@Override
        public int getMemberCount() {
			return 0;
		}

		@Override
        public int getValue() {
			return 0;
		}

		public static class MedalsItem implements Serializable {
			private static final long serialVersionUID = -8986910453743223901L;

			private int medalType;
			private String description;

			public int getMedalType() {
				return medalType;
			}

			public void setMedalType(int medalType) {
				this.medalType = medalType;
			}

			public String getDescription() {
				return description;
			}

			public void setDescription(String description) {
				this.description = description;
			}

		}

		/**
		 * Implements IBattlesOfTheDay so these records can be passed where that interface is
		 * expected; the date is kept as a String and never parsed here.
		 */
		public static class BattlesOfTheDayItem implements Serializable, IBattlesOfTheDay {

			private static final long serialVersionUID = 7578940084915916460L;
			private String enemy;
			private String date;
			/**
			 * An int here while the row's points are a long, so summing many battle points into an
			 * int can overflow past 2147483647.
			 */
			private int points;

			@Override
            public String getEnemy() {
				return enemy;
			}

			public void setEnemy(String enemy) {
				this.enemy = enemy;
			}

			@Override
            public String getDate() {
				return date;
			}

			public void setDate(String date) {
				this.date = date;
			}

			@Override
            public int getPoints() {
				return points;
			}

			public void setPoints(int points) {
				this.points = points;
			}

		}

	}
}
