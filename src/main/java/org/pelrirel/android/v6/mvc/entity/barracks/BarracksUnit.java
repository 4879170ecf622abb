/*
 * Lists the stat getters shared by unit types, including name, description, requirements, combat
 * figures, speed, carrying capacity, pillage strength and upkeep. Unlike the recruit/upgrade
 * interfaces, it does not extend Serializable.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

public interface BarracksUnit {
	String getName();

	String getDescription();

	/**
	 * Typed as Serializable[], so implementations may return a more specific array type, as
	 * BarracksRecruitEntity does with RequirementsItem[].
	 */
	Serializable[] getRequirements();

	int getAttack();

	int getHitPoints();

	double getSpeed();

	int getCarryingCapacity();

	double getPillageStrength();

	double getUpkeep();
}
