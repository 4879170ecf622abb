/*
 * Checks that the shared Gson reads each donatable unit on the field into DonateArmyEntity.
 */
package org.pelrirel.android.v6.gson.commandcenter.donate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;

public class DonateArmyEntityParserTest {

	@Test
	public void readsTheArmyOnFieldThatCanBeDonated() {
		DonateArmyEntity.ArmyOnFieldItem unit = GsonFactory.getGson().fromJson("{\"data\":{\"armyOnField\":["
				+ "{\"type\":\"k1\",\"name\":\"Knight\",\"count\":8}]}}", DonateArmyEntity.class).getArmyOnField()[0];

		assertEquals("k1", unit.getType());
		assertEquals("Knight", unit.getName());
		assertEquals(8, unit.getCount());
		// No campaignCount key is sent, so the getter is expected to report 0.
		assertEquals(0, unit.getCampaignCount());
	}
}
