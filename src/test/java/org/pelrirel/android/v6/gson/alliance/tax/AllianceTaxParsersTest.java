/*
 * Checks that the tax log response yields the rights flag, the current rate per resource and the
 * dated log rows. It also checks that a missing current tax stays null.
 */
package org.pelrirel.android.v6.gson.alliance.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;

/**
 * The alliance tax: the current rates and their log.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceTaxParsersTest {

	/**
	 * Wraps the data JSON in an apiVersion 1 envelope before parsing.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheCurrentTaxAndItsLog() {
		AllianceTaxLogEntity entity = parse("{\"hasRights\":true,\"currentTax\":{\"woodPercent\":5,\"goldPercent\":10},"
				+ "\"taxLog\":[{\"dateTime\":\"01.02\",\"ironPercent\":3}]}", AllianceTaxLogEntity.class);

		assertTrue(entity.getHasRights());
		assertEquals(5, entity.getCurrentTax().getWoodPercent());
		assertEquals(10, entity.getCurrentTax().getGoldPercent());
		// Each log row carries its own per-resource percentages next to a date that is kept as
		// text.
		assertEquals("01.02", entity.getTaxLog()[0].getDateTime());
		assertEquals(3, entity.getTaxLog()[0].getIronPercent());
	}

	@Test
	public void leavesAMissingCurrentTaxEmpty() {
		// An empty data object gives a null current tax, not one with zero rates.
		assertNull(parse("{}", AllianceTaxLogEntity.class).getCurrentTax());
	}
}
