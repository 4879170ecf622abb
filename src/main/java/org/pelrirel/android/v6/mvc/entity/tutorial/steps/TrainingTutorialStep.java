package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import java.util.Map;

/**
 * Tutorial step that trains units; the map holds the count wanted for each unit code.
 */
public class TrainingTutorialStep extends VillageBuildingTutorialStep {

	private static final long serialVersionUID = 1L;
	/**
	 * get on a missing unit code returns null, and unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Map<String, Integer> units;

	public Map<String, Integer> getUnits() {
		return units;
	}

	public void setUnits(Map<String, Integer> units) {
		this.units = units;
	}
}
