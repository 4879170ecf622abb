/*
 * A village tutorial step holding the workers to hire as a String-keyed map of counts, stored and
 * returned by reference without copying.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import java.util.Map;

public class HireTutorialStep extends VillageBuildingTutorialStep {

	private static final long serialVersionUID = 2970485411874480477L;
	private Map<String, Integer> requiredWorkers;

	public Map<String, Integer> getRequiredWorkers() {
		return requiredWorkers;
	}

	public void setRequiredWorkers(Map<String, Integer> requiredWorkers) {
		this.requiredWorkers = requiredWorkers;
	}
	
}
