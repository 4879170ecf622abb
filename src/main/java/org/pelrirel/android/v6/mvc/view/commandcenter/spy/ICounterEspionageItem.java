/*
 * Read-only view of one counter-espionage entry, covering its target, mission, spy count and
 * marriage flag.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

public interface ICounterEspionageItem {
	int getId();
	String getName();
	int getEspionageLevel();
	int getMissionId();
	int getSpyCount();
	boolean getInDynasticMarriage();
}
