/*
 * Checks that the diamond transfer reply gives the player's available diamonds and, for each other
 * realm listed, its id, name and diamond count.
 */
package org.pelrirel.android.v6.gson.premium.diamonds.transfer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.RealmItem;

/**
 * The diamond transfer reply as the send and get tabs read it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondsTransferEntityParserTest {

	@Test
	public void readsTheDiamondsOfEachOtherRealm() {
		// Like the donation test, the envelope here is data alone, without apiVersion.
		DiamondsTransferEntity transfer = GsonFactory.getGson().fromJson("{\"data\":{\"availableDiamonds\":70,"
				+ "\"playerRealms\":[{\"id\":4,\"name\":\"North\",\"diamonds\":25}]}}", DiamondsTransferEntity.class);

		assertEquals(70, transfer.getAvailableDiamonds());
		RealmItem realm = transfer.getPlayerRealms()[0];
		assertEquals(4, realm.getId());
		assertEquals("North", realm.getName());
		// The realm's own diamonds, 25, are kept apart from the 70 available at the top level.
		assertEquals(25, realm.getDiamonds());
	}
}
