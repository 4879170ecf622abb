/*
 * Checks that the shared Gson from GsonFactory turns the bank's loan and deposit payloads into
 * their entities. Each test wraps a hand-written data object with parse and then reads values back
 * through the entity getters. A renamed key or getter therefore shows up as a failed assertion.
 */
package org.pelrirel.android.v6.gson.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;

/**
 * The bank's loans and deposits tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class BankParsersTest {

	/**
	 * The payload is pasted unescaped under a data key next to an apiVersion of "1", so it must
	 * itself be valid JSON. The whole envelope is handed to Gson as the entity type, and the tests
	 * expect the values inside data to land on the entity.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheLoanOffersWhenNoLoanRuns() {
		BankLoansTabEntity entity = parse("{\"loans\":[{\"amount\":1000,\"amountToPayOff\":1200,\"paymentPerHour\":50,"
				+ "\"type\":\"small\",\"type_str\":\"Small\"}]}", BankLoansTabEntity.class);

		// The payload has no status key, and the test expects that to leave getStatus null rather
		// than an empty object.
		assertNull(entity.getStatus());
		BankLoansTabEntity.LoansItem loan = entity.getLoans()[0];
		assertEquals(1200, loan.getAmountToPayOff());
		assertEquals("small", loan.getType());
		// The raw type key and the type_str key are kept apart: type_str is read back through
		// getTypeString.
		assertEquals("Small", loan.getTypeString());
	}

	@Test
	public void readsTheRunningLoan() {
		// The loans array is empty here, and the running loan's values come only from the nested
		// status object.
		BankLoansTabEntity entity = parse("{\"loans\":[],\"status\":{\"id\":9,\"startDate\":\"1.1\",\"endDate\":\"2.1\","
				+ "\"amount\":5000,\"type_str\":\"Big\",\"paymentPerHour\":80,\"paymentWillCostYou\":4100}}",
				BankLoansTabEntity.class);

		assertEquals(9, entity.getStatus().getId());
		assertEquals("2.1", entity.getStatus().getEndDate());
		assertEquals("Big", entity.getStatus().getTypeString());
		assertEquals(4100, entity.getStatus().getPaymentWillCostYou());
	}

	@Test
	public void readsTheDeposits() {
		BankDepositsTabEntity entity = parse("{\"isDepositAvailable\":true,\"isGoldNegative\":true,"
				+ "\"depositAmountLimit\":7000,\"deposits\":[{\"id\":3,\"type\":\"long\",\"goldDeposited\":500,"
				+ "\"goldToCollect\":560,\"timeLeft\":90,\"isReady\":false}]}", BankDepositsTabEntity.class);

		// The boolean keys are read through getIsDepositAvailable and isGoldNegative, two getter
		// styles in one entity.
		assertTrue(entity.getIsDepositAvailable());
		assertTrue(entity.isGoldNegative());
		assertEquals(7000, entity.getDepositAmountLimit());
		assertEquals(560, entity.getDeposits()[0].getGoldToCollect());
		assertEquals(90, entity.getDeposits()[0].getTimeLeft());
		assertFalse(entity.getDeposits()[0].getIsReady());
	}
}
