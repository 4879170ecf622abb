package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The reply to a request for a new password by e-mail.
 */
public class LoginForgotPasswordEntity extends BaseEntity {

	private static final long serialVersionUID = -1973467025519048235L;

	/**
	 * false until set, so a reply that never sets it reads as failure.
	 */
	private boolean success;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
