/*
 * Parses offer wall replies under a data key and checks that the reward is present only when
 * rewardInfo is sent.
 */
package org.pelrirel.android.v6.gson.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;

/**
 * The offer wall reply as the video screen reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class FyberEntityParserTest {

	private static FyberEntity parse(String data) {
		return GsonFactory.getGson().fromJson("{\"data\":" + data + "}", FyberEntity.class);
	}

	@Test
	public void readsTheRewardOfTheLastVideoWhenThereIsOne() {
		FyberEntity fyber = parse("{\"canView\":true,\"userId\":\"u7\",\"realmId\":3,"
				+ "\"rewardInfo\":{\"wood\":1,\"stone\":2,\"iron\":3,\"gold\":4}}");

		assertTrue(fyber.canView());
		assertEquals(4, fyber.getReward().getGold());
		// A reply without rewardInfo yields a null reward, so callers must check it before reading
		// gold.
		assertNull(parse("{\"canView\":true}").getReward());
	}
}
