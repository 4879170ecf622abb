package org.pelrirel.android.v6.mvc.entity.alliance.createalliance;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The answer to creating an alliance: whether it was created.
 */
public class CreateAllianceEntity extends BaseEntity {
	private static final long serialVersionUID = 5519270643318027962L;
	private boolean success;

	/**
	 * This is false until set, so a response without it reads as not created.
	 */
	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
