/*
 * Drives LoginController's realm choice against a local GameServer that serves answer files named
 * by API method. Results arrive either through the callback, which records the screen to show, or
 * through the update listener, which records the entity and its bundle. All three outcomes set
 * done, failure included, so chooseRealm's wait ends whatever happens. Each test writes the realm
 * list answer (method 109), plus any follow-up answer it needs, before asking for a realm.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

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
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;

/**
 * After a login the realm is chosen: the last one played opens at once when it can, otherwise the
 * realm list is shown, and an empty list is an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class LoginControllerTest {

	private GameServer server;
	private Path data;
	private final LoginController controller = new LoginController();
	private ViewAndModel<?> shown;
	private Object update;
	/**
	 * Bundle passed with the update; the tests read the chosen realm and the auto-login error flag
	 * from it.
	 */
	private Bundle updateParams;
	/**
	 * Set by every callback outcome, so the wait loop stops as soon as the controller answers at
	 * all.
	 */
	private boolean done;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		controller.setCallback(new IOController.IOControllerCallback() {
			public <E extends Serializable> void onResult(ViewAndModel<E> viewAndModel) { shown = viewAndModel; done = true; }
			public void onFailure() { done = true; }
			public void onFinishAsyncCall() { }
			public void onStartAsyncCall() { }
			public void onStartAsyncCall(String viewClassName, Bundle params) { }
		});
		controller.setUpdateReceivedListener(new GlobalMapController.OnUpdateReceivedListener() {
			public <E extends Serializable, C extends IOController> void updateReceived(Object entity, Bundle params) {
				update = entity;
				updateParams = params;
				done = true;
			}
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

	private void chooseRealm(int lastRealmId) throws InterruptedException {
		// Starts the choice with an empty parameter map; the tests pass -1 for the case with no
		// realm to reopen.
		controller.loadChooseRealm(new HashMap<String, Map<String, String>>(), lastRealmId);
		for (int i = 0; i < 500 && !done; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Failing here tells a silent controller apart from a wrong answer caught by the test's
		// own asserts.
		assertTrue("no answer from the controller", done);
	}

	@Test
	public void theLastRealmPlayedOpensAtOnceOnItsOwnAddress() throws Exception {
		// Giving each realm its own address lets the test see that the controller switches the
		// base URL to the chosen realm's URL.
		String realmUrl = server.getBaseURL() + "realm7/";
		answer("109", "{\"playerRealms\":[{\"id\":3,\"realmUrl\":\"" + server.getBaseURL() + "realm3/\"},"
				+ "{\"id\":7,\"realmUrl\":\"" + realmUrl + "\"}]}");
		// Answer for method 105, which the test expects to come back as a VillageEntity once realm
		// 7 is opened.
		answer("105", "{}");

		chooseRealm(7);

		assertTrue(update instanceof VillageEntity);
		assertEquals(7, ((ChooseRealmEntity.PlayerRealmsItem) updateParams.getSerializable("PlayerRealmsItem")).getId());
		// Realm 7's URL is now the app's base URL, so later calls go to that realm.
		assertEquals(realmUrl, PelriRelV6App.getBaseURL());
	}

	@Test
	public void aRealmInVacationModeShowsTheRealmList() throws Exception {
		// Realm 3 is the last one played but is in vacation mode, so it does not open at once and
		// the list is shown instead.
		answer("109", "{\"playerRealms\":[{\"id\":3,\"isInVacationMode\":true}]}");
		chooseRealm(3);
		assertEquals(ChooseRealmView.class.getCanonicalName(), shown.getViewClassName());
	}

	@Test
	public void noRealmAtAllIsAnAutoLoginError() throws Exception {
		answer("109", "{\"playerRealms\":[],\"newRealms\":[]}");
		// Both lists are empty and -1 names no realm, so the controller reports the error as a
		// flag in the update bundle rather than as a screen.
		chooseRealm(-1);
		assertTrue(updateParams.getBoolean("auto_login_error"));
	}
}
