/*
 * Read-only data for one unit: name, type, count, attack, hit points, carrying capacity, speed,
 * upkeep, pillage strength and description.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface ISimpleUnit {

	String getName();

	String getType();

	int getCount();

	int getAttack();

	int getHitPoints();

	int getCarryingCapacity();

	double getSpeed();

	double getUpkeep();

	double getPillageStrength();

	String getDescription();

}
