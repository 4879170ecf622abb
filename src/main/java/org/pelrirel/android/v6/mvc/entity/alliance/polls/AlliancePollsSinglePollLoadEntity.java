/*
 * Carries a single poll as plain values: the question, an array of answer rows each with id, text,
 * vote count and percent, and a vote type code. Setters store values unchanged and getters return
 * them, so answers stays null until set and is returned by reference.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AlliancePollsSinglePollLoadEntity extends BaseEntity {

	private static final long serialVersionUID = 4077870314521981522L;

	private String question;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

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

	public static class AnswersItem implements Serializable {

		/**
		 * The fixed serialVersionUID keeps serialized answer rows readable after compatible edits
		 * such as adding a field; change it only when older copies must be rejected.
		 */
		private static final long serialVersionUID = 4294822359363197254L;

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
