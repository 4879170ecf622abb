/*
 * Carries one integer, the time left. It stays 0 when it is never set, and nothing else is stored
 * or derived.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MissionCancelEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private int timeLeft;

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}
}
