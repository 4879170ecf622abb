package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The reply to a password change: whether it succeeded.
 */
public class ChangePasswordEntity extends BaseEntity {

	/**
	 * Stays false unless set, so an unset reply counts as failed.
	 */
	private boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
