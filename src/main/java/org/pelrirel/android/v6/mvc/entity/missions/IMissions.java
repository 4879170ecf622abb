/*
 * Read-only view of personal and alliance mission arrays plus two counts.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

public interface IMissions {
	public IMissionItem[] getPersonal();

	public IMissionItem[] getAlliance();

	public int getIncommingAttacks();

	public int getIncommingAllianceAttacks();
}
