/*
 * Checks that the shared Gson reads the town hall payloads into their entities: the build screen
 * with its items and queue, per-level prices, building info, the town hall home screen and every
 * holding's constructions. The build screen test also covers the showLevels rule across three item
 * shapes. Other tests check that a left-out cost stays null and that gold can go beyond the int
 * range.
 */
package org.pelrirel.android.v6.gson.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;

/**
 * The town hall: its home screen, the build screens with their queue, the building prices and
 * info, and all constructions.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildParsersTest {

	/**
	 * Wraps the payload under data with an apiVersion of "1" before deserializing it as the
	 * requested entity.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheBuildScreenWithItsItemsQueueAndResources() {
		// The three items cover an ordinary building, typeId 28 and a building flagged isMaxLevel.
		// The showLevels checks below depend on these shapes.
		BuildScreenEntity entity = parse("{\"availableDiamonds\":40,\"hasRights\":true,\"isQueueFull\":true,"
				+ "\"canCutShort\":true,\"cutShortFrom\":\"2\",\"availableResources\":{\"wood\":100,\"iron\":50,\"stone\":20,\"gold\":3000000000},"
				+ "\"items\":[{\"typeId\":5,\"level\":2,\"name\":\"Farm\",\"isAvailable\":true,\"wood\":80,\"buildTime\":\"00:10:00\","
				+ "\"buildTimeSeconds\":600,\"maxToBuild\":3,\"requirements\":[{\"id\":1,\"level\":4,\"name\":\"Town hall\"}]},"
				+ "{\"typeId\":28,\"level\":1,\"name\":\"Towers\"},{\"typeId\":6,\"isMaxLevel\":true}],"
				+ "\"queue\":[{\"id\":9,\"typeId\":5,\"level\":3,\"timeLeft\":120,\"diamondCost\":4,\"refundWood\":40,"
				+ "\"availableOptions\":{\"canCancel\":true,\"canFastEnd\":false,\"canSwitch\":true}}]}",
				BuildScreenEntity.class);

		assertEquals(40, entity.getAvailableDiamonds());
		assertTrue(entity.getHasRights());
		assertTrue(entity.getIsQueueFull());
		assertEquals("2", entity.getCutShortFrom());
		// 3000000000 is above the int maximum of 2147483647, so available gold must be read as a
		// long.
		assertEquals(3000000000L, entity.getAvailableResources().getGold());
		BuildScreenEntity.ItemsItem farm = entity.getItems()[0];
		assertEquals(80, farm.getWood());
		assertEquals(600, farm.getBuildTimeSeconds());
		assertEquals(3, farm.getMaxToBuild());
		assertEquals("Town hall", farm.getRequirements()[0].getName());
		assertEquals(4, farm.getRequirements()[0].getLevel());
		BuildScreenEntity.QueueItem queued = entity.getQueue()[0];
		assertEquals(9, queued.getId());
		assertEquals(40, queued.getRefundWood());
		// availableOptions is a nested object of permission flags for each queued entry.
		assertTrue(queued.getAvailableOptions().getCanCancel());
		assertFalse(queued.getAvailableOptions().getCanFastEnd());

		// Levels are offered for an ordinary building, not for the towers or a building at its
		// highest level.
		assertTrue(farm.showLevels());
		// The second item has typeId 28 and the name Towers.
		assertFalse(entity.getItems()[1].showLevels());
		// The third item has isMaxLevel true.
		assertFalse(entity.getItems()[2].showLevels());
	}

	@Test
	public void readsThePricesOfEachLevelAndLeavesTheCostOfALevelWithoutOneNull() {
		// The second level entry has only a level, which gives the null-cost case checked at the
		// end.
		BuildScreenPricesEntity entity = parse("{\"levelsInfo\":[{\"level\":3,\"cost\":{\"wood\":10,\"iron\":20,\"stone\":30,\"gold\":40},"
				+ "\"effects\":[{\"name\":\"capacity\",\"value\":\"1 200\"}]},{\"level\":4}]}",
				BuildScreenPricesEntity.class);

		BuildScreenPricesEntity.LevelsInfoItem first = entity.getLevelsInfo()[0];
		assertEquals(3, first.getLevel());
		assertEquals(20, first.getCost().getIron());
		assertEquals(40, first.getCost().getGold());
		// An effect value such as "1 200" is kept as display text with its space, not parsed as a
		// number.
		assertEquals("1 200", first.getEffects()[0].getValue());
		// A level with no cost key leaves getCost null, so callers must check for null before
		// reading wood, iron, stone or gold.
		assertNull(entity.getLevelsInfo()[1].getCost());
	}

	@Test
	public void readsTheBuildingInfoThatTheVillageShows() {
		BuildingInfoEntity entity = parse("{\"name\":\"University\",\"typeId\":12,\"level\":3,\"maxLevel\":20,"
				+ "\"description\":\"Research\",\"isScience\":true,\"showLevels\":true}", BuildingInfoEntity.class);

		assertEquals("University", entity.getName());
		assertEquals(12, entity.getTypeId());
		assertEquals(3, entity.getLevel());
		assertEquals("Research", entity.getDescription());
		// isScience and showLevels are read straight from their keys here, unlike the build screen
		// items.
		assertTrue(entity.isScience());
		assertTrue(entity.showLevels());
	}

	@Test
	public void readsTheTownHallAndTheConstructionsOfEveryHolding() {
		// The home screen entity uses the same envelope as the constructions list below.
		TownHallHomeEntity home = parse("{\"constructionsNumber\":2,\"isProvinceLocked\":true}", TownHallHomeEntity.class);
		assertEquals(2, home.getConstructionsNumber());
		assertTrue(home.getIsProvinceLocked());

		// Each holding carries its own queue, so queued items are reached through
		// HoldingsItem.QueueItem.
		TownHallAllConstructionsEntity entity = parse("{\"availableDiamonds\":7,\"holdings\":[{\"id\":3,\"typeId\":1,\"name\":\"North\","
				+ "\"queue\":[{\"id\":11,\"typeId\":5,\"level\":2,\"inConstruction\":true,\"timeLeft\":60,\"purposeType\":\"economy\","
				+ "\"availableOptions\":{\"canFastEnd\":true}}]}]}", TownHallAllConstructionsEntity.class);

		assertEquals(7, entity.getAvailableDiamonds());
		TownHallAllConstructionsEntity.HoldingsItem holding = entity.getHoldings()[0];
		assertEquals("North", holding.getName());
		TownHallAllConstructionsEntity.HoldingsItem.QueueItem queued = holding.getQueue()[0];
		assertEquals(11, queued.getId());
		assertTrue(queued.getInConstruction());
		assertEquals(60, queued.getTimeLeft());
		assertEquals("economy", queued.getPurposeType());
		assertTrue(queued.getAvailableOptions().getCanFastEnd());
	}
}
