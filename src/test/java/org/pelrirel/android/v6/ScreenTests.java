package org.pelrirel.android.v6;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.util.ViewConfigurations;

/**
 * Opens a screen the way the program does: the activity that ViewConfigurations names gets the
 * view's class and params, then the model parsed from a server answer. The stand-in game server
 * answers the screen's later calls.
 */
public final class ScreenTests {

	/**
	 * Shared by all tests in the JVM: started by the first answer() and never stopped here.
	 */
	private static GameServer server;
	private static Path data;

	private ScreenTests() {
	}

	/**
	 * For example, envelope("202", "{}") gives {"apiVersion":"1","method":"202","data":{}}. The
	 * json is inserted as is and must itself be valid JSON.
	 */
	public static String envelope(String method, String json) {
		return "{\"apiVersion\":\"1\",\"method\":\"" + method + "\",\"data\":" + json + "}";
	}

	/** The entity of a server answer whose data is the JSON. */
	public static <T> T parse(String method, String json, Class<T> type) {
		return GsonFactory.getGson().fromJson(envelope(method, json), type);
	}

	/** The image modules that a realm's download brings, here holding no image. */
	public static void expansionFiles(String... modules) {
		String folder = XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication());
		for (String module : modules) {
			// Each module becomes a .1.obb holding one empty entry.
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, module + ".1.obb")))) {
				zip.putNextEntry(new ZipEntry("index.txt"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// Drops the references ZipSingleton holds, so the files written here are the ones it
		// opens.
		ZipSingleton.clearFileReferences();
	}

	/** Starts the view's activity on the view with the params, hands it the model and returns it. */
	public static <V extends Fragment> V open(Class<V> viewClass, Bundle params, Serializable model) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// These modules are always written, whatever the screen.
		expansionFiles("units", "great_people", "great_people_skills");
		String name = viewClass.getCanonicalName();
		Class<? extends DispatcherActivity> activityClass = ViewConfigurations.getActivityClassFor(name);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass)
				.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, name)
				.putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, params == null ? new Bundle() : params);
		DispatcherActivity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		// The model arrives after setup(), as a server answer would.
		activity.onResult(new ViewAndModel<Serializable>(name, model, params));
		// Runs the posted fragment work so the view is shown before shown() looks.
		idle();
		// The cast throws if another view is in front; a null result passes.
		return viewClass.cast(shown(activity));
	}

	public static Fragment shown(FragmentActivity activity) {
		return AllianceScreen.shown(activity);
	}

	/** The stand-in game server answers the method with the data from now on. */
	public static void answer(String method, String json) throws IOException {
		if (server == null) {
			data = Files.createTempDirectory("gameserver");
			server = GameServer.start(data, 0);
		}
		// Set on every call, since a test may have changed the base URL.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		// Writing the same method again replaces its earlier answer.
		Files.write(data.resolve(method + ".json"), envelope(method, json).getBytes(StandardCharsets.UTF_8));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what the main thread is posted until the condition holds, for at most five seconds. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 polls of 10 ms give at most five seconds. The condition is read once more after the
		// loop, so the last idle() counts.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		return condition.getAsBoolean();
	}

	/** The fragment, a dialog most often, that the activity shows under the tag, or null. */
	@SuppressWarnings("unchecked")
	public static <F extends Fragment> F shownByTag(FragmentActivity activity, String tag) {
		// Pending shows and dismissals are run first, so the answer is current.
		idle();
		return (F) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	public static String text(View root, int id) {
		// Throws if the id is not in the view, or is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
