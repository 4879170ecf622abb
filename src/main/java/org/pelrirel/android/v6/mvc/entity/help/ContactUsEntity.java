package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The player's contact e-mail and whether it has been confirmed.
 */
public class ContactUsEntity extends BaseEntity {

	private String email;
	/**
	 * Set separately from email. Nothing here ties a change of e-mail to clearing this flag.
	 */
	private boolean isConfirmed;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isConfirmed() {
		return isConfirmed;
	}

	public void setConfirmed(boolean isConfirmed) {
		this.isConfirmed = isConfirmed;
	}

}
