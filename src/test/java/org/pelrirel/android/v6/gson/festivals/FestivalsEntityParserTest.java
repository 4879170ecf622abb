/*
 * Parses a festivals reply, wrapped under a data key, with the shared Gson instance and checks its
 * gold, provinces and items.
 */
package org.pelrirel.android.v6.gson.festivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

/**
 * The festivals reply as the festival tabs read it.
 */
@RunWith(RobolectricTestRunner.class)
public class FestivalsEntityParserTest {

	@Test
	public void readsTheProvincesAndTheFestivalItems() {
		FestivalsEntity festivals = GsonFactory.getGson().fromJson("{\"data\":{\"gold\":7000000000,\"diamonds\":12,"
				+ "\"provinces\":[{\"id\":4,\"name\":\"Capital\",\"price\":300,\"maxHappiness\":100,\"isStarted\":true,\"isSubscribed\":true}],"
				+ "\"ioItems\":[{\"type\":5,\"itemCount\":2}]}}", FestivalsEntity.class);

		// 7000000000 is above the int maximum, so the gold field must hold 64-bit values for this
		// to pass.
		assertEquals(7000000000L, festivals.getGold());
		FestivalsEntity.ProvincesItem province = festivals.getProvinces()[0];
		assertEquals("Capital", province.getName());
		assertEquals(300, province.getPrice());
		assertTrue(province.getIsStarted());
		assertTrue(province.getIsSubscribed());
		// The ioItems array is read back through getImperialItems.
		assertEquals(2, festivals.getImperialItems()[0].getItemCount());
	}
}
