package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

/**
 * One help ticket in a questions list. Every field is kept as a String as the server sends it;
 * name is the asking player's name and stays null when the list does not carry it.
 */
public class TicketEntity implements Serializable {

	/**
	 * The id is a String, so compare it with equals rather than ==.
	 */
	private String tickedId;
	private String subject;
	private String message;
	private String date;
	/**
	 * Kept as a String, so parse it before counting or comparing, e.g. "3" to 3.
	 */
	private String repliesCount;
	private String name;

	public String getTickedId() {
		return tickedId;
	}

	public void setTickedId(String tickedId) {
		this.tickedId = tickedId;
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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRepliesCount() {
		return repliesCount;
	}

	public void setRepliesCount(String repliesCount) {
		this.repliesCount = repliesCount;
	}

	public String getName() {
		return name;
	}

}
