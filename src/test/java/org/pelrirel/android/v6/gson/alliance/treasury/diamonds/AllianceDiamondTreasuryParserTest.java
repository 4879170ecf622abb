/*
 * Checks the diamond treasury responses: the actions tab with what can be drawn and donated, the
 * quota list, a page of the log and the per-member totals. Each test wraps its data object in an
 * apiVersion 1 envelope and parses it with the shared Gson. Nested member arrays are read through
 * their item getters.
 */
package org.pelrirel.android.v6.gson.alliance.treasury.diamonds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;

/**
 * The diamond treasury: drawing and donating, the quotas, the log and the totals.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceDiamondTreasuryParserTest {

	/**
	 * Wraps the data JSON in the apiVersion 1 envelope, so each test writes only the data part.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsWhatCanBeDrawnAndDonated() {
		AllianceDiamondTreasuryActionsTabEntity entity = parse("{\"allianceDiamonds\":500,\"diamondsQuota\":50,"
				+ "\"availableDiamonds\":30,\"diamondsLeftToDraw\":20,\"hasRights\":true}",
				AllianceDiamondTreasuryActionsTabEntity.class);

		// diamondsQuota is sent, but only the alliance total, the amount left to draw, the
		// available amount and the rights flag are checked.
		assertEquals(500, entity.getAllianceDiamonds());
		assertEquals(20, entity.getDiamondsLeftToDraw());
		assertEquals(30, entity.getAvailableDiamonds());
		assertTrue(entity.getHasRights());
	}

	@Test
	public void readsTheQuotas() {
		AllianceDiamondTreasuryQuotasTabEntity entity = parse("{\"diamondsQuota\":50,"
				+ "\"members\":[{\"id\":11,\"name\":\"Ann\",\"quota\":80}]}", AllianceDiamondTreasuryQuotasTabEntity.class);

		assertEquals(50, entity.getDiamondsQuota());
		// The alliance-wide quota and each member's own quota are separate numbers, 50 and 80
		// here.
		assertEquals(11, entity.getMembers()[0].getId());
		assertEquals(80, entity.getMembers()[0].getQuota());
	}

	@Test
	public void readsAPageOfTheLog() {
		AllianceDiamondTreasuryDiamondLogEntity entity = parse("{\"members\":[{\"name\":\"Ann\",\"action\":1,"
				+ "\"amount\":25,\"date\":\"01.02 10:00\",\"userId\":11}]}", AllianceDiamondTreasuryDiamondLogEntity.class);

		AllianceDiamondTreasuryDiamondLogEntity.MembersItem row = entity.getMembers()[0];
		// action is a numeric code and date is a preformatted string; both are read back as sent.
		assertEquals(1, row.getAction());
		assertEquals(25, row.getAmount());
		assertEquals("01.02 10:00", row.getDate());
		assertEquals(11, row.getUserId());
	}

	@Test
	public void leavesAnEmptyLogPageWithoutRows() {
		AllianceDiamondTreasuryDiamondLogEntity entity = parse("{}", AllianceDiamondTreasuryDiamondLogEntity.class);

		// An empty page leaves members null rather than an empty array, so callers must check
		// before iterating.
		assertNull(entity.getMembers());
	}

	@Test
	public void readsTheTotals() {
		AllianceDiamondTreasuryTotalEntity entity = parse("{\"members\":[{\"userId\":11,\"name\":\"Ann\","
				+ "\"amountDonated\":40,\"amountDrawn\":15}]}", AllianceDiamondTreasuryTotalEntity.class);

		// Donated and drawn amounts are kept apart per member, 40 and 15, and no net value is
		// derived.
		assertEquals(40, entity.getMembers()[0].getAmountDonated());
		assertEquals(15, entity.getMembers()[0].getAmountDrawn());
	}
}
