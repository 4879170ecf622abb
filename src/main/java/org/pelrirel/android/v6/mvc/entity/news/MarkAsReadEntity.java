/*
 * Holds a single success flag, read through isSuccess. When it is never set it stays false, which
 * looks the same as a reported failure.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarkAsReadEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
