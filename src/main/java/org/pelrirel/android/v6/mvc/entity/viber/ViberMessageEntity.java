package org.pelrirel.android.v6.mvc.entity.viber;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The reply to a Viber request (connect, message, reward claim): whether it succeeded.
 */
public class ViberMessageEntity extends BaseEntity {

	/**
	 * False both on failure and when the field was never set.
	 */
	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
