/*
 * Describes a deployment unit, exposing field and garrison counts used by the adapter plus name,
 * type and combat and economy stats.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

public interface IDeploymentUnit {
	public String getName();
	public String getType();
	public int getFieldCount();
	public int getGarrisonCount();
	public String getDescription();
	public double getSpeed();
	public int getAttack();
	public int getHitPoints();
	public int getCarryingCapacity();
	public double getPillageStrength();
	public double getUpkeep();
}
