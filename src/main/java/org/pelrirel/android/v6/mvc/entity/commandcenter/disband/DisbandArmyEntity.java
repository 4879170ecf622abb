package org.pelrirel.android.v6.mvc.entity.commandcenter.disband;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;

/**
 * The army of the current holding, with what disbanding each unit gives back.
 */
public class DisbandArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ArmyItem[] army;

	public ArmyItem[] getArmy() {
		return army;
	}

	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}

	public static class ArmyItem implements IUnits {

		private static final long serialVersionUID = 1L;

		private String type;
		private String name;
		private double woodPrice;
		private double ironPrice;
		private int count;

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

		public double getWoodPrice() {
			return woodPrice;
		}

		public void setWoodPrice(double woodPrice) {
			this.woodPrice = woodPrice;
		}

		public double getIronPrice() {
			return ironPrice;
		}

		public void setIronPrice(double ironPrice) {
			this.ironPrice = ironPrice;
		}

		@Override
		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
