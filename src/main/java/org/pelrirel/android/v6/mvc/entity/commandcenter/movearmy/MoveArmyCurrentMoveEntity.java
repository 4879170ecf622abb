/*
 * Has the same shape as MoveArmyCurrentEntity, a boolean and a units array, but its UnitsItem is a
 * separate class with only type, name and count. It has no selected flag and does not implement
 * IUnits, so it cannot be passed where MoveArmyCurrentEntity.UnitsItem or IUnits is expected
 * without converting it.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Result of moving units: the units left and whether they stand in an alliance holding.
 */
public class MoveArmyCurrentMoveEntity extends BaseEntity {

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

	public static class UnitsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String type;
		private String name;
		private int count;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
