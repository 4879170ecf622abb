/*
 * Lists the field units that can be picked for a move, with a flag for an alliance holding.
 * UnitsItem extends MoveArmyArmiesEntity.GarrisonItem, so it keeps the selected flag and IUnits
 * methods, and it adds campaignCount, which is 0 until set.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The units on the field of the current holding, to choose from for a move.
 */
public class MoveArmyCurrentEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean isInAllianceHolding;
	private UnitsItem[] units;

	public boolean getIsInAllianceHolding() {
		return isInAllianceHolding;
	}

	public void setIsInAllianceHolding(boolean isInAllianceHolding) {
		this.isInAllianceHolding = isInAllianceHolding;
	}

	public UnitsItem[] getUnits() {
		return units;
	}

	public void setUnits(UnitsItem[] units) {
		this.units = units;
	}

	public static class UnitsItem extends MoveArmyArmiesEntity.GarrisonItem {

		private static final long serialVersionUID = 1L;

		private int campaignCount;

		public int getCampaignCount() {
			return campaignCount;
		}

		public void setCampaignCount(int campaignCount) {
			this.campaignCount = campaignCount;
		}
	}
}
