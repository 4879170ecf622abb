/*
 * Carries the figures for the diamond treasury actions tab: the alliance's diamond total, a quota,
 * an available count, how many are left to draw, and whether the user has rights. Setters store
 * values as given, and nothing here computes one count from another or checks that they agree.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiamondTreasuryActionsTabEntity extends BaseEntity {

	private int allianceDiamonds;
	private int diamondsQuota;
	private int availableDiamonds;
	private int diamondsLeftToDraw;
	/**
	 * Defaults to false when never set, which reads the same as a user without rights.
	 */
	private boolean hasRights;

	public int getAllianceDiamonds() {
		return allianceDiamonds;
	}

	public void setAllianceDiamonds(int allianceDiamonds) {
		this.allianceDiamonds = allianceDiamonds;
	}

	public int getDiamondsQuota() {
		return diamondsQuota;
	}

	public void setDiamondsQuota(int diamondsQuota) {
		this.diamondsQuota = diamondsQuota;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public int getDiamondsLeftToDraw() {
		return diamondsLeftToDraw;
	}

	public void setDiamondsLeftToDraw(int diamondsLeftToDraw) {
		this.diamondsLeftToDraw = diamondsLeftToDraw;
	}

	public boolean getHasRights() {
		return hasRights;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

}
