/*
 * Wraps the army list of the current holding. ArmyItem reuses MoveArmyArmiesEntity.GarrisonItem,
 * so each unit has a type, name, count and selected flag, and ArmyItem adds wood and iron prices
 * as doubles that stay 0.0 until set.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.disband;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;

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

	public static class ArmyItem extends MoveArmyArmiesEntity.GarrisonItem {

		private static final long serialVersionUID = 1L;

		private double woodPrice;
		private double ironPrice;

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
	}
}
