/*
 * Checks the video reward screen. The screen opens on an entity whose reward is shown with grouped
 * digits. Two replies are registered, one empty for 2922 and a new reward of 700 gold for 2920.
 * Tapping play must then lead the screen to show the new gold amount.
 */
package org.pelrirel.android.v6.mvc.view.fyber;

import static org.junit.Assert.assertEquals;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;

/** A video earns resources; with no ad network the server hears that none came, and the view reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class FyberViewTest {

	@Test
	public void theRewardShowsAndAMissingVideoReloadsIt() throws Exception {
		FyberView view = open(FyberView.class, null, parse("{\"canView\":true,\"rewardInfo\":{\"gold\":1500,\"wood\":20}}",
				FyberEntity.class));
		// Gold 1500 is displayed with a space as the thousands separator, so it reads "1 500".
		assertEquals("1 500", text(view.getView(), R.id.fyber_reward_gold));

		// Both replies are registered before the tap, because the tap leads to both requests and
		// the second one's data replaces the reward shown.
		answer("2922", "{}");
		answer("2920", "{\"canView\":true,\"rewardInfo\":{\"gold\":700}}");
		view.getView().findViewById(R.id.fyber_play_video).performClick();
		// Waits until the gold text reads "700", which happens only once the 2920 reply has been
		// bound to the view.
		waitUntil(() -> "700".equals(text(view.getView(), R.id.fyber_reward_gold)));
		assertEquals("700", text(view.getView(), R.id.fyber_reward_gold));
	}
}
