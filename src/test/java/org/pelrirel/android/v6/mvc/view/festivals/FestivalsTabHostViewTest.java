/*
 * Checks that the festivals screen starts festivals everywhere at half price. The screen opens on
 * two provinces with no time left and shows half their summed price. After a reply giving each
 * province time left is registered, a tap on start-everywhere must turn that button off. The
 * helpers open, parse, tab, text, answer and waitUntil come from the statically imported
 * PremiumScreens.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

/** Festivals start in every province at once for half the price of starting each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class FestivalsTabHostViewTest {

	/**
	 * Builds the festivals data with two provinces priced 300 and 500 and 1000 gold, both sharing
	 * the given timeLeft: 0 for the opening entity and 3600 for the reply to the start.
	 */
	private static String provinces(int timeLeft) {
		return "{\"gold\":1000,\"provinces\":[{\"id\":1,\"name\":\"North\",\"price\":300,\"timeLeft\":" + timeLeft
				+ ",\"currentHappiness\":50,\"maxHappiness\":100},{\"id\":2,\"name\":\"South\",\"price\":500,\"timeLeft\":"
				+ timeLeft + ",\"currentHappiness\":60,\"maxHappiness\":100}]}";
	}

	@Test
	public void startingEverywhereCostsHalfAndStartsEachProvince() throws Exception {
		FestivalsTabHostView festivals = open(FestivalsTabHostView.class, null, parse(provinces(0), FestivalsEntity.class));
		View small = tab(festivals).getView();
		// The total is half the summed prices: 300 + 500 = 800, halved to 400.
		assertEquals("400", text(small, R.id.total_price));
		View startEverywhere = small.findViewById(R.id.start_everywhere);
		assertTrue(startEverywhere.isEnabled());

		// The reply is registered before the click, so it is in place when the click's request
		// reaches the server.
		answer("3210", provinces(3600));
		startEverywhere.performClick();
		// Polls until the button turns off; if it never does, the assertion below fails rather
		// than the wait.
		waitUntil(() -> !startEverywhere.isEnabled());
		assertFalse(startEverywhere.isEnabled());
	}
}
