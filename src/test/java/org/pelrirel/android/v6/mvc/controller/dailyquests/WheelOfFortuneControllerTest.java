/*
 * Runs WheelOfFortuneController against a local GameServer that answers each API method from a
 * JSON file in a temporary directory. The callback records a screen result in shown, and the
 * update listener records an entity in update, so each test can tell which of the two paths the
 * controller took. Each test writes the answer file first, then calls the controller, then polls
 * until either field is set.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.view.dailyquests.WheelOfFortuneView;

/**
 * A spin goes to the open wheel, while a claim redraws the wheel screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class WheelOfFortuneControllerTest {

	private GameServer server;
	private Path data;
	private final WheelOfFortuneController controller = new WheelOfFortuneController();
	/**
	 * Set by onResult when the controller hands over a view to show; stays null when the answer
	 * goes out as an update instead.
	 */
	private ViewAndModel<?> shown;
	/**
	 * Set by the update listener with the entity it receives.
	 */
	private Object update;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		// Points the app's base URL at the server, so every service call in the test reaches this
		// server and its answer files.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		controller.setCallback(new IOController.IOControllerCallback() {
			public <E extends Serializable> void onResult(ViewAndModel<E> viewAndModel) { shown = viewAndModel; }
			public void onFailure() { }
			public void onFinishAsyncCall() { }
			public void onStartAsyncCall() { }
			public void onStartAsyncCall(String viewClassName, Bundle params) { }
		});
		controller.setUpdateReceivedListener(new GlobalMapController.OnUpdateReceivedListener() {
			public <E extends Serializable, C extends IOController> void updateReceived(Object entity, Bundle params) {
				update = entity;
			}
		});
	}

	@After
	public void stopServer() {
		// Stops the server after each test, so the next test starts its own on a fresh directory.
		server.stop();
	}

	/**
	 * Stores the reply for one API method in a file named after the method plus .json, wrapped in
	 * the apiVersion, method and data envelope that each answer carries.
	 */
	private void answer(String method, String data) throws Exception {
		Files.write(this.data.resolve(method + ".json"), ("{\"apiVersion\":\"6\",\"method\":\"" + method
				+ "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
	}

	private void waitForAnAnswer() throws InterruptedException {
		// Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
		// round so results posted to the main thread are delivered; on timeout it returns without
		// failing and leaves the asserts to fail.
		for (int i = 0; i < 500 && shown == null && update == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aSpinGoesToTheOpenWheel() throws Exception {
		answer("2902", "{\"win\":3,\"spinCount\":1,\"reward\":{\"type\":\"diamonds\",\"amount\":50}}");
		controller.spin(false);
		waitForAnAnswer();

		assertTrue(update instanceof WheelOfFortuneSpinEntity);
		assertEquals(13, ((WheelOfFortuneSpinEntity) update).getWin());
		// A spin must not also open a screen.
		assertNull(shown);
	}

	@Test
	public void aClaimRedrawsTheWheel() throws Exception {
		answer("2904", "{\"spinLeft\":0}");
		controller.claimPrize();
		waitForAnAnswer();

		// A claim answer, unlike a spin, comes back through onResult and names the wheel view.
		assertEquals(WheelOfFortuneView.class.getCanonicalName(), shown.getViewClassName());
		assertNull(update);
	}
}
