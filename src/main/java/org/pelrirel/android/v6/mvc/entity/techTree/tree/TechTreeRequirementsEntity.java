/*
 * Holds the available levels as boxed Integers together with the requirement entries. Both setters
 * keep the given arrays themselves, not copies. An element of availableLevels may be null, and
 * unboxing a null element to int throws NullPointerException.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechTreeRequirementsEntity extends BaseEntity implements TechTreeRequirementsModel {

	private Integer[] availableLevels;
	private TechTreeRequirementModel[] requirements;

	@Override
	public Integer[] getAvailableLevels() {
		return availableLevels;
	}

	public void setAvailableLevels(Integer[] availableLevels) {
		this.availableLevels = availableLevels;
	}

	@Override
	public TechTreeRequirementModel[] getRequirements() {
		return requirements;
	}

	public void setRequirements(TechTreeRequirementModel[] requirements) {
		this.requirements = requirements;
	}
}
