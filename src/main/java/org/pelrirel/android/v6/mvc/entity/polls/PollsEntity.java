/*
 * Models a poll response: three top-level flags and codes, a message, and one Poll. The Poll
 * carries its question, answer choices, result rows and two reward amounts. Answer choices pair an
 * id with a text. Result rows carry no id, only a text and an integer value.
 */
package org.pelrirel.android.v6.mvc.entity.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PollsEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private boolean hasResults;
	/**
	 * A raw code held as sent; this class gives no meaning to any of its values.
	 */
	private int buttonType;
	private boolean isEmailConfirmed;
	/**
	 * Null until set. hasResults and the results array are separate fields, so either one can be
	 * set without the other.
	 */
	private Poll poll;
	/**
	 * Held alongside the poll and independent of it, so it may be set whether or not poll is.
	 */
	private String message;

	public boolean getHasResults() {
		return hasResults;
	}

	public void setHasResults(boolean hasResults) {
		this.hasResults = hasResults;
	}

	public int getButtonType() {
		return buttonType;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

	public boolean getIsEmailConfirmed() {
		return isEmailConfirmed;
	}

	public void setIsEmailConfirmed(boolean isEmailConfirmed) {
		this.isEmailConfirmed = isEmailConfirmed;
	}

	public Poll getPoll() {
		return poll;
	}

	public void setPoll(Poll poll) {
		this.poll = poll;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static class Poll implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		/**
		 * Raw code held as sent, like answersType below; nothing here branches on either one.
		 */
		private int type;
		private String question;
		/**
		 * Held as sent; nothing in this class checks or enforces it.
		 */
		private int openPollMaxSymbols;
		private int answersType;
		private Poll.Answers[] answers;
		private Poll.Results[] results;
		/**
		 * Reward amounts as sent, each 0 when absent; nothing here credits them to anyone.
		 */
		private int rewardDiamond;
		private int rewardGold;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getQuestion() {
			return question;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public int getOpenPollMaxSymbols() {
			return openPollMaxSymbols;
		}

		public void setOpenPollMaxSymbols(int openPollMaxSymbols) {
			this.openPollMaxSymbols = openPollMaxSymbols;
		}

		public int getAnswersType() {
			return answersType;
		}

		public void setAnswersType(int answersType) {
			this.answersType = answersType;
		}

		public Poll.Answers[] getAnswers() {
			return answers;
		}

		public void setAnswers(Poll.Answers[] answers) {
			this.answers = answers;
		}

		public Poll.Results[] getResults() {
			return results;
		}

		public void setResults(Poll.Results[] results) {
			this.results = results;
		}

		public int getRewardDiamond() {
			return rewardDiamond;
		}

		public void setRewardDiamond(int rewardDiamond) {
			this.rewardDiamond = rewardDiamond;
		}

		public int getRewardGold() {
			return rewardGold;
		}

		public void setRewardGold(int rewardGold) {
			this.rewardGold = rewardGold;
		}

		/**
		 * One selectable choice. The id identifies it and the text is what is shown.
		 */
		public static class Answers implements Serializable {
			private static final long serialVersionUID = 1L;

			private int id;
			private String text;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getText() {
				return text;
			}

			public void setText(String text) {
				this.text = text;
			}
		}

		public static class Results implements Serializable {
			private static final long serialVersionUID = 1L;

			private String text;
			/**
			 * An integer per result row. This class computes no totals or shares, so a caller that
			 * wants a share divides by the sum itself: a value of 30 out of a sum of 120 gives
			 * 25%.
			 */
			private int value;

			public String getText() {
				return text;
			}

			public void setText(String text) {
				this.text = text;
			}

			public int getValue() {
				return value;
			}

			public void setValue(int value) {
				this.value = value;
			}
		}
	}
}
