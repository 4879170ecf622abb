package org.pelrirel.android.v6.mvc.entity.commandcenter.donate;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;

/**
 * The army on the field that can be donated to an alliance holding.
 */
public class DonateArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ArmyOnFieldItem[] armyOnField;

	public ArmyOnFieldItem[] getArmyOnField() {
		return armyOnField;
	}

	public void setArmyOnField(ArmyOnFieldItem[] armyOnField) {
		this.armyOnField = armyOnField;
	}

	public static class ArmyOnFieldItem implements IUnits {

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
