/*
 * Checks that the shared Gson reads the four realm lists of ChooseRealmEntity from one payload:
 * own realms, new realms, realms in maintenance and watched players' realms. Each list has its own
 * item type. All four expose the realm address through getLoginUrl and the language through a
 * nested languageInfo object.
 */
package org.pelrirel.android.v6.gson.chooserealm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

/**
 * The realm list that the login and the realm screens choose from.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRealmEntityParserTest {

	@Test
	public void readsTheFourRealmKindsWithEachRealmsAddress() {
		// The envelope here carries apiVersion "6", unlike the "1" used by the other parser tests.
		ChooseRealmEntity realms = GsonFactory.getGson().fromJson("{\"apiVersion\":\"6\",\"data\":{"
				+ "\"playerRealms\":[{\"id\":7,\"name\":\"North\",\"speed\":\"x2\",\"isInVacationMode\":true,\"rulesId\":3,"
				+ "\"hasAvatar\":true,\"avatarUrl\":\"a.png\",\"realmUrl\":\"http://r7/\","
				+ "\"languageInfo\":{\"code\":\"de\",\"version\":4},\"viewConfig\":{\"village\":14}}],"
				+ "\"newRealms\":[{\"id\":9,\"dateStarted\":\"1 May\",\"realmUrl\":\"http://r9/\"}],"
				+ "\"realmsInMaintenance\":[{\"name\":\"Old\",\"dateRestarted\":\"2 May\"}],"
				+ "\"watchedPlayersRealms\":[{\"userId\":5,\"playerId\":6,\"id\":7,\"userName\":\"Ann\",\"isRealmEnded\":true,"
				+ "\"realmUrl\":\"http://r7/\",\"languageInfo\":{\"code\":\"fr\"}}]}}", ChooseRealmEntity.class);

		ChooseRealmEntity.PlayerRealmsItem own = realms.getPlayerRealms()[0];
		assertEquals(7, own.getId());
		assertEquals("x2", own.getSpeed());
		assertTrue(own.getIsInVacationMode());
		assertEquals(3, own.getRulesId());
		assertEquals("a.png", own.getAvatarUrl());
		// The JSON key is realmUrl, but the value is read back through getLoginUrl.
		assertEquals("http://r7/", own.getLoginUrl());
		assertEquals("de", own.getLanguageInfo().getCode());
		// viewConfig is given for the own realm and absent for the new realm. The test expects an
		// object in the first case and null in the second.
		assertNotNull(own.getViewConfig());

		ChooseRealmEntity.NewRealmsItem fresh = realms.getNewRealms()[0];
		assertEquals("1 May", fresh.getDateStarted());
		assertEquals("http://r9/", fresh.getLoginUrl());
		assertNull(fresh.getViewConfig());

		assertEquals("2 May", realms.getRealmsInMaintenance()[0].getDateRestarted());

		ChooseRealmEntity.WatchedPlayersRealmsItem watched = realms.getWatchedPlayersRealms()[0];
		assertEquals(5, watched.getUserId());
		assertEquals(6, watched.getPlayerId());
		assertEquals("Ann", watched.getUserName());
		assertTrue(watched.getIsRealmEnded());
		// The watched realm's languageInfo gives only a code, and that is enough for it to be
		// read.
		assertEquals("fr", watched.getLanguageInfo().getCode());
	}
}
