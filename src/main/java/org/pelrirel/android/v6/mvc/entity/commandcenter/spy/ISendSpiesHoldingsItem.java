/*
 * Read-only holding view used when sending spies; the barbarian camp id is a string, while the
 * holding id is an int.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * @see ISendSpies
 */
public interface ISendSpiesHoldingsItem extends Serializable {
	int getId();
	String getName();
	int getNumber();
	int getTerrainType();
	int getPopulation();
	int getHoldingType();
	String getBarbarianCampId();
	boolean getIsPillaged();
	boolean getIsFortressBroken();
	boolean getIsBoxed();
	int getLevel();
	int getLastReportId();
	int getSpyMissionId();
}
