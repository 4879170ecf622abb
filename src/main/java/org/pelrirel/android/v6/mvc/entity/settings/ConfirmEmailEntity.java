package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The player's e-mail address and whether it has been confirmed.
 */
public class ConfirmEmailEntity extends BaseEntity {

	private String email;
	/**
	 * False by default, so a reply that never sets it reads as unconfirmed; email stays null
	 * likewise.
	 */
	private boolean isConfirmed;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean getIsConfirmed() {
		return isConfirmed;
	}

	public void setIsConfirmed(boolean isConfirmed) {
		this.isConfirmed = isConfirmed;
	}
}
