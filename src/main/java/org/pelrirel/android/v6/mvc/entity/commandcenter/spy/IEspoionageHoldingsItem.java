/*
 * Holding view that adds a number and type, and an attachable IEspionageHoldingInfo set through
 * setHoldingInfo.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

public interface IEspoionageHoldingsItem {
	int getMissionId();
	int getId();
	int getLevel();
	String getName();
	int getNumber();
	int getType();
	int getTravelTime();
	int getSpyState();
	IEspionageHoldingInfo getHoldingInfo();
	void setHoldingInfo(IEspionageHoldingInfo holdingInfo);
}
