/*
 * Checks the two treasury tabs. The first shows what the player can donate, with the player's own
 * and the alliance's resources. The second lists every member's donations next to the treasury
 * total. Each test wraps a data object in an apiVersion 1 envelope and parses it with the shared
 * Gson.
 */
package org.pelrirel.android.v6.gson.alliance.treasury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;

/**
 * The treasury: what the player can donate, and what every member has donated.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceTreasuryParserTest {

	/**
	 * Wraps the data JSON in the apiVersion 1 envelope.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsWhatThePlayerCanDonate() {
		AllianceTreasuryDonateTabEntity entity = parse("{\"userName\":\"Ann\",\"donationPercentage\":\"12%\","
				+ "\"donationLimit\":5000000000,\"isUnderAttack\":true,\"availableResources\":{\"wood\":300,\"gold\":20},"
				+ "\"allianceResources\":{\"stone\":900}}", AllianceTreasuryDonateTabEntity.class);

		// donationPercentage stays a string with its percent sign, "12%", not a number.
		assertEquals("12%", entity.getDonationPercentage());
		// The limit 5000000000 is beyond int range, so getDonationLimit returns a long.
		assertEquals(5000000000L, entity.getDonationLimit());
		assertTrue(entity.getIsUnderAttack());
		assertEquals(300, entity.getAvailableResources().getWood());
		assertEquals(900, entity.getAllianceResources().getStone());
	}

	@Test
	public void readsEveryMembersDonationsAndTheTreasury() {
		AllianceTreasuryAllDonationsTabEntity entity = parse("{\"userId\":11,\"allianceResources\":{\"gold\":70},"
				+ "\"allianceMembers\":[{\"id\":11,\"name\":\"Ann\",\"donationPercentage\":\"60%\","
				+ "\"resources\":{\"wood\":1,\"iron\":2,\"stone\":3,\"gold\":4}},{\"id\":12,\"name\":\"Bob\"}]}",
				AllianceTreasuryAllDonationsTabEntity.class);

		// Members keep the JSON order, Ann then Bob.
		AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem[] members = entity.getAllianceMembers();
		assertEquals(11, entity.getUserId());
		assertEquals(70, entity.getAllianceResources().getGold());
		assertEquals("60%", members[0].getDonationPercentage());
		assertEquals(2, members[0].getResources().getIron());
		assertEquals(4, members[0].getResources().getGold());
		// Bob has no resources object, so his getResources is null, and callers must check it
		// before reading a resource kind.
		assertNull(members[1].getResources());
	}
}
