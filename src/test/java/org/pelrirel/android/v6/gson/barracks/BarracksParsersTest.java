/*
 * Checks that the shared Gson reads the payloads of five barracks screens into their entities:
 * home screen, recruit, upgrade, trainings and disband. Each test sends a small data object
 * through parse. Nested items are then read back through the entity's inner types, such as
 * GroupsItem and GroupsItem.UnitsItem. Several tests pin number types, negative values and keys
 * that are left out.
 */
package org.pelrirel.android.v6.gson.barracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;

/**
 * The barracks: its home screen, recruiting, upgrading, the trainings and disbanding.
 */
@RunWith(RobolectricTestRunner.class)
public class BarracksParsersTest {

	/**
	 * Builds the same envelope as the other parser tests, an apiVersion of "1" with the payload
	 * under data. The result is deserialized as the given type.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheBarracksHomeScreen() {
		BarracksHomeScreenEntity entity = parse("{\"trainingCount\":2,\"canUpgrade\":true,\"barrackType\":4}",
				BarracksHomeScreenEntity.class);

		assertEquals(2, entity.getTrainingCount());
		assertTrue(entity.getCanUpgrade());
		assertEquals(4, entity.getBarrackType());
	}

	@Test
	public void readsTheGroupsAndUnitsToRecruit() {
		// The nesting is resources, groups, units, then requirements, and each level is checked
		// below so that a broken inner type is caught.
		BarracksRecruitEntity entity = parse("{\"barrackType\":1,\"availableResources\":{\"wood\":500,\"iron\":300,\"gold\":-5,\"population\":900},"
				+ "\"groups\":[{\"maxTrainings\":4,\"availableTrainings\":1,\"unitsPerTraining\":10,\"maxUnits\":200,\"availableUnits\":150,"
				+ "\"units\":[{\"id\":\"SW\",\"name\":\"Swordsman\",\"canTrain\":true,\"isSufficientResources\":false,"
				+ "\"insufficientResourceTypes\":[1,2],\"maxToTrain\":30,\"maxFromProvince\":20,\"wood\":12,\"iron\":8,\"population\":1,"
				+ "\"upkeep\":0.5,\"trainingTimePerGroup\":\"1.5\",\"attack\":7,\"speed\":1.2,"
				+ "\"requirements\":[{\"id\":3,\"level\":2,\"name\":\"Barracks\"}]}]}]}", BarracksRecruitEntity.class);

		// A negative gold value of -5 must survive parsing unchanged.
		assertEquals(-5, entity.getAvailableResources().getGold());
		assertEquals(900, entity.getAvailableResources().getPopulation());
		BarracksRecruitEntity.GroupsItem group = entity.getGroups()[0];
		assertEquals(10, group.getUnitsPerTraining());
		assertEquals(150, group.getAvailableUnits());
		BarracksRecruitEntity.GroupsItem.UnitsItem unit = group.getUnits()[0];
		assertEquals("SW", unit.getId());
		assertFalse(unit.getIsSufficientResources());
		// insufficientResourceTypes is read as an array of boxed values, hence the int cast. Index
		// 1 of [1,2] gives 2.
		assertEquals(2, (int) unit.getInsufficientResourceTypes()[1]);
		assertEquals(30, unit.getMaxToTrain());
		assertEquals(20, unit.getMaxFromProvince());
		// upkeep and speed are fractional, so the getters must return floating-point values; a
		// delta of 0 demands an exact match.
		assertEquals(0.5, unit.getUpkeep(), 0);
		// trainingTimePerGroup arrives as the string "1.5" and is expected back as text, not as a
		// number.
		assertEquals("1.5", unit.getTrainingTimePerGroup());
		assertEquals(1.2, unit.getSpeed(), 0);
		assertEquals("Barracks", unit.getRequirements()[0].getName());
	}

	@Test
	public void readsTheUpgradesWithTheirSourceUnits() {
		// Each upgrade unit carries its own sourceUnits list. The second source unit gives only id
		// and maxAvailable, so its other values stay unset.
		BarracksUpgradeEntity entity = parse("{\"barrackType\":4,\"availableResources\":{\"wood\":50,\"iron\":60,\"gold\":1},"
				+ "\"groups\":[{\"maxUnits\":100,\"unitsPerTraining\":5,\"units\":[{\"id\":\"KN\",\"canUpgrade\":true,\"maxToUpgrade\":6,"
				+ "\"sourceUnits\":[{\"id\":\"SW\",\"wood\":9,\"iron\":4,\"maxAvailable\":12},{\"id\":\"SP\",\"maxAvailable\":3}]}]}]}",
				BarracksUpgradeEntity.class);

		assertEquals(4, entity.getBarrackType());
		assertEquals(60, entity.getAvailableResources().getIron());
		BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = entity.getGroups()[0].getUnits()[0];
		assertEquals("KN", upgrade.getId());
		assertTrue(upgrade.getCanUpgrade());
		assertEquals(6, upgrade.getMaxToUpgrade());
		// Both source unit entries must be kept, giving a length of 2.
		assertEquals(2, upgrade.getSourceUnits().length);
		assertEquals(9, upgrade.getSourceUnits()[0].getWood());
		assertEquals(12, upgrade.getSourceUnits()[0].getMaxAvailable());
		assertEquals("SP", upgrade.getSourceUnits()[1].getId());
	}

	@Test
	public void readsTheTrainingsAndWhatEachAllows() {
		// The training gives canCancel and canInstantTrain but no canMobilize key.
		BarracksTrainingsEntity entity = parse("{\"availableDiamonds\":9,\"instantAllCost\":12,\"isAvailableInstantAll\":true,"
				+ "\"isAvailableMobilizeAll\":false,\"trainings\":[{\"id\":77,\"name\":\"Archer\",\"count\":20,\"holding\":\"3\","
				+ "\"timeLeft\":90,\"canCancel\":true,\"canInstantTrain\":true,\"instantCost\":5,\"refundWood\":100,\"refundPopulation\":20}]}",
				BarracksTrainingsEntity.class);

		assertEquals(12, entity.getInstantAllCost());
		assertTrue(entity.getIsAvailableInstantAll());
		assertFalse(entity.getIsAvailableMobilizeAll());
		BarracksTrainingsEntity.TrainingsItem training = entity.getTrainings()[0];
		assertEquals(77, training.getId());
		assertEquals(20, training.getCount());
		// holding arrives as the string "3" and stays a String.
		assertEquals("3", training.getHolding());
		assertEquals(90, training.getTimeLeft());
		assertTrue(training.getCanInstantTrain());
		// With canMobilize absent, the test expects the getter to report false.
		assertFalse(training.getCanMobilize());
		assertEquals(5, training.getInstantCost());
		assertEquals(20, training.getRefundPopulation());
	}

	@Test
	public void readsTheUnitsToDisband() {
		// Disband units are keyed by type, not id, and wood may be fractional.
		BarracksDisbandEntity entity = parse("{\"provincePopulation\":1000,\"units\":[{\"type\":\"SW\",\"name\":\"Swordsman\","
				+ "\"count\":40,\"wood\":2.5,\"iron\":1,\"population\":1}]}", BarracksDisbandEntity.class);

		assertEquals(1000, entity.getProvincePopulation());
		BarracksDisbandEntity.UnitsItem unit = entity.getUnits()[0];
		assertEquals("SW", unit.getType());
		assertEquals(40, unit.getCount());
		// wood is 2.5 here, so the getter must keep the fraction.
		assertEquals(2.5, unit.getWood(), 0);
		assertEquals(1, unit.getPopulation());
	}
}
