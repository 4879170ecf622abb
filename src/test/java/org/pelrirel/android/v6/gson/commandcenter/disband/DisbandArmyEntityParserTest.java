/*
 * Checks that the shared Gson reads each disbandable unit with its count and its fractional wood
 * and iron prices.
 */
package org.pelrirel.android.v6.gson.commandcenter.disband;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;

public class DisbandArmyEntityParserTest {

	@Test
	public void readsEachUnitWithWhatDisbandingItGivesBack() {
		DisbandArmyEntity.ArmyItem unit = GsonFactory.getGson().fromJson("{\"data\":{\"army\":[{\"type\":\"s1\","
				+ "\"name\":\"Spearman\",\"count\":12,\"woodPrice\":2.5,\"ironPrice\":1}]}}",
				DisbandArmyEntity.class).getArmy()[0];

		assertEquals("s1", unit.getType());
		assertEquals(12, unit.getCount());
		assertEquals(2.5, unit.getWoodPrice(), 0);
		// ironPrice arrives as the whole number 1 and is compared with a delta, so the getter
		// returns a floating-point value.
		assertEquals(1, unit.getIronPrice(), 0);
	}
}
