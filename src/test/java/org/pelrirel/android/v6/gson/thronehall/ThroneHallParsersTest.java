/*
 * Checks that the shared Gson instance reads the throne hall replies into their entity classes:
 * army stats, a page of battles, the economy of the whole empire, evolution charts and special
 * resources. parse wraps each fragment in the apiVersion/data envelope. The evolution test goes
 * furthest: one chart object is expected to come apart into ordered keys, labels, dates and
 * per-row value maps.
 */
package org.pelrirel.android.v6.gson.thronehall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;

/**
 * The throne hall's army, battles, economy, evolution charts and special resources, as the server
 * sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ThroneHallParsersTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void theArmyReadsEachUnitTypesStatsAndCount() {
		// speed, pillageStrength and upkeep are fractional, so those stats are read as floating
		// point.
		ThroneHallArmyEntity army = parse("{\"army\":[{\"type\":\"K1\",\"name\":\"Knight\",\"attack\":30,\"hitPoints\":90,"
				+ "\"speed\":1.5,\"carryingCapacity\":40,\"pillageStrength\":0.5,\"upkeep\":2.25,\"count\":120}]}",
				ThroneHallArmyEntity.class);

		ThroneHallArmyEntity.ArmyItem knights = army.getArmy()[0];
		assertEquals("K1", knights.getType());
		assertEquals(120, knights.getCount());
		// A delta of 0 asks for exact equality, which holds because 1.5 and 2.25 are exact in
		// binary.
		assertEquals(1.5, knights.getSpeed(), 0);
		assertEquals(2.25, knights.getUpkeep(), 0);
	}

	@Test
	public void battlesTellWhetherThePageIsTheLast() {
		ThroneHallBattlesEntity battles = parse("{\"isLastPage\":true,\"battles\":[{\"id\":1,\"attacker\":\"Ann\","
				+ "\"defender\":\"Bob\",\"date\":\"03.04\",\"reportId\":55,\"isAttackerWinner\":true}]}", ThroneHallBattlesEntity.class);

		assertTrue(battles.getIsLastPage());
		// reportId is sent per battle and read back as 55.
		assertEquals(55, battles.getBattles()[0].getReportId());
		assertTrue(battles.getBattles()[0].getIsAttackerWinner());
	}

	@Test
	public void theWholeEmpiresEconomyReadsResourcesAndPopulation() {
		// Gold carries a nested additional object with armyUpkeep, while wood has totalIncome and
		// no additional object.
		ThroneHallEconomyWholeEmpireEntity economy = parse("{\"efficiency\":90,\"resources\":{\"wood\":{\"available\":500,"
				+ "\"totalIncome\":70},\"gold\":{\"available\":900,\"additional\":{\"armyUpkeep\":12}}},"
				+ "\"population\":{\"count\":3000,\"limit\":4000}}", ThroneHallEconomyWholeEmpireEntity.class);

		assertEquals(90, economy.getEfficiency());
		assertEquals(70, economy.getResources().getWood().getTotalIncome());
		assertEquals(12, economy.getResources().getGold().getAdditional().getArmyUpkeep());
		// Iron is not sent, so it is expected to be null.
		assertNull(economy.getResources().getIron());
		assertEquals(4000, economy.getPopulation().getLimit());
	}

	@Test
	public void anEvolutionChartKeepsItsLinesInColumnOrderAndAMissingChartIsNull() {
		// cols gives the order gold, wood, while the label map lists wood first and each values
		// row holds one for_date plus a number per key.
		ThroneHallEvolutionEntity evolution = parse("{\"income\":{\"cols\":[\"gold\",\"wood\"],"
				+ "\"strings\":{\"chartName\":\"Income\",\"cols\":{\"wood\":\"Wood\",\"gold\":\"Gold\"}},"
				+ "\"values\":[{\"for_date\":\"01.01\",\"gold\":5,\"wood\":7},{\"for_date\":\"02.01\",\"gold\":6,\"wood\":8}]}}",
				ThroneHallEvolutionEntity.class);

		ThroneHallEvolutionChartEntity income = evolution.getIncome();
		assertEquals("Income", income.getChartName());
		assertArrayEquals(new String[] {"gold", "wood"}, income.getKeys());
		// The labels come back as Gold, Wood, following the cols order and not the order of the
		// label map.
		assertArrayEquals(new String[] {"Gold", "Wood"}, income.getStrings());
		// The dates are taken from each row's for_date field, in row order.
		assertArrayEquals(new String[] {"01.01", "02.01"}, income.getDates());
		// Each row becomes a map from key to Integer, so row 1, key wood gives 8.
		assertEquals(Integer.valueOf(8), income.getValues().get(1).get("wood"));
		// No army chart is sent, so it is expected to be null.
		assertNull(evolution.getArmy());
	}

	@Test
	public void specialResourcesReadTheirBonusAndHolding() {
		ThroneHallSpecialResourcesEntity special = parse("{\"specialResources\":[{\"id\":4,\"name\":\"Salt\","
				+ "\"bonusName\":\"Food\",\"bonusPercent\":15,\"holding\":\"Rivia\",\"distance\":6}]}",
				ThroneHallSpecialResourcesEntity.class);

		ThroneHallSpecialResourcesEntity.SpecialResourcesItem salt = special.getSpecialResources()[0];
		assertEquals(15, salt.getBonusPercent());
		// holding is read as the province name string, and distance as a whole number, 6.
		assertEquals("Rivia", salt.getHolding());
		assertEquals(6, salt.getDistance());
	}
}
