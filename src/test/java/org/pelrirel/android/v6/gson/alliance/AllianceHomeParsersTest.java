/*
 * Checks that the shared Gson maps the alliance home screen and the invitation search responses
 * onto their entities. Each test wraps a bare data object in an envelope with apiVersion 1 and
 * reads the fields back through the getters. It also checks the defaults of keys that the JSON
 * leaves out.
 */
package org.pelrirel.android.v6.gson.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;

/**
 * The alliance home screen and the invitation search.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceHomeParsersTest {

	/**
	 * Wraps the given data JSON as the value of data in an envelope with apiVersion 1, so each
	 * test writes only the fields it checks.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsWhatTheHomeScreenOffers() {
		AllianceHomeEntity entity = parse("{\"name\":\"Oak\",\"allianceId\":7,\"isMyAlliance\":true,"
				+ "\"hasElections\":true,\"canInvite\":true}", AllianceHomeEntity.class);

		assertEquals("Oak", entity.getName());
		assertEquals(7, entity.getAllianceId());
		assertTrue(entity.getHasElections());
		assertTrue(entity.getCanInvite());
		// hasHoldings is absent from the JSON and reads as false.
		assertFalse(entity.getHasHoldings());
	}

	@Test
	public void readsThePlayersFoundForAnInvitation() {
		AllianceInviteEntity entity = parse("{\"users\":[{\"id\":21,\"name\":\"Zed\",\"allianceName\":\"Elm\","
				+ "\"points\":900}]}", AllianceInviteEntity.class);

		// success is absent here and reads false, while users is filled.
		assertFalse(entity.getSuccess());
		assertEquals(21, entity.getUsers()[0].getId());
		assertEquals("Elm", entity.getUsers()[0].getAllianceName());
		assertEquals(900, entity.getUsers()[0].getPoints());
	}

	@Test
	public void readsASentInvitationWithoutPlayers() {
		AllianceInviteEntity entity = parse("{\"success\":true}", AllianceInviteEntity.class);

		assertTrue(entity.getSuccess());
		// With only success sent, the users array stays null rather than empty.
		assertNull(entity.getUsers());
	}
}
