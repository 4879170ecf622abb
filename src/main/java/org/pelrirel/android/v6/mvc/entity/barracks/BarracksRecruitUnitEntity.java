/*
 * Holds a recruit view for a single unit. It reuses the unit and resource classes from
 * BarracksRecruitEntity and adds a barracks type, unit counts, and siege-workshop and tutorial
 * flags. Every accessor only reads or writes its field.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksRecruitUnitEntity extends BaseEntity {
	private static final long serialVersionUID = -6125036933889362628L;
	private boolean isSiegeWorkshop;
	/**
	 * These nested types are shared with BarracksRecruitEntity, so a change to their fields
	 * changes this entity's serialized form as well.
	 */
	private BarracksRecruitEntity.AvailableResources availableResources;
	private BarracksRecruitEntity.GroupsItem.UnitsItem unit;
	private int barracksType;
	/**
	 * availableUnits and unitsPerTraining are also fields of GroupsItem. A unit object holds no
	 * reference back to its group, so this entity carries them itself.
	 */
	private int availableUnits;
	private int unitsPerTraining;
	private boolean isInTutorial;

	public BarracksRecruitEntity.AvailableResources getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(
			BarracksRecruitEntity.AvailableResources value) {
		this.availableResources = value;
	}

	public BarracksRecruitEntity.GroupsItem.UnitsItem getUnit() {
		return unit;
	}

	public void setUnit(BarracksRecruitEntity.GroupsItem.UnitsItem value) {
		this.unit = value;
	}

	/**
	 * The two boolean flags use the isX/setX accessor form, unlike the getIsX form used in the
	 * other entities.
	 */
	public boolean isSiegeWorkshop() {
		return isSiegeWorkshop;
	}

	public void setSiegeWorkshop(boolean isSiegeWorkshop) {
		this.isSiegeWorkshop = isSiegeWorkshop;
	}

	public int getAvailableUnits() {
		return availableUnits;
	}

	public void setAvailableUnits(int availableUnits) {
		this.availableUnits = availableUnits;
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

	public boolean isInTutorial() {
		return isInTutorial;
	}

	public void setInTutorial(boolean inTutorial) {
		this.isInTutorial = inTutorial;
	}

}
