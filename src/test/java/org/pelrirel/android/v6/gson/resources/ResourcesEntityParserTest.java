/*
 * Checks that the shared Gson instance from GsonFactory reads the resource replies for the current
 * province and for all provinces into their entity classes. Each test wraps a JSON fragment in the
 * apiVersion/data envelope, parses it, and asserts on the getters. A resource type the JSON leaves
 * out is expected to read as null, not as an empty resource.
 */
package org.pelrirel.android.v6.gson.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;

/**
 * The resources of the current province and of every province.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesEntityParserTest {

	/**
	 * The fragment is pasted in unescaped as the value of data, so it must be valid JSON on its
	 * own, and fromJson gets the whole envelope for the requested type.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheWorkersAndIncomeOfTheCurrentProvince() {
		// holdingType, level, capacity and incomePerHour are sent but not asserted, so the test
		// also expects them to parse without error.
		ResourcesCurrentProvinceEntity entity = parse("{\"holdingNumber\":3,\"holdingType\":2,\"isRiot\":true,"
				+ "\"idlePopulationCount\":40,\"goldIncomePerWorker\":0.5,\"resources\":{\"wood\":{\"level\":4,\"workerCount\":10,"
				+ "\"capacity\":100,\"incomePerWorker\":2.5,\"incomePerHour\":25}}}", ResourcesCurrentProvinceEntity.class);

		assertEquals(3, entity.getHoldingNumber());
		assertTrue(entity.getIsRiot());
		assertEquals(40, entity.getIdlePopulationCount());
		// A delta of 0 asks for exact equality, which holds here because 0.5 and 2.5 are exact in
		// binary floating point.
		assertEquals(0.5, entity.getGoldIncomePerWorker(), 0);
		ResourcesCurrentProvinceEntity.Resources.Resource wood = entity.getResources().getWood();
		assertEquals(10, wood.getWorkerCount());
		assertEquals(2.5, wood.getIncomePerWorker(), 0);
		assertNull(entity.getResources().getIron());
	}

	@Test
	public void eachProvinceTellsItsResourcesApartByType() {
		ResourcesAllProvincesEntity entity = parse("{\"holdings\":[{\"id\":5,\"freePopulation\":12,\"resources\":{"
				+ "\"iron\":{\"workerCount\":3,\"capacity\":8},\"stone\":{\"incomeModifier\":-10}}}]}", ResourcesAllProvincesEntity.class);

		ResourcesAllProvincesEntity.HoldingsItem holding = entity.getHoldings()[0];
		assertEquals(12, holding.getFreePopulation());
		// The iron and stone objects carry no type field, yet getType gives "iron" and "stone", so
		// the type is expected to come from the key each object sits under.
		assertEquals("iron", holding.getResources().getIron().getType());
		assertEquals(8, holding.getResources().getIron().getCapacity());
		assertEquals("stone", holding.getResources().getStone().getType());
		assertEquals(-10, holding.getResources().getStone().getIncomeModifier());
		// Only iron and stone are sent for this holding, so wood stays null.
		assertNull(holding.getResources().getWood());
	}
}
