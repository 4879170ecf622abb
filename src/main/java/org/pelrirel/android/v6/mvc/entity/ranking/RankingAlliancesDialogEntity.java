/*
 * Carries one alliance's summary as a nested Alliance object held by the entity, so a reader calls
 * getAlliance and then the nested getters. The nested class is Serializable on its own and can be
 * passed on apart from the entity.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The short profile of one alliance; alliance stays null when the reply lacks it.
 */
public class RankingAlliancesDialogEntity extends BaseEntity {

	private Alliance alliance;

	public Alliance getAlliance() {
		return alliance;
	}

	public void setAlliance(Alliance alliance) {
		this.alliance = alliance;
	}

	/**
	 * A plain holder of alliance figures; its strings start as null and its numbers as 0 until
	 * each setter runs.
	 */
	public static class Alliance implements Serializable {

		private String name;
		/**
		 * Points are a long while militaryPoints is an int, so storing points in an int needs an
		 * explicit narrowing cast.
		 */
		private long points;
		private int militaryPoints;
		private int memberCount;
		private String avatarUrl;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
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

		public int getMemberCount() {
			return memberCount;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}
	}
}
