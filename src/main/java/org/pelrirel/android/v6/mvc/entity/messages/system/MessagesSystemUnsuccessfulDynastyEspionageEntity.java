/*
 * Holds a user's name and id plus an error message for an unsuccessful dynasty espionage message;
 * each field is set and read only through its plain accessor pair, and reads 0 or null when
 * nothing was set.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemUnsuccessfulDynastyEspionageEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String userName;
	private int userId;
	private String errorMessage;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
