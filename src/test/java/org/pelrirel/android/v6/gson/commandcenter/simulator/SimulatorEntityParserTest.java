/*
 * Checks that the shared Gson reads a battle simulation into SimulatorEntity: both sides with
 * their parameters, army and general; terrains; the max and required limits with their
 * per-fortress-level lists; unit info; and the results. A second test reads one side's
 * ArmyInfoEntity. The fortress-level checks show that a byFortressLevel entry inside max or
 * required is split out of the plain limit map into per-level entries.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class SimulatorEntityParserTest {

	/**
	 * A ten-element array whose value at each index equals the index. The per-level checks can
	 * then tell which level a value landed on.
	 */
	private static final String TEN = "[0,1,2,3,4,5,6,7,8,9]";

	@Test
	public void readsBothSidesAndTheParameterLimitsByFortressLevel() {
		SimulatorEntity entity = GsonFactory.getGson().fromJson("{\"data\":{"
				+ "\"attacker\":{\"userId\":3,\"userName\":\"Ada\",\"parameters\":{\"morale\":100},"
				+ "\"army\":{\"goldEquivalent\":900,\"units\":[{\"type\":\"s1\",\"fieldCount\":20}]},"
				+ "\"general\":{\"id\":5,\"isEmperor\":true,\"skills\":{\"attack\":\"2\"}}},"
				+ "\"defender\":{\"userId\":4},"
				+ "\"parameters\":{\"terrains\":[{\"id\":1,\"name\":\"Hills\"}],"
				+ "\"requirements\":{\"max\":{\"towers\":20,\"byFortressLevel\":[{\"towers\":4}]},"
				+ "\"required\":{\"wall\":1,\"byFortressLevel\":{\"wall\":" + TEN + ",\"moat\":" + TEN + "}}},"
				+ "\"unitsInfo\":[{\"type\":\"s1\",\"speed\":1.5,\"requirements\":[{\"id\":\"barracks\",\"value\":2}]}]},"
				+ "\"simulations\":[{\"id\":1,\"isAttackerWinner\":true,\"defenderGE\":5000000000}]}}",
				SimulatorEntity.class);

		SimulatorEntity.SideInfo attacker = entity.getAttacker();
		assertEquals("Ada", attacker.getUserName());
		// Side parameters are read into a map with Integer values, so morale 100 compares as
		// Integer.valueOf(100).
		assertEquals(Integer.valueOf(100), attacker.getParameters().get("morale"));
		assertEquals(20, attacker.getArmy().getUnits()[0].getFieldCount());
		// garrisonCount is not sent, so it is expected to be 0.
		assertEquals(0, attacker.getArmy().getUnits()[0].getGarrisonCount());
		assertTrue(attacker.getGeneral().isEmperor());
		// General skills map to strings; the value "2" stays text.
		assertEquals("2", attacker.getGeneral().getSkills().get("attack"));
		assertEquals(4, entity.getDefender().getUserId());

		SimulatorEntity.Requirements requirements = entity.getParameters().getRequirements();
		assertEquals(Integer.valueOf(20), requirements.getMax().get("towers"));
		// The byFortressLevel key must not remain in the max map after parsing; it appears only
		// through getMaxByFortess.
		assertFalse(requirements.getMax().containsKey("byFortressLevel"));
		assertEquals(Integer.valueOf(4), requirements.getMaxByFortess()[0].getLevelRequirements().get("towers"));
		// In required, byFortressLevel is an object of ten-element arrays, and the test expects
		// one entry per array index, 10 in all.
		assertEquals(10, requirements.getRequiredByFortess().length);
		// Entry 7 takes index 7 of the moat array. TEN holds 7 there, so the result is 7.
		assertEquals(Integer.valueOf(7), requirements.getRequiredByFortess()[7].getLevelRequirements().get("moat"));
		assertEquals("barracks", entity.getParameters().getUnitsInfo()[0].getRequirements()[0].getId());
		assertTrue(entity.getSimulations()[0].isAttackerWinner());
		// 5000000000 is above the int range, so defenderGE must be a long.
		assertEquals(5000000000L, entity.getSimulations()[0].getDefenderGE());
	}

	@Test
	public void armyInfoOfOneSideCarriesItsSideArmyAndParameters() {
		// side, army and parameters are read into side, getArmyInfo and an Integer-valued
		// parameter map.
		ArmyInfoEntity info = GsonFactory.getGson().fromJson("{\"data\":{\"side\":2,"
				+ "\"army\":{\"units\":[{\"type\":\"k1\",\"garrisonCount\":6}]},\"parameters\":{\"wall\":3}}}",
				ArmyInfoEntity.class);
		assertEquals(2, info.getSide());
		assertEquals(6, info.getArmyInfo().getUnits()[0].getGarrisonCount());
		assertEquals(Integer.valueOf(3), info.getParameters().get("wall"));
	}
}
