/*
 * Callbacks to the host for village loading, building timers and taps.
 */
package org.pelrirel.village.platform;

public interface IOListener {
	
	void onVillageLoaded();
	
	void onBuildingTimerFinished(int id, boolean isFirstTime);
	
	void onBuildingTap(int id);

}
