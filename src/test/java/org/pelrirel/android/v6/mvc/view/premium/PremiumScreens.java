package org.pelrirel.android.v6.mvc.view.premium;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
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
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.util.ViewConfigurations;

/**
 * Opens the screens of the premium part as the program does, and answers their controllers from
 * the stand-in game server.
 */
public final class PremiumScreens {

	/**
	 * One server serves the whole JVM. It starts on the first answer and serves one file per
	 * method from its directory.
	 */
	private static GameServer server;
	private static Path data;

	private PremiumScreens() {
	}

	/**
	 * Wraps data as a server reply. For example, envelope("5", "{}") gives
	 * {"apiVersion":"1","method":"5","data":{}}.
	 */
	private static String envelope(String method, String data) {
		return "{\"apiVersion\":\"1\",\"method\":\"" + method + "\",\"data\":" + data + "}";
	}

	public static <T> T parse(String data, Class<T> type) {
		// Entities are parsed from the same envelope a reply has, through the program's own Gson.
		return GsonFactory.getGson().fromJson(envelope("0", data), type);
	}

	/** Starts the view's activity with the params, hands it the model and returns the view shown. */
	public static <V extends Fragment> V open(Class<V> viewClass, Bundle params, Serializable model) {
		String name = viewClass.getCanonicalName();
		// Null params become an empty bundle, and the same bundle goes into the intent and the
		// model.
		Bundle extras = params == null ? new Bundle() : params;
		// The activity class is the one the program uses for this view.
		Class<? extends DispatcherActivity> activityClass = ViewConfigurations.getActivityClassFor(name);
		DispatcherActivity activity = host(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass)
				.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, name).putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, extras));
		// The model is handed over as a controller's result would be.
		activity.onResult(new ViewAndModel<Serializable>(name, model, extras));
		// Runs the looper so the fragment transaction completes before the shown view is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		return viewClass.cast(AllianceScreen.shown(activity));
	}

	/** The dispatcher with no view, for the dialogs that a screen opens. */
	public static DispatcherActivity host() {
		return host(DispatcherActivity.class, new Intent(RuntimeEnvironment.getApplication(), DispatcherActivity.class));
	}

	private static DispatcherActivity host(Class<? extends DispatcherActivity> activityClass, Intent intent) {
		// Robolectric's ShadowMediaPlayer fails for a data source it has no info for. Every source
		// gets a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The files must exist before setup runs the activity's creation.
		expansionFiles("units", "quest", "animation_view");
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** The expansion files of the modules, here holding no image, as before a download. */
	private static void expansionFiles(String... modules) {
		for (String module : modules) {
			// Files are named module + ".1.obb", so "units" becomes "units.1.obb".
			File obb = new File(XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication()), module + ".1.obb");
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
				// Each file is a zip with one empty entry, so it opens but holds no image.
				zip.putNextEntry(new ZipEntry("none.txt"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// Cached zip references are dropped so the files just written are the ones read.
		ZipSingleton.clearFileReferences();
	}

	/** The stand-in game server answers the method with the data from now on. */
	public static void answer(String method, String json) throws IOException {
		if (server == null) {
			data = Files.createTempDirectory("gameserver");
			server = GameServer.start(data, 0);
		}
		// The app is pointed at this server on every answer.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		// The file is named after the method and holds the full envelope. Answering the same
		// method again replaces the earlier reply.
		Files.write(data.resolve(method + ".json"), envelope(method, json).getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper, its clock five times as fast, until the condition holds, or for 5 s. */
	public static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Runs at most 500 rounds, 5 s of real time. Each round's 10 ms sleep lets other threads
		// deliver while the looper clock moves 50 ms. The method returns without failing if the
		// condition never holds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	/** Runs the main looper until the activity of the view shows a view of the class, or for 5 s. */
	public static <V extends Fragment> V waitFor(Fragment shown, Class<V> viewClass) throws InterruptedException {
		android.app.Activity activity = shown.getActivity();
		waitUntil(() -> viewClass.isInstance(AllianceScreen.shown(activity)));
		// One more idle lets the new fragment finish its transaction before the cast.
		shadowOf(Looper.getMainLooper()).idle();
		return viewClass.cast(AllianceScreen.shown(activity));
	}

	/** The dialog that the view shows under the tag. */
	public static android.support.v4.app.DialogFragment dialog(Fragment view, String tag) {
		return dialog(view.getFragmentManager(), tag);
	}

	public static android.support.v4.app.DialogFragment dialog(android.support.v4.app.FragmentManager manager, String tag) {
		// Pending transactions run first, so a dialog that was just shown is found by its tag.
		idle();
		return (android.support.v4.app.DialogFragment) manager.findFragmentByTag(tag);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tab that a tab host shows. */
	public static Fragment tab(Fragment host) {
		idle();
		// Tabs live in view_tab_content of the host's fragment manager.
		return host.getFragmentManager().findFragmentById(org.pelrirel.android.v6.R.id.view_tab_content);
	}

	/** Taps the tab host's button for the tab and waits until the tab of the class shows. */
	public static <T extends Fragment> T switchTab(Fragment host, int index, Class<T> tabClass) throws InterruptedException {
		// Tab buttons are tagged with their index, so the boxed int matches by equals.
		host.getView().findViewById(org.pelrirel.android.v6.R.id.sys_tab_bar).findViewWithTag(index).performClick();
		// Also waits for the tab's view, since the fragment can be attached before its view
		// exists.
		waitUntil(() -> tabClass.isInstance(tab(host)) && tab(host).getView() != null);
		return tabClass.cast(tab(host));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static int rows(View root, int listId) {
		return ((AdapterView<?>) root.findViewById(listId)).getAdapter().getCount();
	}
}
