/*
 * Checks that the shared Gson instance reads five settings replies into their entity classes:
 * babysitters with the accounts they sit for, the babysitter log, the block list, the notification
 * settings and the email confirmation. parse wraps each JSON fragment in the apiVersion/data
 * envelope. The tests assert mostly on the first array element of each reply.
 */
package org.pelrirel.android.v6.gson.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;

/**
 * The settings replies as the services hand them to the settings screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BabysittersEntityParserTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheBabysittersAndTheBabysatAccounts() {
		// Ann is sent with hasFullRights true and Bob without it, so the two arrays are read from
		// separate keys of one reply.
		BabysittersEntity babysitters = parse("{\"babysitters\":[{\"id\":3,\"name\":\"Ann\",\"hasFullRights\":true}],"
				+ "\"babysatAccounts\":[{\"id\":4,\"name\":\"Bob\"}]}", BabysittersEntity.class);

		assertEquals(3, babysitters.getBabysitters()[0].getId());
		assertTrue(babysitters.getBabysitters()[0].getHasFullRights());
		assertEquals("Bob", babysitters.getBabysatAccounts()[0].getName());
	}

	@Test
	public void readsTheLogTheBlockListAndTheNotifications() {
		// The log date "1.1." is expected back as the same string, so it is not parsed as a date.
		BabysittersLogEntity log = parse("{\"babysitters\":[{\"name\":\"Ann\",\"date\":\"1.1.\"}]}", BabysittersLogEntity.class);
		BlockListEntity blocked = parse("{\"players\":[{\"playerId\":8,\"playerName\":\"Eve\"}]}", BlockListEntity.class);
		// Notification type 2 and value true are read per array item, one setting per entry.
		OtherSettingsEntity other = parse("{\"notifications\":[{\"type\":2,\"value\":true}]}", OtherSettingsEntity.class);
		ConfirmEmailEntity email = parse("{\"email\":\"a@b.c\",\"isConfirmed\":true}", ConfirmEmailEntity.class);

		assertEquals("1.1.", log.getBabysitters()[0].getDate());
		assertEquals(8, blocked.getPlayers()[0].getPlayerId());
		assertEquals("Eve", blocked.getPlayers()[0].getPlayerName());
		assertEquals(2, other.getNotifications()[0].getType());
		assertTrue(other.getNotifications()[0].getValue());
		assertEquals("a@b.c", email.getEmail());
		assertTrue(email.getIsConfirmed());
		// An empty data object still yields an entity whose isConfirmed is false, so a missing
		// boolean falls back to false instead of failing.
		assertFalse(parse("{}", ConfirmEmailEntity.class).getIsConfirmed());
	}
}
