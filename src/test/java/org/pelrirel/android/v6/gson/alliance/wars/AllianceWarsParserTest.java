/*
 * Checks the wars screen and the battles of a single war. The wars response holds four arrays:
 * pending, active and finished wars, plus war income. Their items share nested enemyAlliance,
 * myAlliance and war objects, each filled only with the keys sent. Each test wraps its data in an
 * apiVersion 1 envelope and parses it with the shared Gson.
 */
package org.pelrirel.android.v6.gson.alliance.wars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;

/**
 * The wars screen, its income tab, and the battles of one war.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceWarsParserTest {

	/**
	 * Wraps the data JSON in the apiVersion 1 envelope.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsApproachingActiveAndFinishedWarsAndTheirIncome() {
		AllianceWarsEntity entity = parse("{"
				+ "\"pendingWars\":[{\"enemyAlliance\":{\"id\":5,\"name\":\"Elm\"},\"war\":{\"id\":1,\"startsIn\":120}}],"
				+ "\"activeWars\":[{\"enemyAlliance\":{\"id\":5,\"militaryPoints\":40,\"membersInVacationModePercent\":10},"
				+ "\"myAlliance\":{\"militaryPoints\":60},\"war\":{\"id\":2,\"hasBattles\":true,\"startDate\":\"01.02\"}}],"
				+ "\"finishedWars\":[{\"enemyAlliance\":{\"name\":\"Ash\"},\"war\":{\"id\":3,\"winnerName\":\"Oak\"}}],"
				+ "\"warIncome\":[{\"warId\":3,\"enemyAlliance\":{\"name\":\"Ash\"},\"income\":{\"gold\":900}}]}",
				AllianceWarsEntity.class);

		assertEquals("Elm", entity.getPendingWars()[0].getEnemyAlliance().getName());
		// A pending war carries startsIn, here 120, inside its war object.
		assertEquals(120, entity.getPendingWars()[0].getWar().getStartsIn());
		assertTrue(entity.getActiveWars()[0].getWar().getHasBattles());
		assertEquals(10, entity.getActiveWars()[0].getEnemyAlliance().getMembersInVacationModePercent());
		// myAlliance is sent only for the active war, with its own militaryPoints, 60 against the
		// enemy's 40.
		assertEquals(60, entity.getActiveWars()[0].getMyAlliance().getMilitaryPoints());
		assertEquals("Oak", entity.getFinishedWars()[0].getWar().getWinnerName());
		// The finished war has no myAlliance key, so that getter returns null.
		assertNull(entity.getFinishedWars()[0].getMyAlliance());
		// Income items point at a war by warId and hold resource amounts in an income object.
		assertEquals(900, entity.getWarIncome()[0].getIncome().getGold());
	}

	@Test
	public void readsAPageOfTheBattlesOfOneWar() {
		WarBattlesEntity entity = parse("{\"isLastPage\":true,\"enemyAlliance\":{\"id\":5,\"name\":\"Elm\"},"
				+ "\"battles\":[{\"reportId\":77,\"date\":\"01.02\",\"winner\":\"Ann\","
				+ "\"attacker\":{\"id\":11,\"name\":\"Ann\"},\"defender\":{\"id\":21,\"name\":\"Zed\"}}]}",
				WarBattlesEntity.class);

		WarBattlesEntity.BattlesItem battle = entity.getBattles()[0];
		assertTrue(entity.getIsLastPage());
		assertEquals("Elm", entity.getEnemyAlliance().getName());
		assertEquals(77, battle.getReportId());
		// Each battle names its winner as text and holds the attacker and defender as nested
		// objects with an id and a name.
		assertEquals("Ann", battle.getWinner());
		assertEquals(11, battle.getAttacker().getId());
		assertEquals("Zed", battle.getDefender().getName());
	}

	@Test
	public void leavesAMissingSideOfABattleEmpty() {
		WarBattlesEntity entity = parse("{\"battles\":[{\"reportId\":78}]}", WarBattlesEntity.class);

		assertNull(entity.getEnemyAlliance());
		// With only reportId sent, the enemy alliance and the battle's attacker are null, not
		// empty objects.
		assertNull(entity.getBattles()[0].getAttacker());
	}
}
