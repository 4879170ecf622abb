/*
 * Parses the farm and house replies for one holding and for the whole empire through the shared
 * Gson instance, each wrapped by parse in the apiVersion envelope. Both tests read a
 * current-holding entity and an empire entity side by side and compare each against the numbers
 * sent.
 */
package org.pelrirel.android.v6.gson.farms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;

/**
 * The population of the farms and houses, of the current holding and of the empire.
 */
@RunWith(RobolectricTestRunner.class)
public class PopulationEntityParserTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheFarmsOfTheHoldingAndOfTheEmpire() {
		FarmsCurrentEntity current = parse("{\"totalCapacity\":500,\"importExport\":-20,\"capacity\":60,"
				+ "\"populationLossesPerHour\":4,\"totalGrowthPerHour\":9}", FarmsCurrentEntity.class);
		FarmsEmpireEntity empire = parse("{\"holdings\":[{\"id\":2,\"type\":3,\"number\":1,\"level\":6,\"losses\":-5}]}",
				FarmsEmpireEntity.class);

		assertEquals(500, current.getTotalCapacity());
		// importExport of -20 checks that a negative balance keeps its sign.
		assertEquals(-20, current.getImportExport());
		assertEquals(60, current.getCapacity());
		assertEquals(4, current.getPopulationLossesPerHour());
		assertEquals(9, current.getTotalGrowthPerHour());
		assertEquals(3, empire.getHoldings()[0].getType());
		assertEquals(6, empire.getHoldings()[0].getLevel());
		// Losses arrive as -5 and stay negative.
		assertEquals(-5, empire.getHoldings()[0].getLosses());
	}

	@Test
	public void readsTheHousesOfTheHoldingAndOfTheEmpire() {
		HousesCurrentEntity current = parse("{\"population\":300,\"populationLimit\":400,\"homelessPopulation\":7,"
				+ "\"reachingLimitAfter\":\"2h\"}", HousesCurrentEntity.class);
		HousesEmpireEntity empire = parse("{\"holdings\":[{\"id\":2,\"limit\":900,\"reachingLimitAfter\":\"0\"}]}",
				HousesEmpireEntity.class);

		assertEquals(400, current.getPopulationLimit());
		assertEquals(7, current.getHomelessPopulation());
		// reachingLimitAfter is text, 2h here and 0 for the empire holding, and is compared as a
		// string rather than converted.
		assertEquals("2h", current.getReachingLimitAfter());
		assertEquals(900, empire.getHoldings()[0].getLimit());
		assertEquals("0", empire.getHoldings()[0].getReachingLimitAfter());
		// One holding was sent, so the array must hold exactly one.
		assertEquals(1, empire.getHoldings().length);
	}
}
