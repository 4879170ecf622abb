/*
 * Carries the single result flag of recalling all spies; it reads false until setSuccess is
 * called.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Result of recalling all spies.
 */
public class RetreatAllSpiesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean success;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
