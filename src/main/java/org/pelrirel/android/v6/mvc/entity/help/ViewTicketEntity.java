/*
 * Pairs a TicketData with a UserRights record; the two are set independently. TicketData holds the
 * ticket's own text fields, a canAnswer flag and an array of AnswerEntity. UserRights holds a user
 * id and admin and gm flags. Answers are held by reference, so a change to one AnswerEntity shows
 * through every holder of that array.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One help ticket with its answers, and the viewer's rights on it; either part is null when the
 * reply lacks it.
 */
public class ViewTicketEntity extends BaseEntity {

	private UserRights userRights;
	private TicketData ticketData;

	public void setUserRights(UserRights userRights) {
		this.userRights = userRights;
	}

	public TicketData getTicketData() {
		return ticketData;
	}

	public void setTicketData(TicketData ticketData) {
		this.ticketData = ticketData;
	}

	public static class UserRights implements Serializable {

		private String userId;
		private boolean admin;
		private boolean gm;

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setAdmin(boolean admin) {
			this.admin = admin;
		}

		public void setGm(boolean gm) {
			this.gm = gm;
		}
	}

	/**
	 * userId here is a String, so comparing it with UserRights.userId is a string comparison and
	 * both must use the same textual form.
	 */
	public static class TicketData implements Serializable {

		private String ticketId;
		private String subject;
		private String message;
		private String userId;
		private String userName;
		private String date;
		/**
		 * Stored as given and not derived here from the admin or gm flags in UserRights.
		 */
		private boolean canAnswer;
		/**
		 * Null until setAnswers is called, so iterating answers needs a null check first.
		 */
		private AnswerEntity[] answers;

		public String getTicketId() {
			return ticketId;
		}

		public void setTicketId(String ticketId) {
			this.ticketId = ticketId;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public boolean isCanAnswer() {
			return canAnswer;
		}

		public void setCanAnswer(boolean canAnswer) {
			this.canAnswer = canAnswer;
		}

		public AnswerEntity[] getAnswers() {
			return answers;
		}

		public void setAnswers(AnswerEntity[] answers) {
			this.answers = answers;
		}
	}
}
