/*
 * Checks that a nested response parses through the shared Gson into AllianceArmyDonationsEntity
 * and its inner item types. The response is an array of members, and each member holds an array of
 * donations.
 */
package org.pelrirel.android.v6.gson.alliance.armydonations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;

/**
 * The armies that each member has donated.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceArmyDonationsEntityParserTest {

	/**
	 * Puts the data JSON inside an envelope with apiVersion 1 before parsing it into the requested
	 * type.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsEachMembersDonations() {
		AllianceArmyDonationsEntity entity = parse("{\"allianceMembers\":[{\"userName\":\"Ann\",\"donations\":"
				+ "[{\"holdingName\":\"Castle\",\"count\":50,\"date\":\"01.02\",\"netWorthPoints\":12}]}]}",
				AllianceArmyDonationsEntity.class);

		// Members and their donations come back as arrays; index 0 is the only entry sent.
		AllianceArmyDonationsEntity.AllianceMembersItem member = entity.getAllianceMembers()[0];
		assertEquals("Ann", member.getUserName());
		assertEquals("Castle", member.getDonations()[0].getHoldingName());
		assertEquals(50, member.getDonations()[0].getCount());
		assertEquals(12, member.getDonations()[0].getNetWorthPoints());
	}
}
