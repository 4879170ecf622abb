package org.pelrirel.android.v6.mvc.entity.common;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The outcome of a request that returns only a success flag.
 */
public class RequestResultEntity extends BaseEntity {
	private static final long serialVersionUID = 4493781094713648402L;
	/**
	 * Defaults to false, so a result whose flag was never set reads as failure.
	 */
	private boolean success;

	public boolean success() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
