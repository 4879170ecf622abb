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

	public static class UnitsItem implements IUnits {

		private static final long serialVersionUID = 1L;

		private String type;
		private String name;
		private int count;
		private int campaignCount;

		private boolean selected;

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		@Override
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getCampaignCount() {
			return campaignCount;
		}

		public void setCampaignCount(int campaignCount) {
			this.campaignCount = campaignCount;
		}
	}
}
