/*
 * Checks the parsing of the alliance member list and of each member page: armies and trainings,
 * groups to join, the player's own group, battles, economy and available positions. Each test
 * wraps a data object in an apiVersion 1 envelope and parses it with the shared Gson. The member
 * list is not a plain mapping. getMembers joins the members array and the inactivePlayers array,
 * in that order, and marks the second kind as inactive. It returns an empty array when both are
 * absent.
 */
package org.pelrirel.android.v6.gson.alliance.members;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;

/**
 * The member list and each page opened from a member: armies, trainings, groups, battles,
 * economy and the positions a member can take.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceMembersEntityParserTest {

	/**
	 * Wraps the data JSON as the value of data in an envelope with apiVersion 1 and parses it into
	 * the given type.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void putsInactivePlayersAfterTheMembersAndMarksThem() {
		AllianceMembersEntity entity = parse("{\"allianceId\":7,\"allianceName\":\"Oak\",\"isMyAlliance\":true,"
				+ "\"membersCount\":2,\"maxMembers\":30,"
				+ "\"members\":[{\"id\":\"11\",\"name\":\"Ann\",\"position\":\"Leader\",\"points\":1200,\"isOnline\":true,"
				+ "\"actions\":[2,3,17],\"canJoinAllianceAgain\":true}],"
				+ "\"inactivePlayers\":[{\"id\":\"12\",\"name\":\"Bob\"}]}", AllianceMembersEntity.class);

		AllianceMembersEntity.MembersItem[] members = entity.getMembers();
		assertEquals(7, entity.getAllianceId());
		assertEquals("Oak", entity.getAllianceName());
		assertTrue(entity.getIsMyAlliance());
		// One entry from members plus one from inactivePlayers gives a length of 2, with the
		// active member first.
		assertEquals(2, members.length);
		assertEquals("Ann", members[0].getName());
		assertFalse(members[0].isInactivePlayer());
		assertTrue(members[0].getIsOnline());
		// actions arrive as a boxed Integer array, hence the Integer[] expected value.
		assertArrayEquals(new Integer[] {2, 3, 17}, members[0].getActions());
		assertEquals("Bob", members[1].getName());
		assertTrue(members[1].isInactivePlayer());
		// The inactive player's JSON has no actions, so the array is null for that entry.
		assertNull(members[1].getActions());
	}

	@Test
	public void givesAnEmptyListWhenNeitherArrayIsSent() {
		AllianceMembersEntity entity = parse("{\"allianceId\":7}", AllianceMembersEntity.class);

		// Neither members nor inactivePlayers is sent, yet the result is an empty array rather
		// than null, so callers can read its length directly.
		assertEquals(0, entity.getMembers().length);
	}

	@Test
	public void readsAMembersArmyAndTrainings() {
		AllianceMemberAmiesEntity entity = parse("{\"userName\":\"Ann\","
				+ "\"army\":[{\"type\":\"3\",\"name\":\"Archer\",\"count\":40,\"speed\":1.5,\"upkeep\":0.5}],"
				+ "\"trainings\":[{\"province\":\"North\",\"type\":3,\"count\":10,\"timeLeft\":90,\"isPending\":true}]}",
				AllianceMemberAmiesEntity.class);

		AllianceMemberAmiesEntity.ArmyItem unit = entity.getArmy()[0];
		// The army type is a string here while the training type below is an int, each as the JSON
		// sends it.
		assertEquals("3", unit.getType());
		assertEquals(40, unit.getCount());
		// Speed and upkeep are fractional values, compared with a delta of 0.
		assertEquals(1.5, unit.getSpeed(), 0);
		assertEquals(0.5, unit.getUpkeep(), 0);
		AllianceMemberAmiesEntity.TrainingsItem training = entity.getTrainings()[0];
		assertEquals(3, training.getType());
		assertEquals(90, training.getTimeLeft());
		assertTrue(training.getIsPending());
	}

	@Test
	public void readsTheGroupsAMemberCanJoinWithTheirMembers() {
		AllianceMemberAssignToGroupEntity entity = parse("{\"name\":\"Bob\",\"commanders\":[{\"id\":11,\"name\":\"Ann\","
				+ "\"assignedMembers\":[{\"name\":\"Cid\"}]}]}", AllianceMemberAssignToGroupEntity.class);

		assertEquals("Bob", entity.getName());
		assertEquals(11, entity.getCommanders()[0].getId());
		// Each commander nests its own array of assigned members.
		assertEquals("Cid", entity.getCommanders()[0].getAssignedMembers()[0].getName());
	}

	@Test
	public void readsTheOwnGroup() {
		AllianceMemberGroupsEntity entity = parse("{\"commanderName\":\"Ann\",\"assignedMembers\":[{\"name\":\"Cid\",\"userId\":13}]}",
				AllianceMemberGroupsEntity.class);

		assertEquals("Ann", entity.getCommanderName());
		// The JSON key is assignedMembers, but the getter exposes it as getMembers.
		assertEquals(13, entity.getMembers()[0].getUserId());
	}

	@Test
	public void readsAPageOfAMembersBattles() {
		AllianceMemberBattlesEntity entity = parse("{\"isLastPage\":true,\"battles\":[{\"id\":\"501\",\"attackerName\":\"Ann\","
				+ "\"defenderName\":\"Zed\",\"isAttackerWinner\":true,\"date\":\"01.02\"}]}", AllianceMemberBattlesEntity.class);

		// isLastPage and isAttackerWinner are booleans, while the battle id stays a string, "501".
		assertTrue(entity.getIsLastPage());
		assertEquals("501", entity.getBattles()[0].getId());
		assertTrue(entity.getBattles()[0].isAttackerWinner());
	}

	@Test
	public void readsAMembersEconomy() {
		AllianceMemberEconomyEntity entity = parse("{\"userName\":\"Ann\",\"currentResources\":{\"wood\":100,\"gold\":7},"
				+ "\"incomePerHour\":{\"iron\":12},\"happiness\":{\"current\":12.5,\"maximum\":20},\"tax\":{\"name\":\"Low\"},"
				+ "\"collectability\":85}", AllianceMemberEconomyEntity.class);

		// Resources are read per kind from nested objects; kinds the JSON leaves out are not
		// checked.
		assertEquals(100, entity.getCurrentResources().getWood());
		assertEquals(7, entity.getCurrentResources().getGold());
		assertEquals(12, entity.getIncomePerHour().getIron());
		// happiness.current is fractional, 12.5, so it is compared as a double.
		assertEquals(12.5, entity.getHappiness().getCurrent(), 0);
		assertEquals("Low", entity.getTax().getName());
		assertEquals(85, entity.getCollectability());
	}

	@Test
	public void readsThePositionsAMemberCanTake() {
		AvailablePositionsEntity entity = parse("{\"availablePositions\":[{\"id\":4,\"name\":\"Officer\"}]}",
				AvailablePositionsEntity.class);

		// Each position pairs a numeric id with its display name.
		assertEquals(4, entity.getAvailablePositions()[0].getId());
		assertEquals("Officer", entity.getAvailablePositions()[0].getName());
	}
}
