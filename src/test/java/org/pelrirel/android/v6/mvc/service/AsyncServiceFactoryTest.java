/*
 * Checks that a service proxy from AsyncServiceFactory reaches the local GameServer and delivers
 * the parsed answer through its callback. The callback logs each event into events so the test can
 * check their order, and either a result or a failure sets done, which ends the wait.
 */
package org.pelrirel.android.v6.mvc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;

/** A service call is one POST to the game server, whose answer comes back parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AsyncServiceFactoryTest {

	private GameServer server;
	private Path data;
	/**
	 * Records the callbacks in the order they fire; the expected log is start, then finish, then
	 * result.
	 */
	private final StringBuilder events = new StringBuilder();
	private Serializable result;
	private boolean done;

	private final AsyncService.AsyncServiceCallback callback = new AsyncService.AsyncServiceCallback() {
		public void onServiceCallStart() { events.append("start "); }
		public void onServiceCallFinish() { events.append("finish "); }
		// A failure also ends the wait, so the order check then fails instead of the wait timing
		// out.
		public void onServiceCallFailed() { events.append("failed "); done = true; }
		public <E extends Serializable> void onServiceResult(E entity) { events.append("result"); result = entity; done = true; }
	};

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Up to 500 rounds of 10 ms, idling the main looper each round so callbacks posted to the main
	 * thread run; fails with a message after about five seconds.
	 */
	private void awaitCallback() throws InterruptedException {
		for (int i = 0; i < 500 && !done; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no answer from the service", done);
	}

	@Test
	public void theMethodsAnswerArrivesAsItsEntityAfterTheCallFinishes() throws Exception {
		// The answer file is named after method 2703, the method the test expects getChestValue to
		// call.
		Files.write(data.resolve("2703.json"), ("{\"apiVersion\":\"6\",\"method\":\"2703\","
				+ "\"data\":{\"gold\":100,\"stone\":20,\"iron\":30,\"wood\":4000}}").getBytes(StandardCharsets.UTF_8));

		AsyncServiceFactory.createAsyncService(CommonAsyncService.class, callback).getChestValue(2.5f);
		awaitCallback();

		// finish comes before result: the call is reported finished before its entity is handed
		// over.
		assertEquals("start finish result", events.toString());
		SimpleResourcesEntity chest = (SimpleResourcesEntity) result;
		assertEquals(100, chest.getGold());
		assertEquals(4000, chest.getWood());
		// The envelope's method field is kept on the entity alongside the data fields.
		assertEquals("2703", chest.getMethod());
	}
}
