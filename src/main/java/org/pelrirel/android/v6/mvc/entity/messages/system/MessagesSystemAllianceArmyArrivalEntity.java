/*
 * Holds the report of an army arriving at a holding: the holding's name, id and type, whether it
 * was destroyed, and an array of army rows. The row type ArmyItem adds no fields. It extends
 * MassEspionageAllianceEntity.TotalArmyItem and so reuses that class's fields and accessors.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;

public class MessagesSystemAllianceArmyArrivalEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String holdingName;
	private boolean isHoldingDestroyed;
	private int holdingId;
	private int holdingType;
	private ArmyItem[] army;

	public String getHoldingName() {
		return holdingName;
	}

	public void setHoldingName(String holdingName) {
		this.holdingName = holdingName;
	}

	public boolean getIsHoldingDestroyed() {
		return isHoldingDestroyed;
	}

	public void setIsHoldingDestroyed(boolean isHoldingDestroyed) {
		this.isHoldingDestroyed = isHoldingDestroyed;
	}

	public int getHoldingId() {
		return holdingId;
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public ArmyItem[] getArmy() {
		return army;
	}

	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}

	/**
	 * As a subclass, an ArmyItem can be passed where a TotalArmyItem is expected, but not the
	 * other way round.
	 */
	public static class ArmyItem extends MassEspionageAllianceEntity.TotalArmyItem {
		private static final long serialVersionUID = 1L;
	}
}
