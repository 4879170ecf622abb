/*
 * Checks that the shared Gson instance turns a spy report reply, wrapped under a data key, into a
 * SpyReportEntity whose holding carries its general, garrison, resources and defences. Each test
 * builds its JSON inline and reads it back through the getters.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;

public class SpyReportEntityParserTest {

	@Test
	public void readsTheSpiedHoldingWithItsGeneralArmyAndResources() {
		// The gold of 5000000000 is above the int maximum of 2147483647, so the assert on it
		// passes only if the field keeps more than 32 bits.
		SpyReportEntity report = GsonFactory.getGson().fromJson("{\"data\":{\"missionId\":8,\"isExclusive\":true,"
				+ "\"isSuccessfull\":true,\"holding\":{\"id\":11,\"type\":2,\"isCastleDestroyed\":true,"
				+ "\"resources\":{\"gold\":5000000000},\"defensiveFacilities\":{\"moatLevel\":3},"
				+ "\"general\":{\"name\":\"Odo\",\"level\":9,\"skills\":[{\"id\":1,\"level\":2}],"
				+ "\"talents\":[{\"id\":4,\"name\":\"Bold\"}]},"
				+ "\"garrison\":[{\"type\":\"s1\",\"count\":7,\"speed\":1.5}]}}}", SpyReportEntity.class);

		assertEquals(8, report.getMissionId());
		assertTrue(report.getIsExclusive());
		SpyReportEntity.Holding holding = report.getHolding();
		assertTrue(holding.getIsCastleDestroyed());
		assertEquals(5000000000L, holding.getResources().getGold());
		assertEquals(3, holding.getDefensiveFacilities().getMoatLevel());
		assertEquals(9, holding.getGeneral().getLevel());
		assertEquals(2, holding.getGeneral().getSkills()[0].getLevel());
		assertEquals("Bold", holding.getGeneral().getTalents()[0].getName());
		assertEquals(7, holding.getGarrison()[0].getCount());
		// No fieldArmy key is sent, so it must stay null.
		assertNull(holding.getFieldArmy());
	}

	@Test
	public void theHoldingIsAlsoReadUnderItsMisspelledKey() {
		// Only the key holidng is sent, yet getHolding must return it, so the parse accepts that
		// spelling as well.
		SpyReportEntity report = GsonFactory.getGson().fromJson("{\"data\":{\"holidng\":{\"id\":11}}}",
				SpyReportEntity.class);
		assertEquals(11, report.getHolding().getId());
	}
}
