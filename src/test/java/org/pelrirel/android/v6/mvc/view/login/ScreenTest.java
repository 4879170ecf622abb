package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;

/**
 * Opens a screen of the login part as the program does, with the entity parsed from a server
 * envelope; the stand-in game server answers the screen's requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public abstract class ScreenTest {

	/**
	 * A new server and data folder for every test, stopped after each one.
	 */
	protected GameServer server;
	protected Path data;
	protected DispatcherActivity activity;

	@Before
	public void startServer() throws Exception {
		// Every sound source gets media info (1000 ms, no preparation delay), so the screens can
		// play sounds under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		// Set for each test so that requests go to that test's server.
		PelriRelV6App.setBaseURL(server.getBaseURL());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The server answers the method with this data. */
	protected void answer(String method, String json) throws Exception {
		// One file per method: it must exist before the request, and a later call replaces it.
		Files.write(data.resolve(method + ".json"), envelope(method, json).getBytes(StandardCharsets.UTF_8));
	}

	private static String envelope(String method, String json) {
		// The data is put in unescaped and must be a complete JSON value.
		return "{\"apiVersion\":\"1\",\"method\":\"" + method + "\",\"data\":" + json + "}";
	}

	/** The entity that the server's data stands for. */
	protected static <E extends Serializable> E parse(Class<E> entityClass, String json) {
		// The entity is read from the same envelope shape the server sends; the method is left
		// empty.
		return GsonFactory.getGson().fromJson(envelope("", json), entityClass);
	}

	/** A controller's result for the view reaches the activity in front, which opens the view. */
	protected View open(Class<?> viewClass, Bundle params, Serializable entity) {
		// Built without an intent: the view comes from onResult, not from extras.
		activity = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
		activity.onResult(new ViewAndModel<Serializable>(viewClass.getCanonicalName(), entity, params));
		// Runs the fragment transaction so that view() finds the new view.
		shadowOf(Looper.getMainLooper()).idle();
		return view().getView();
	}

	protected Fragment view() {
		return AllianceScreen.shown(activity);
	}

	/** Runs the main looper until the condition holds, while the server answers. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 steps of 10 ms give about 5 s of real time. The looper is idled each step so that
		// the server's answers are handled.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the screen got no answer", condition.getAsBoolean());
	}
}
