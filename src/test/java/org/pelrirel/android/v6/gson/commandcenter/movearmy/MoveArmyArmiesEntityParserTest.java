/*
 * Checks that the shared Gson reads the field and garrison unit arrays of MoveArmyArmiesEntity,
 * each into an object whose getArmy returns IUnits entries. It also checks the empty, missing and
 * absent-units cases.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;

public class MoveArmyArmiesEntityParserTest {

	@Test
	public void readsTheFieldArmyAndTheGarrisonAsTwoArmies() {
		// The field and garrison values are plain JSON arrays, yet they are read back through
		// getField().getArmy() and getGarrison().getArmy().
		MoveArmyArmiesEntity entity = GsonFactory.getGson().fromJson("{\"data\":{\"units\":{"
				+ "\"field\":[{\"type\":\"s1\",\"name\":\"Spearman\",\"count\":30}],"
				+ "\"garrison\":[{\"type\":\"a1\",\"count\":4},{\"type\":\"k1\",\"count\":2}]}}}",
				MoveArmyArmiesEntity.class);

		IUnits[] field = entity.getUnits().getField().getArmy();
		assertEquals(1, field.length);
		assertEquals("Spearman", field[0].getName());
		assertEquals(30, field[0].getCount());
		IUnits[] garrison = entity.getUnits().getGarrison().getArmy();
		assertEquals("k1", garrison[1].getType());
	}

	@Test
	public void aMissingArmyStaysNull() {
		MoveArmyArmiesEntity entity = GsonFactory.getGson().fromJson(
				"{\"data\":{\"units\":{\"field\":[]}}}", MoveArmyArmiesEntity.class);
		// An empty field array gives an army of length 0, not null.
		assertEquals(0, entity.getUnits().getField().getArmy().length);
		// A missing garrison key leaves getGarrison null, while an empty array still yields a
		// wrapper. Callers must handle both.
		assertNull(entity.getUnits().getGarrison());
		// With no units key at all, getUnits itself is null.
		assertNull(GsonFactory.getGson().fromJson("{\"data\":{}}", MoveArmyArmiesEntity.class).getUnits());
	}
}
