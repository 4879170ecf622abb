/*
 * Collected in the answers array of ViewTicketEntity.TicketData; each value passes through its
 * setter and getter unchanged and unchecked.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

/**
 * One reply to a help ticket; canRate tells whether the player may rate it.
 */
public class AnswerEntity implements Serializable {

	/**
	 * Kept as text, like the ticket ids in ViewTicketEntity.
	 */
	private String answerId;
	private String message;
	private String date;
	private boolean canRate;
	/**
	 * Defaults to 0 when never set, which cannot be told apart from an explicit zero rating.
	 */
	private int rating;
	private String userName;

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Lacks the is prefix, so JavaBeans introspection does not see a canRate property.
	 */
	public boolean canRate() {
		return canRate;
	}

	public void setCanRate(boolean canRate) {
		this.canRate = canRate;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
