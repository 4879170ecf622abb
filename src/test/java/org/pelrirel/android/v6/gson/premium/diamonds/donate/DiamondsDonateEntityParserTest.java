/*
 * Checks that the donation reply gives the player's available diamonds and the national teams a
 * donation can go to, in the order sent.
 */
package org.pelrirel.android.v6.gson.premium.diamonds.donate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;

/**
 * The donation reply as the donation screen reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondsDonateEntityParserTest {

	@Test
	public void readsTheTeamsThatADonationCanGoTo() {
		// This reply has only a data member and no apiVersion, and it is expected to parse all the
		// same. The second team, index 1, must keep both its id 5 and its name.
		DiamondsDonateEntity donate = GsonFactory.getGson().fromJson("{\"data\":{\"availableDiamonds\":9,"
				+ "\"nationalTeams\":[{\"id\":2,\"name\":\"Blue\"},{\"id\":5,\"name\":\"Red\"}]}}", DiamondsDonateEntity.class);

		assertEquals(9, donate.getAvailableDiamonds());
		assertEquals(2, donate.getNationalTeams().length);
		assertEquals(5, donate.getNationalTeams()[1].getId());
		assertEquals("Red", donate.getNationalTeams()[1].getName());
	}
}
