package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The server's check of the password chosen at registration.
 */
public class LoginRegistrationPassEntity extends BaseEntity {

	private static final long serialVersionUID = 3560924477368101592L;

	/**
	 * A primitive that reads false until set, so a check the server never filled in counts as
	 * failed.
	 */
	private boolean isValid;

	public boolean getIsValid() {
		return isValid;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}
}
