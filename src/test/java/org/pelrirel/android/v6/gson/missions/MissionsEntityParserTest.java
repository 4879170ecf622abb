/*
 * Checks the parsing of mission replies: the menu summary with its personal and alliance lists,
 * the player's own missions split into army, incoming, transport and gold-transfer lists, and an
 * ally's missions. Each test wraps a data object with the shared parse helper and asserts what the
 * entity getters return. That includes values the entities derive rather than read, such as
 * isOwnMission and isGoldTransfer, which depend on the list an item arrived in.
 */
package org.pelrirel.android.v6.gson.missions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

/**
 * The missions of the village menu, the player's own missions by kind, and an ally's missions.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionsEntityParserTest {

	/**
	 * Uses the same envelope as the other parser tests, apiVersion plus the data object, parsed by
	 * the GsonFactory Gson into the given type.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsThePersonalAndAllianceMissionsOfTheMenu() {
		MissionsEntity entity = parse("{\"missions\":{\"incommingAttacks\":2,\"personal\":[{\"id\":4,\"type\":7,"
				+ "\"timeLeft\":30,\"isOwnMission\":true,\"tab\":\"p\"}],\"alliance\":[{\"id\":5,\"to\":\"Ash\"}]}}",
				MissionsEntity.class);

		assertEquals(2, entity.getMissions().getIncommingAttacks());
		IMissionItem own = entity.getMissions().getPersonal()[0];
		assertEquals(7, own.getType());
		assertTrue(own.getIsOwnMission());
		assertEquals("Ash", entity.getMissions().getAlliance()[0].getTo());
		// An empty data object must leave the missions block null, so callers have to check it
		// before reading the lists.
		assertNull(parse("{}", MissionsEntity.class).getMissions());
	}

	@Test
	public void anArmyMissionReturnsForItsReturnPrice() {
		MissionsPersonalEntity entity = parse("{\"availableDiamonds\":20,\"isUnderAttack\":true,\"armyMissions\":[{\"id\":1,"
				+ "\"canFastEnd\":false,\"diamondPrice\":3,\"canFastReturn\":true,\"diamondPriceReturn\":9,\"direction\":1}],"
				+ "\"attacksUponMe\":[{\"id\":2,\"type\":7,\"detailsAvailable\":true}]}", MissionsPersonalEntity.class);

		assertEquals(20, entity.getAvailableDiamonds());
		assertTrue(entity.getIsUnderAttack());
		IMissionPersonalItem army = entity.getArmyMissions()[0];
		assertTrue(army.getCanFastReturn());
		// diamondPriceReturn is expected under getDiamondsReturn and kept apart from diamondPrice:
		// 9 diamonds to return, 3 to end early.
		assertEquals(9, army.getDiamondsReturn());
		assertEquals(3, army.getDiamondPrice());
		// Army missions send no isOwnMission member, yet this expects true, while the incoming
		// attack below expects false; the list a mission comes from decides the flag.
		assertTrue(army.getIsOwnMission());
		IMissionPersonalItem attack = entity.getAttacksUponMe()[0];
		assertFalse(attack.getIsOwnMission());
		assertTrue(attack.getDetailsAvailable());
	}

	@Test
	public void aTransportCarriesResourcesAndAGoldTransferCarriesGold() {
		MissionsPersonalEntity entity = parse("{\"transportMissions\":[{\"id\":3,\"resources\":{\"wood\":100,\"stone\":5}}],"
				+ "\"goldTransferMissions\":[{\"id\":4,\"gold\":70,\"isOwnMission\":true}]}", MissionsPersonalEntity.class);

		ITransportMissionItem transport = entity.getTransportMissions()[0];
		// Whether an item is a gold transfer follows from its list: an item from transportMissions
		// gives false, one from goldTransferMissions gives true.
		assertFalse(transport.isGoldTransfer());
		assertEquals(100, transport.getResources().getWood());
		ITransportMissionItem gold = entity.getGoldTransferMissions()[0];
		assertTrue(gold.isGoldTransfer());
		assertEquals(70, gold.getGold());
		// A gold transfer carries gold rather than resources, so getResources stays null.
		assertNull(gold.getResources());
		assertTrue(gold.getIsOwnMission());
	}

	@Test
	public void anAllyMissionGivesItsIdAndTimeAsNumbers() {
		MissionsAllyEntity entity = parse("{\"missions\":[{\"id\":\"12\",\"timeLeft\":\"90\",\"subtype\":2,\"unitCount\":40}]}",
				MissionsAllyEntity.class);

		IMissionPersonalItem mission = entity.getMissions()[0];
		// The ally reply sends id and timeLeft as JSON strings, "12" and "90", and the entity must
		// turn them into the numbers 12 and 90.
		assertEquals(12, mission.getId());
		assertEquals(90, mission.getTimeLeft());
		assertEquals(2, mission.getSubType());
		// timeLeft can still be changed after parsing, so setting it to 89 must read back 89.
		mission.setTimeLeft(89);
		assertEquals(89, mission.getTimeLeft());
	}
}
