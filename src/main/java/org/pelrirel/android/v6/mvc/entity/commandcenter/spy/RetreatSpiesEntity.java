/*
 * Result entity for a spy retreat: the holding concerned, the number of spies returning and an
 * integer for their return.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RetreatSpiesEntity extends BaseEntity {

	private static final long serialVersionUID = 6891195678439565203L;
	
	private int holdingId;
	/**
	 * Stored as given; it is not checked against any spy count held elsewhere.
	 */
	private int returningSpies;
	private int returningIn;
	public int getHoldingId() {
		return holdingId;
	}
	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}
	public int getReturningSpies() {
		return returningSpies;
	}
	public void setReturningSpies(int returningSpies) {
		this.returningSpies = returningSpies;
	}
	public int getReturningIn() {
		return returningIn;
	}
	public void setReturningIn(int returningIn) {
		this.returningIn = returningIn;
	}
}
