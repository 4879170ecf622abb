/*
 * Checks that the Gson from GsonFactory turns battle-report replies into result and generals
 * entities. Each test passes a data object through the shared parse helper and asserts what the
 * entity getters return. The asserts also fix the defaults and renamed fields: a missing flag
 * reads false, a missing general reads null, and some values come back under getters whose names
 * differ from their JSON members.
 */
package org.pelrirel.android.v6.gson.militaryreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.ResultItem;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IGreatPersonMilitaryReport;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.ISkillsTalents;

/**
 * The result and the generals of a battle report.
 */
@RunWith(RobolectricTestRunner.class)
public class MilitaryReportEntityParserTest {

	/**
	 * Wraps the given data object in a reply envelope with apiVersion and data members, so each
	 * test writes only the data part. The GsonFactory Gson then builds the requested type from the
	 * whole envelope.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsWhoWonAndWhatTheAttackerLooted() {
		MilitaryReportResultEntity report = parse("{\"winner\":\"Ann\",\"isAttackerWinner\":true,\"canCapitulate\":true,"
				+ "\"attacker\":{\"name\":\"Ann\",\"userId\":7,\"points\":90,\"resources\":{\"wood\":5,\"gold\":2},\"populationKilled\":3},"
				+ "\"defender\":{\"name\":\"Bob\",\"provinceType\":8,\"nomadType\":2}}", MilitaryReportResultEntity.class);

		assertTrue(report.isAttackerWinner());
		assertTrue(report.getCanCapitulate());
		// The reply sends no canActivateProtection member, so an absent flag is expected to read
		// as false.
		assertFalse(report.getCanActivateProtection());
		ResultItem attacker = report.getAttacker();
		assertEquals(7, attacker.getUserId());
		assertEquals(90, attacker.getPoints());
		assertEquals(5, report.getAttacker().getResources().getWood());
		assertEquals(3, report.getAttacker().getPopulationKilled());
		ResultItem defender = report.getDefender();
		assertEquals(8, defender.getProvinceType());
		// The JSON names this value nomadType, and the entity is expected to expose it through
		// getBcType: 2 in, 2 out.
		assertEquals(2, defender.getBcType());
	}

	@Test
	public void aGeneralIsAliveUnlessDeadAndHisTalentsHaveNoLevel() {
		MilitaryReportGeneralsEntity report = parse("{\"winner\":\"Ann\",\"attacker\":{\"name\":\"Ann\",\"general\":{"
				+ "\"name\":\"Leo\",\"level\":4,\"img\":\"g.png\",\"isDead\":true,\"gainedXP\":[{\"value\":10,\"reason\":\"Won\"}],"
				+ "\"talents\":[{\"id\":3,\"name\":\"Brave\"}],\"skills\":[{\"id\":5,\"level\":2}]}},"
				+ "\"defender\":{\"name\":\"Bob\"}}", MilitaryReportGeneralsEntity.class);

		IGreatPersonMilitaryReport general = report.getAttacker().getGeneral();
		assertEquals("Leo", general.getName());
		assertEquals(4, general.getLevel());
		assertEquals("g.png", general.getImg());
		// The reply says isDead true and the entity is expected to invert it, so getIsAlive reads
		// false.
		assertFalse(general.getIsAlive());
		assertEquals("Won", general.getGainedXP()[0].getReason());
		ISkillsTalents talent = general.getTalents()[0];
		// The talent JSON has only id and name, so its level is expected to read 0. The skill
		// below gets its level of 2 from its own JSON.
		assertEquals(0, talent.getLevel());
		assertEquals(2, general.getSkills()[0].getLevel());
		// The defending side has no general member, which must leave getGeneral null rather than
		// an empty general.
		assertNull(report.getDefender().getGeneral());
	}
}
