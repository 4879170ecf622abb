/*
 * Wraps the field army; ArmyOnFieldItem adds nothing to MoveArmyCurrentEntity.UnitsItem, so each
 * entry has type, name, count, selected flag and campaign count, and code written for UnitsItem
 * accepts it.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.donate;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;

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

	public static class ArmyOnFieldItem extends MoveArmyCurrentEntity.UnitsItem {
		private static final long serialVersionUID = 1L;
	}
}
