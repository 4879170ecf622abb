/*
 * Holds the election state on top of BaseEntity's response fields. The current leader and the
 * candidate are two subclasses of Leader that share its fields.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.elections;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The alliance leader election: the time left to vote, whether the player has voted, and the
 * current leader and the candidate, either of which may be null.
 */
public class AllianceElectionsEntity extends BaseEntity {
	private static final long serialVersionUID = -7208446172059312291L;
	/**
	 * An int stored exactly as given; this class fixes no unit for it.
	 */
	private int voteTimeLeft;
	private boolean hasVoted;
	private CurrentLeader currentLeader;
	private CandidateLeader candidateLeader;

	public int getVoteTimeLeft() {
		return voteTimeLeft;
	}

	public void setVoteTimeLeft(int voteTimeLeft) {
		this.voteTimeLeft = voteTimeLeft;
	}

	public boolean getHasVoted() {
		return hasVoted;
	}

	public void setHasVoted(boolean hasVoted) {
		this.hasVoted = hasVoted;
	}

	public CurrentLeader getCurrentLeader() {
		return currentLeader;
	}

	public void setCurrentLeader(CurrentLeader currentLeader) {
		this.currentLeader = currentLeader;
	}

	public CandidateLeader getCandidateLeader() {
		return candidateLeader;
	}

	public void setCandidateLeader(CandidateLeader candidateLeader) {
		this.candidateLeader = candidateLeader;
	}

	/**
	 * A player in the election, with the votes they have.
	 */
	public static class Leader implements Serializable {
		/**
		 * Leader must be serializable itself, because it is written out with the entity that holds
		 * it.
		 */
		private static final long serialVersionUID = 5043718290441762310L;
		private int userId;
		private String userName;
		private String avatarUrl;
		private int voteCount;

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public int getVoteCount() {
			return voteCount;
		}

		public void setVoteCount(int voteCount) {
			this.voteCount = voteCount;
		}
	}

	/**
	 * Adds no fields. It only gives the current leader a type of its own, and its own
	 * serialVersionUID keeps that type apart in serialized form.
	 */
	public static class CurrentLeader extends Leader {
		private static final long serialVersionUID = 2750631385590287711L;
	}

	/**
	 * Has the same fields as CurrentLeader, so a candidate and a current leader differ only in
	 * their type.
	 */
	public static class CandidateLeader extends Leader {
		private static final long serialVersionUID = -4618893203357024104L;
	}
}
