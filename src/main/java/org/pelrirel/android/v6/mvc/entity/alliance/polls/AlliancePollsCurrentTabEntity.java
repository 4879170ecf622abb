/*
 * Carries one alliance poll view as plain values: question text, answer rows with vote counts and
 * percentages, a vote type code, a create-rights flag, and a nested Poll with duration, expiry,
 * remove rights, turnout counts and the user's own vote flag. Setters store what they are given
 * and getters return it unchanged, with no checks or derived values; unset references stay null,
 * numbers 0 and flags false.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AlliancePollsCurrentTabEntity extends BaseEntity {

	private String question;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * The getter hands back this same array reference, not a copy, so a caller that changes an
	 * element changes this entity too; it stays null until setAnswers is called.
	 */
	private AnswersItem[] answers;

	public AnswersItem[] getAnswers() {
		return answers;
	}

	public void setAnswers(AnswersItem[] answers) {
		this.answers = answers;
	}

	private int voteType;

	public int getVoteType() {
		return voteType;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	private boolean hasRightsToCreate;

	public boolean getHasRightsToCreate() {
		return hasRightsToCreate;
	}

	public void setHasRightsToCreate(boolean hasRightsToCreate) {
		this.hasRightsToCreate = hasRightsToCreate;
	}

	private Poll poll;

	public Poll getPoll() {
		return poll;
	}

	public void setPoll(Poll poll) {
		this.poll = poll;
	}

	/**
	 * Poll and AnswersItem implement Serializable but declare no serialVersionUID, so the JVM
	 * derives one from the class shape; adding, removing or retyping a field changes that id, and
	 * serialized copies made before the change can no longer be read.
	 */
	public static class Poll implements Serializable {

		private int duration;

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		private boolean isExpired;

		public boolean getIsExpired() {
			return isExpired;
		}

		public void setIsExpired(boolean isExpired) {
			this.isExpired = isExpired;
		}

		private boolean hasRightsToRemove;

		public boolean getHasRightsToRemove() {
			return hasRightsToRemove;
		}

		public void setHasRightsToRemove(boolean hasRightsToRemove) {
			this.hasRightsToRemove = hasRightsToRemove;
		}

		/**
		 * membersVotedCount and totalMemberCount are stored separately; nothing here checks that
		 * the first is at most the second or computes a turnout ratio.
		 */
		private int membersVotedCount;

		public int getMembersVotedCount() {
			return membersVotedCount;
		}

		public void setMembersVotedCount(int membersVotedCount) {
			this.membersVotedCount = membersVotedCount;
		}

		private int totalMemberCount;

		public int getTotalMemberCount() {
			return totalMemberCount;
		}

		public void setTotalMemberCount(int totalMemberCount) {
			this.totalMemberCount = totalMemberCount;
		}

		private boolean isUserVoted;

		public boolean getIsUserVoted() {
			return isUserVoted;
		}

		public void setIsUserVoted(boolean isUserVoted) {
			this.isUserVoted = isUserVoted;
		}
	}

	public static class AnswersItem implements Serializable {

		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		private String text;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		private int voteCount;

		public int getVoteCount() {
			return voteCount;
		}

		public void setVoteCount(int voteCount) {
			this.voteCount = voteCount;
		}

		private int percent;

		public int getPercent() {
			return percent;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}
	}
}
