/*
 * Checks that PremiumHomeController opens the premium home and the diamond shop with entities
 * parsed from a local GameServer's answers. The server serves method-named JSON files from a
 * temporary directory, and the callback stores in shown the screen that the controller hands back.
 * Each test writes one answer, calls the controller with an empty Bundle, waits for the screen,
 * then checks its view class and one parsed value.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;

/**
 * The premium home and the diamond shop open with what the game server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PremiumHomeControllerTest {

	private GameServer server;
	private Path data;
	private final PremiumHomeController controller = new PremiumHomeController();
	/**
	 * Set only by onResult; onFailure does nothing, so a failed call shows up as the wait timing
	 * out.
	 */
	private ViewAndModel<?> shown;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		// Points every service call at the local server.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		controller.setCallback(new IOController.IOControllerCallback() {
			public <E extends Serializable> void onResult(ViewAndModel<E> viewAndModel) { shown = viewAndModel; }
			public void onFailure() { }
			public void onFinishAsyncCall() { }
			public void onStartAsyncCall() { }
			public void onStartAsyncCall(String viewClassName, Bundle params) { }
		});
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void answer(String method, String data) throws Exception {
		Files.write(this.data.resolve(method + ".json"), ("{\"apiVersion\":\"6\",\"method\":\"" + method
				+ "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Polls up to 500 times at 10 ms, idling the main looper each time so the posted result runs,
	 * then fails with a message if no screen arrived.
	 */
	private void waitForTheScreen() throws InterruptedException {
		for (int i = 0; i < 500 && shown == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no screen from the controller", shown != null);
	}

	@Test
	public void theHomeOpensWithTheDiamondBalance() throws Exception {
		answer("1107", "{\"hasPremium\":true,\"availableDiamonds\":25}");
		// Only the 1107 answer is written, so the home screen can open only if reloadPremium calls
		// that method.
		controller.reloadPremium(new Bundle());
		waitForTheScreen();

		assertEquals(PremiumHomeView.class.getCanonicalName(), shown.getViewClassName());
		assertEquals(25, ((PremiumHomeEntity) shown.getEntity()).getAvailableDiamonds());
	}

	@Test
	public void theDiamondShopOfThisStoreOpensWithItsPackages() throws Exception {
		// The price stays a string in the answer; only the diamond count is checked.
		answer("1104", "{\"packages\":[{\"id\":\"pack1\",\"diamonds\":100,\"price\":\"0.99\"}]}");
		controller.openBuyDiamonds(new Bundle());
		waitForTheScreen();

		assertEquals(PremiumBuyDiamondsView.class.getCanonicalName(), shown.getViewClassName());
		// Reads the first package of the parsed shop entity to confirm the packages array was
		// mapped.
		assertEquals(100, ((PremiumBuyDiamondsEntity) shown.getEntity()).getPackages()[0].getDiamonds());
	}
}
