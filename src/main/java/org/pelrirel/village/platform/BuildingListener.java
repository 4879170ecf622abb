/*
 * Callback fired when the timer of building id finishes.
 */
package org.pelrirel.village.platform;

public interface BuildingListener {

	void onTimerFinished(int id, boolean isFirstTime);
}
