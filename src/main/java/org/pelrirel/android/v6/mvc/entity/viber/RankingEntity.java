/*
 * A response entity for a paged ranking, holding an array of RankingItem rows, a last-page flag
 * and the caller's InviteProgressEntity. RankingItem takes its identity from playerId alone:
 * equals compares it and hashCode returns it, so rows for the same player match in hash
 * collections even when rank, name or level differ.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingEntity extends BaseEntity {

	private static final long serialVersionUID = 7161387270678206902L;
	private RankingItem[] rankingItems;
	/**
	 * Marks the current page as the final one; defaults to false until set.
	 */
	private boolean isLastPage;
	private InviteProgressEntity inviteProgress;
	
	public RankingItem[] getRankingItems() {
		return rankingItems;
	}

	public void setRankingItems(RankingItem[] rankingItems) {
		this.rankingItems = rankingItems;
	}

	public boolean isLastPage() {
		return isLastPage;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}
	
	public InviteProgressEntity getInviteProgress() {
		return inviteProgress;
	}

	public void setInviteProgress(InviteProgressEntity inviteProgress) {
		this.inviteProgress = inviteProgress;
	}

	public static class RankingItem implements Serializable{

		private static final long serialVersionUID = 1632073262922787366L;
		/**
		 * Stored as received; nothing here ties rank to the row's position in the array.
		 */
		private int rank;
		private String name;
		private int ioLevel;
		private String avatarUrl;
		private int playerId;

		public int getRank() {
			return rank;
		}
		public void setRank(int rank) {
			this.rank = rank;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getIoLevel() {
			return ioLevel;
		}
		public void setIoLevel(int ioLevel) {
			this.ioLevel = ioLevel;
		}
		public String getAvatarUrl() {
			return avatarUrl;
		}
		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}
		public int getPlayerId() {
			return playerId;
		}
		public void setPlayerId(int playerId) {
			this.playerId = playerId;
		}
		
		@Override
		public boolean equals(Object o) {
			// A null argument gives false; otherwise only playerId is compared, so rows with
			// playerId 42 at rank 1 and at rank 3 are equal and share hashCode 42.
			return (o == null) ? false : playerId == ((RankingItem) o)
					.getPlayerId();
		}
		
		/**
		 * Returns playerId, matching equals.
		 */
		@Override
		public int hashCode() {
			return playerId;
		}
	}
	
}
