/*
 * Tests SplashActivity against a GameServer that answers from files in a fresh temporary
 * directory. Before each test, the stored gameUrl preference is pointed at that server and the
 * app's base URL is cleared. One test follows the splash to LoginActivity and polls until the
 * login view records that it got the answer to method 1021. The other sets an obbUrl and checks
 * that the splash starts nothing until a connectivity broadcast, which then brings up the download
 * dialog.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;

/** The program's start: the launcher opens the login screen, which greets the game server. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private GameServer server;
	private Path data;

	@Before
	public void startServer() throws Exception {
		// Robolectric's media player plays any file as one second of sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Each test gets an empty data directory, and the first test writes the answer it needs
		// into it as 1021.json.
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		// Clearing the base URL means that the URL checked at the end of the first test can only
		// have come from the gameUrl preference.
		PelriRelV6App.setBaseURL(null);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("gameUrl", server.getBaseURL()).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theLauncherOpensTheSplashLoginScreenWhichSendsTheInitialData() throws Exception {
		// The answer to method 1021 carries empty data, which is enough for the login view to mark
		// it as received.
		Files.write(data.resolve("1021.json"), ("{\"apiVersion\":\"6\",\"method\":\"1021\","
				+ "\"data\":{}}").getBytes(StandardCharsets.UTF_8));

		// setup runs the activity through create, start and resume. The splash asks for
		// LoginActivity and finishes itself.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// LoginActivity is built with the splash's own intent, so any extras the splash set are
		// passed on.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// The loop polls up to 300 times with 10 ms sleeps, about three seconds. Each pass idles
		// the main looper, so posted work, including handling the server's answer, gets to run.
		for (int i = 0; i < 300 && !initialDataAnswered(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Fragment view = AllianceScreen.shown(login);
		assertNotNull(view);
		assertEquals(SplashLoginView.class, view.getClass());
		// The base URL the login ended with is the one from the preference.
		assertEquals(server.getBaseURL(), PelriRelV6App.getBaseURL());
		assertTrue(initialDataAnswered());
	}

	@Test
	public void withoutTheMainExpansionFileTheLauncherFetchesItOnceANetworkIsThere() {
		String obbUrl = server.getBaseURL() + "main.obb";
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("obbUrl", obbUrl).commit();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Before any network event, the splash neither moves on nor shows the download dialog.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(splash.getObbDownloadDialog());

		// The connectivity broadcast stands for a network appearing; the idle below lets the
		// receiver run.
		splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(splash.getObbDownloadDialog());
	}

	/**
	 * Reads the private static flag by reflection; getBoolean(null) works only because the field
	 * is static. Renaming the field makes getDeclaredField throw.
	 */
	private static boolean initialDataAnswered() throws ReflectiveOperationException {
		Field answered = SplashLoginView.class.getDeclaredField("initialRequestRecieved");
		answered.setAccessible(true);
		return answered.getBoolean(null);
	}
}
