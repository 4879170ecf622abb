/*
 * Carries what vacation mode activation needs: the diamond balance, the diamond cost and whether
 * activation is allowed, each through a plain getter and setter.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class VacantionModEntity extends BaseEntity {
	private static final long serialVersionUID = 1266908127914733540L;
	private int availableDiamonds;
	private int diamondsCost;
	/**
	 * Stored as supplied rather than computed from availableDiamonds and diamondsCost, so it can
	 * disagree with them.
	 */
	private boolean canActivate;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public int getDiamondsCost() {
		return diamondsCost;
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
}
