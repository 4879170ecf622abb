/*
 * Describes one player for a profile dialog: two flags at the top level, and a nested Player
 * holding name, alliance, scores, level and map position. Reading the level takes three steps:
 * getPlayer, then getLevelInfo, then getLevel. Either of the first two calls may return null if
 * its value was never set.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The short profile of one player, opened from a ranking or a player's name; player stays null
 * when the reply lacks it.
 */
public class RankingPlayersDialogEntity extends BaseEntity {

	/**
	 * Both flags default to false when the reply does not set them.
	 */
	private boolean canInvite;
	private boolean hasPalace;
	private Player player;

	public boolean getCanInvite() {
		return canInvite;
	}

	public void setCanInvite(boolean canInvite) {
		this.canInvite = canInvite;
	}

	public boolean getHasPalace() {
		return hasPalace;
	}

	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public static class Player implements Serializable {

		private String name;
		private String allianceName;
		/**
		 * An int that defaults to 0, while allianceName defaults to null; the two are set
		 * separately and nothing here keeps them in step.
		 */
		private int allianceId;
		private long points;
		private int militaryPoints;
		private int honor;
		/**
		 * May be null, so check it before reading the level or experience.
		 */
		private LevelInfo levelInfo;
		private String avatarUrl;
		/**
		 * Map coordinates, kept as two separate ints with no range check.
		 */
		private int x;
		private int y;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public int getAllianceId() {
			return allianceId;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		public int getHonor() {
			return honor;
		}

		public void setHonor(int honor) {
			this.honor = honor;
		}

		public LevelInfo getLevelInfo() {
			return levelInfo;
		}

		public void setLevelInfo(LevelInfo levelInfo) {
			this.levelInfo = levelInfo;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
	}
}
