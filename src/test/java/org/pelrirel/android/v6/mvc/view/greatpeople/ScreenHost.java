package org.pelrirel.android.v6.mvc.view.greatpeople;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.util.ViewConfigurations;

/**
 * Opens the screens of the great people, the temple and the throne hall the way the program does,
 * and answers their controllers' calls from the stand-in game server.
 */
public final class ScreenHost {

	/**
	 * Started on the first answer and never stopped here, so every later test in the same JVM
	 * shares this server and its data folder.
	 */
	private static GameServer server;
	private static Path data;

	private ScreenHost() {
	}

	/**
	 * Wraps the data in the server's envelope, so Gson reads it the same way it reads a server
	 * response.
	 */
	public static <T> T parse(String method, String data, Class<T> type) {
		return GsonFactory.getGson().fromJson(envelope(method, data), type);
	}

	private static String envelope(String method, String data) {
		// Both values are put in unescaped. The data must be a complete JSON value, and the method
		// must contain no quote.
		return "{\"apiVersion\":\"1\",\"method\":\"" + method + "\",\"data\":" + data + "}";
	}

	/**
	 * Starts the view's activity for the view, hands it the entity and returns the view shown. The
	 * image modules are there but hold no image, as before an image download.
	 */
	public static <V extends Fragment> V open(Class<V> viewClass, Bundle params, Serializable entity) throws IOException {
		// Every sound source gets media info (1000 ms long, no preparation delay), so the views
		// can play sounds under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Each module file is rewritten on every call.
		for (String module : new String[] {"units", "great_people", "great_people_skills"}) {
			File obb = new File(XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication()), module + ".1.obb");
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
				// One entry is required: closing a ZipOutputStream that has no entries throws a
				// ZipException.
				zip.putNextEntry(new ZipEntry("none.txt"));
			}
		}
		String name = viewClass.getCanonicalName();
		// The activity class comes from the view configuration, so the view opens in the activity
		// the program would pick for it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewConfigurations.getActivityClassFor(name));
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, name);
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, params == null ? new Bundle() : params);
		DispatcherActivity activity = Robolectric.buildActivity(ViewConfigurations.getActivityClassFor(name), intent)
				.setup().get();
		// The entity reaches the activity as a controller result would. Idling then runs the
		// fragment transaction, so shown() finds the view.
		activity.onResult(new ViewAndModel<Serializable>(name, entity, params));
		shadowOf(Looper.getMainLooper()).idle();
		return viewClass.cast(shown(activity));
	}

	public static Fragment shown(FragmentActivity activity) {
		return AllianceScreen.shown(activity);
	}

	/** The stand-in game server answers the method with the data from now on. */
	public static void answer(String method, String json) throws Exception {
		if (server == null) {
			data = Files.createTempDirectory("gameserver");
			server = GameServer.start(data, 0);
		}
		// The base URL is set on every call, not only when the server starts.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		// A later answer for the same method replaces this file.
		Files.write(data.resolve(method + ".json"), envelope(method, json).getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until the activity shows a view of the class, or gives up after 5 s. */
	public static <V extends Fragment> V waitFor(FragmentActivity activity, Class<V> viewClass) throws InterruptedException {
		// 500 steps of 10 ms give about 5 s. On timeout the cast returns null, or throws if a view
		// of another class is shown.
		for (int i = 0; i < 500 && !viewClass.isInstance(shown(activity)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Runs work posted while the view was being shown, even when the view was found at once.
		shadowOf(Looper.getMainLooper()).idle();
		return viewClass.cast(shown(activity));
	}
}
