/*
 * Checks that the shared Gson reads the barbarian attack strength and the per-holding threat list
 * from an enveloped payload into BarbarianThreatEntity.
 */
package org.pelrirel.android.v6.gson.barbarians;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;

/**
 * The barbarian threat to each holding.
 */
@RunWith(RobolectricTestRunner.class)
public class BarbarianThreatEntityParserTest {

	@Test
	public void readsTheAttackStrengthAndTheThreatToEachHolding() {
		BarbarianThreatEntity entity = GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":{\"attackPercent\":35,"
				+ "\"holdings\":[{\"id\":\"12\",\"type\":2,\"number\":3,\"threatLevel\":\"high\"}]}}", BarbarianThreatEntity.class);

		assertEquals(35, entity.getAttackPercent());
		BarbarianThreatEntity.HoldingThreatData holding = entity.getHoldings()[0];
		// The holding id arrives as the JSON string "12" and is expected back as a String.
		assertEquals("12", holding.getId());
		assertEquals(2, holding.getType());
		assertEquals(3, holding.getNumber());
		// threatLevel arrives as the string "high", and the test expects it to equal the
		// THREAT_LEVEL_HIGH constant.
		assertEquals(BarbarianThreatEntity.THREAT_LEVEL_HIGH, holding.getThreatLevel());
	}
}
