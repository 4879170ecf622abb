/*
 * Checks that a sent campaign's success flag is read from data, and that an empty data object
 * yields false.
 */
package org.pelrirel.android.v6.gson.commandcenter.campaign;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;

public class SendCampaignEntityParserTest {

	@Test
	public void aSentCampaignReportsItsSuccess() {
		assertTrue(GsonFactory.getGson().fromJson("{\"data\":{\"success\":true}}", SendCampaignEntity.class)
				.getSuccess());
		// With an empty data object, getSuccess is expected to report false.
		assertFalse(GsonFactory.getGson().fromJson("{\"data\":{}}", SendCampaignEntity.class).getSuccess());
	}
}
