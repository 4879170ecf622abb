/*
 * Plain JUnit test of how ParametersModel combines its own range with the fortress limits, and its
 * value with a selected one.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParametersModelTest {

	@Test
	public void theFortressLimitsOnlyNarrowTheRangeAndTheValueNeverFallsBelowTheStoredOne() {
		ParametersModel towers = new ParametersModel();
		towers.setMinValue(0);
		towers.setMaxValue(10);
		assertEquals(10, towers.getMaxValue());

		towers.setMaxValueByFortress(6);
		towers.setMinValueByFortress(2);
		assertEquals(6, towers.getMaxValue());
		assertEquals(2, towers.getMinValue());
		towers.setMaxValueByFortress(12);
		// A fortress maximum of 12 cannot widen the range past the stored 10.
		assertEquals(10, towers.getMaxValue());

		towers.setValue(4);
		towers.setSelectedValue(3);
		assertEquals(4, towers.getValue());
		towers.setSelectedValue(7);
		// The value is the larger of the stored 4 and the selected one: selecting 3 leaves 4, and
		// selecting 7 gives 7.
		assertEquals(7, towers.getValue());
	}
}
