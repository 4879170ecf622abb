/*
 * Checks that the shared Gson reads the attack screen payload into AttackEntity: the field army,
 * the total army, the top general, the formations and the diamonds. It also checks that left-out
 * bonuses stay null.
 */
package org.pelrirel.android.v6.gson.commandcenter.attack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;

public class AttackEntityParserTest {

	@Test
	public void readsTheArmiesTheGeneralAndTheFormations() {
		AttackEntity entity = GsonFactory.getGson().fromJson("{\"data\":{\"isInBeginnerProtection\":true,"
				+ "\"armyOnField\":[{\"type\":\"s1\",\"count\":30,\"cargo\":10,\"pillage\":0.5}],"
				+ "\"totalArmyList\":[{\"type\":\"s1\",\"count\":45}],"
				+ "\"topGeneral\":{\"id\":5,\"level\":7,\"cargoBonus\":10},"
				+ "\"formations\":[{\"id\":1,\"name\":\"Line\"}],\"availableDiamonds\":30}}", AttackEntity.class);

		assertTrue(entity.isInBeginnerProtection());
		assertEquals(30, entity.getArmyOnField()[0].getCount());
		// pillage is fractional, 0.5, and must come back exactly.
		assertEquals(0.5, entity.getArmyOnField()[0].getPillage(), 0);
		// The JSON key is totalArmyList, but the test reads it through getTotalArmy.
		assertEquals(45, entity.getTotalArmy()[0].getCount());
		assertEquals(7, entity.getTopGeneral().getLevel());
		assertEquals(10, entity.getTopGeneral().getCargoBonus());
		assertEquals("Line", entity.getFormations()[0].getName());
		assertEquals(30, entity.getAvailableDiamonds());
		// No bonuses key is sent, so getBonuses is expected to be null.
		assertNull(entity.getBonuses());
	}
}
