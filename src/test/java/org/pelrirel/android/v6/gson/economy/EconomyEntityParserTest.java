/*
 * Parses the taxes and happiness replies of the economy screens with the shared Gson instance,
 * each wrapped in the apiVersion envelope by parse, and checks the fields read back.
 */
package org.pelrirel.android.v6.gson.economy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;

/**
 * The economy: the taxes of each holding and the happiness of the empire.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomyEntityParserTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheTaxesOfEachHolding() {
		EconomyTaxesEntity entity = parse("{\"holdings\":[{\"id\":4,\"type\":2,\"provinceState\":1,\"currentTaxValue\":3,"
				+ "\"goldCoefficient\":1.5,\"happinessBalance\":12,\"happyTax\":2}]}", EconomyTaxesEntity.class);

		EconomyTaxesEntity.HoldingsItem holding = entity.getHoldings()[0];
		assertEquals(1, holding.getProvinceState());
		assertEquals(3, holding.getCurrentTaxValue());
		// A delta of 0 demands an exact match, which holds because 1.5 is exactly representable as
		// a double.
		assertEquals(1.5, holding.getGoldCoefficient(), 0);
		assertEquals(12, holding.getHappinessBalance());
		assertEquals(2, holding.getHappyTax());
	}

	@Test
	public void readsTheHappinessAndItsModifiers() {
		EconomyHappinessEntity entity = parse("{\"currentHappiness\":70,\"maxHappiness\":100,\"averageHappiness\":65.5,"
				+ "\"timeLeft\":3600,\"dailyModifiers\":[{\"text\":\"Taxes\",\"value\":-20}],\"todayModifiers\":[]}",
				EconomyHappinessEntity.class);

		assertEquals(70, entity.getCurrentHappiness());
		assertEquals(65.5, entity.getAverageHappiness(), 0);
		assertEquals(3600, entity.getTimeLeft());
		assertEquals("Taxes", entity.getDailyModifiers()[0].getText());
		// Negative modifier values such as -20 must keep their sign through the parse.
		assertEquals(-20, entity.getDailyModifiers()[0].getValue());
		// An empty todayModifiers array parses to a zero-length array, not null.
		assertEquals(0, entity.getTodayModifiers().length);
	}
}
