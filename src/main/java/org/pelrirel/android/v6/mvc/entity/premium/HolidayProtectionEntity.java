/*
 * Holds the values of one holiday protection offer as plain fields, with no checks between them.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Holiday protection: the diamond balance and cost, whether it can be activated, and until when it is active.
 */
public class HolidayProtectionEntity extends BaseEntity {

	private static final long serialVersionUID = 8127937458018445077L;

	private int availableDiamonds;
	private int diamondsCost;
	/**
	 * Stored as sent. The class does not compare availableDiamonds with the cost to decide this.
	 */
	private boolean canActivate;
	/**
	 * Text, null until set, and no time arithmetic is done on it.
	 */
	private String activeUntil;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setDiamondsCost(int diamondsCost) {
		this.diamondsCost = diamondsCost;
	}

	public boolean getCanActivate() {
		return canActivate;
	}

	public void setCanActivate(boolean canActivate) {
		this.canActivate = canActivate;
	}

	public String getActiveUntil() {
		return activeUntil;
	}

	public void setActiveUntil(String activeUntil) {
		this.activeUntil = activeUntil;
	}
}
