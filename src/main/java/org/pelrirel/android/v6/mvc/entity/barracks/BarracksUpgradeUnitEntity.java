/*
 * Holds the one upgrade unit picked for upgrading, together with the resources on hand, the group
 * limits maxUnits and unitsPerTraining, and the barracks type. It reuses the nested types of
 * BarracksUpgradeEntity, so the objects taken from a loaded BarracksUpgradeEntity can be set here
 * directly without conversion.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksUpgradeUnitEntity extends BaseEntity {

	private static final long serialVersionUID = 1128262550161062149L;
	private BarracksUpgradeEntity.AvailableResources availableResources;
	/**
	 * Shares the unit object passed in; changes to it are also seen by the BarracksUpgradeEntity
	 * it came from.
	 */
	private BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade;
	private int maxUnits;
	private int unitsPerTraining;
	private int barracksType;

	public BarracksUpgradeEntity.AvailableResources getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(BarracksUpgradeEntity.AvailableResources availableResources) {
		this.availableResources = availableResources;
	}

	public BarracksUpgradeEntity.GroupsItem.UnitsItem getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade) {
		this.upgrade = upgrade;
	}

	public int getMaxUnits() {
		return maxUnits;
	}

	public void setMaxUnits(int maxUnits) {
		this.maxUnits = maxUnits;
	}

	public int getUnitsPerTraining() {
		return unitsPerTraining;
	}

	public void setUnitsPerTraining(int unitsPerTraining) {
		this.unitsPerTraining = unitsPerTraining;
	}

	public int getBarracksType() {
		return barracksType;
	}

	public void setBarracksType(int barracksType) {
		this.barracksType = barracksType;
	}
}
