/*
 * Feeds hand-written replies through the shared Gson instance and checks the resulting
 * ImperialRoadEntity and RoadsItinerariesEntity field by field. Each reply goes through parse,
 * which adds the envelope, and the assertions cover nested objects, arrays and absent keys.
 */
package org.pelrirel.android.v6.gson.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;

/**
 * The imperial road of a holding and the trade of the whole empire.
 */
@RunWith(RobolectricTestRunner.class)
public class CommerceParsersTest {

	/**
	 * Wraps data in an envelope with apiVersion 1, so each test writes only the inner object; data
	 * must be a complete JSON value or fromJson fails on the joined text.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheRoadWithItsQueueAndNextLevel() {
		// Wood of 3000000000 exceeds the int range, so the check on getWood passes only if the
		// resources keep 64-bit values; the smaller iron, stone and gold are not asserted.
		ImperialRoadEntity entity = parse("{\"hasRoad\":true,\"canCutShort\":true,\"cutShortFrom\":\"worldboss\","
				+ "\"availableDiamonds\":12,\"availableResources\":{\"wood\":3000000000,\"iron\":5,\"stone\":6,\"gold\":7},"
				+ "\"queue\":[{\"id\":4,\"typeId\":41,\"level\":3,\"inConstruction\":true,\"timeLeft\":90,"
				+ "\"diamondCost\":8,\"refundGold\":20,\"availableOptions\":{\"canFastEnd\":true}}],"
				+ "\"items\":[{\"typeId\":41,\"level\":4,\"name\":\"Road\",\"wood\":100,\"gold\":30,\"buildTime\":\"00:10\","
				+ "\"tradeGoldIncome\":15,\"upgradable\":true,\"isAvailable\":true,\"isMaxLevel\":false}]}",
				ImperialRoadEntity.class);

		assertTrue(entity.getHasRoad());
		assertEquals("worldboss", entity.getCutShortFrom());
		assertEquals(3000000000L, entity.getAvailableResources().getWood());
		ImperialRoadEntity.QueueItem queued = entity.getQueue()[0];
		assertEquals(4, queued.getId());
		assertTrue(queued.getInConstruction());
		assertEquals(90, queued.getTimeLeft());
		assertEquals(20, queued.getRefundGold());
		assertTrue(queued.getAvailableOptions().getCanFastEnd());
		// The items array describes the next level, here typeId 41 at level 4, the same typeId as
		// the queued road at level 3 with its level one higher.
		ImperialRoadEntity.ItemsItem next = entity.getItems()[0];
		assertEquals(41, next.getTypeId());
		assertEquals("00:10", next.getBuildTime());
		assertTrue(next.getIsAvailable());
		assertFalse(next.getIsMaxLevel());
	}

	@Test
	public void readsAHoldingWithoutRoad() {
		// A reply with hasRoad false and a bare queue entry; keys left out become null objects
		// rather than empty ones, as the two null checks below require.
		ImperialRoadEntity entity = parse("{\"hasRoad\":false,\"queue\":[{\"id\":1}]}", ImperialRoadEntity.class);

		assertFalse(entity.getHasRoad());
		assertNull(entity.getAvailableResources());
		assertNull(entity.getQueue()[0].getAvailableOptions());
	}

	@Test
	public void readsTheRoadsAndItinerariesOfTheEmpire() {
		// The empire reply sends isCurrentItineraryMaxLevel and two lists of the same item shape;
		// only the listed fields are checked.
		RoadsItinerariesEntity entity = parse("{\"wholeEmpireIncome\":1500,\"isCurrentItineraryMaxLevel\":true,"
				+ "\"imperialRoadItemList\":[{\"name\":\"North\",\"potential\":40,\"level\":2,\"gold\":300}],"
				+ "\"itineraryItemList\":[{\"name\":\"Coast\",\"potential\":60,\"level\":5,\"gold\":700}]}",
				RoadsItinerariesEntity.class);

		assertEquals(1500, entity.getWholeEmpireIncome());
		assertTrue(entity.isCurrentItineraryMaxLevel());
		assertEquals("North", entity.getImperialRoadItemList()[0].getName());
		assertEquals(300, entity.getImperialRoadItemList()[0].getGold());
		assertEquals(5, entity.getItineraryItemList()[0].getLevel());
	}
}
