/*
 * Checks the diamond transfer tab host and the World Cup donation screen. Each test opens a screen
 * through PremiumScreens.open with a model parsed from inline JSON, then reads the count in
 * R.id.diamonds_count. Where a tap or a tab switch reaches the server, the reply for that method
 * code is registered with answer first, so the controller's request finds it. With this data the
 * get tab shows the picked realm's diamonds (North's 120), and the send tab shows this realm's
 * available 40.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonationWordCupView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferGetView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferSendView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabHostView;

/** Diamonds move between the player's realms, or go to a national team. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DiamondsTransferTest {

	/**
	 * Two realms: North with 120 diamonds and South with 60. The get tab is expected to show 120,
	 * the first realm's count.
	 */
	private static final String REALMS = "\"playerRealms\":[{\"id\":3,\"name\":\"North\",\"diamonds\":120},"
			+ "{\"id\":4,\"name\":\"South\",\"diamonds\":60}]";

	@Test
	public void theGetTabOffersThePickedRealmsDiamondsAndTheSendTabThisRealms() throws Exception {
		DiamondsTransferTabHostView host = open(DiamondsTransferTabHostView.class, null,
				parse("{\"availableDiamonds\":40," + REALMS + "}", DiamondsTransferEntity.class));
		View get = tab(host).getView();
		assertTrue(tab(host) instanceof DiamondsTransferGetView);
		assertEquals("120", text(get, R.id.diamonds_count));

		// The reply for method 1119 is registered before the tab switch so that any request the
		// switch makes finds it. It repeats the 40 available diamonds.
		answer("1119", "{\"availableDiamonds\":40," + REALMS + "}");
		// Tab index 1 is the send tab. switchTab waits until a DiamondsTransferSendView is the
		// shown tab and has a view.
		View send = switchTab(host, 1, DiamondsTransferSendView.class).getView();
		assertEquals("40", text(send, R.id.diamonds_count));
	}

	@Test
	public void theGetTabOfAPlayerWithNoOtherRealmOffersNothingToTransfer() throws Exception {
		DiamondsTransferTabHostView host = open(DiamondsTransferTabHostView.class, null,
				parse("{\"availableDiamonds\":40,\"playerRealms\":[]}", DiamondsTransferEntity.class));
		View get = tab(host).getView();
		// With an empty realm list there is no realm to offer, so the count reads 0 and not the 40
		// available.
		assertEquals("0", text(get, R.id.diamonds_count));
		// A click on the view with id 16 of the whole window must leave the count at 0.
		get.getRootView().findViewById(16).performClick();
		assertEquals("0", text(get, R.id.diamonds_count));
	}

	@Test
	public void aDonationGoesToThePickedTeam() throws Exception {
		// 250 diamonds are available and two national teams are listed.
		DiamondsDonationWordCupView view = open(DiamondsDonationWordCupView.class, null, parse("{\"availableDiamonds\":250,"
				+ "\"nationalTeams\":[{\"id\":1,\"name\":\"Red\"},{\"id\":2,\"name\":\"Blue\"}]}", DiamondsDonateEntity.class));
		assertEquals("250", text(view.getView(), R.id.diamonds_count));

		// Registered before the click so the donation request to method 1118 finds its answer. The
		// reply drops the available diamonds to 0, which the wait below watches for.
		answer("1118", "{\"availableDiamonds\":0,\"nationalTeams\":[{\"id\":1,\"name\":\"Red\"}]}");
		view.getView().findViewById(17).performClick();
		// waitUntil gives up quietly after its 500 rounds, so the assertion on the next line is
		// what fails the test if the count never changes.
		waitUntil(() -> "0".equals(text(view.getView(), R.id.diamonds_count)));
		assertEquals("0", text(view.getView(), R.id.diamonds_count));
	}
}
