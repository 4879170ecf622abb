/*
 * Holds a single flag that stays false until setSuccess(true) is called, so a reply that never
 * sets it reads as failure.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Whether claiming a chest succeeded.
 */
public class ClaimedChestEntity extends BaseEntity {

	private static final long serialVersionUID = 4861290742215337361L;

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
