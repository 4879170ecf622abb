/*
 * Defines the read-only views a recruit or upgrade screen uses: resources on hand and groups of
 * units, each group with training and unit limits. Every interface extends Serializable, so
 * implementations can be serialized without declaring it again. BarracksRecruitEntity and its
 * nested classes are the implementations of these interfaces.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

public interface BarracksRecruitUpgradeEntity extends Serializable {
	BarracksRecruitUpgradeAvailableResources getAvailableResources();

	BarracksRecruitUpgradeUnitGroup[] getGroups();

	/**
	 * Exposes only wood, iron and population; gold is left out of the shared view.
	 */
	interface BarracksRecruitUpgradeAvailableResources extends Serializable {
		long getWood();

		long getIron();

		int getPopulation();
	}

	interface BarracksRecruitUpgradeUnitGroup extends Serializable {
		int getMaxTrainings();

		int getAvailableTrainings();

		int getUnitsPerTraining();

		int getMaxUnits();

		int getAvailableUnits();

		BarracksRecruitUpgradeUnitGroupItem[] getUnits();

		/**
		 * Declares no methods, so it is a marker type only. Code that needs a unit's fields must
		 * cast to a concrete class or to another interface such as BarracksUnit.
		 */
		interface BarracksRecruitUpgradeUnitGroupItem extends Serializable {
		}
	}
}
