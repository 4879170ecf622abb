/*
 * Read-only view of one espionage holding, covering identity, position, size, status flags, spy
 * numbers and mission and report ids.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

public interface IEspionageHoldingInfo {
	int getId();
	int getLevel();
	String getName();
	int getDistance();
	int getPopulation();
	boolean getIsCapital();
	boolean getIsPillaged();
	boolean getIsFotressBroken();
	boolean getIsBoxed();
	int getSpyCount();
	int getTravelTime();
	int getSpyState();
	int getMissionId();
	int getTerrainType();
	int getLastReportId();
	int getPosX();
	int getPosY();
}
