package org.pelrirel.android.v6.mvc.view.commandcenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.function.BooleanSupplier;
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

/** Opens a command center screen the way the program does and gives it a model read from JSON. */
public final class Screens {

	/**
	 * These bytes are written as the content of each picture in the units' expansion file.
	 */
	private static final byte[] PICTURE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM446IEAAMSATP56IVbAAAAAElFTkSuQmCC");

	private Screens() {
	}

	/**
	 * The activity that the view belongs to, in front, takes a controller's result for the view:
	 * the model parsed from the data of an answer to the method. The units' expansion file holds a
	 * one-pixel picture under each path given.
	 */
	@SuppressWarnings("unchecked")
	public static <V extends Fragment> V show(Class<V> viewClass, Bundle params, String method, String data,
			Class<? extends Serializable> entityClass, String... pictures) throws Exception {
		// Every media source is taken as 1000 ms long and ready at once, so screens that play
		// sound do not stop on a source that does not exist.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		writeExpansionFiles(pictures);
		String name = viewClass.getCanonicalName();
		// The activity class is chosen from the view's name, as the program chooses it.
		DispatcherActivity activity = Robolectric.buildActivity(ViewConfigurations.getActivityClassFor(name))
				.setup().get();
		// The data is wrapped in the same answer envelope, with apiVersion "1" and the method,
		// that entities are parsed from.
		Serializable entity = GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"method\":\"" + method
				+ "\",\"data\":" + data + "}", entityClass);
		activity.onResult(new ViewAndModel<Serializable>(name, entity, params));
		// The posted fragment work runs before the shown fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return (V) AllianceScreen.shown(activity);
	}

	/** The view with the id that is shown, where hidden copies of a layout hold the same ids. */
	public static View shown(View view, int id) {
		// The search is depth first, and the first shown match wins. The result is null when none
		// is shown.
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs what the main thread is given until the condition holds, as answers come in. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// It tries at most 300 rounds of 10 ms, about 3 seconds. It returns quietly if the
		// condition still fails, so callers must assert afterwards.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The stand-in game server, which the app calls, answering each method with the data given. */
	public static GameServer server(String... methodsAndData) throws IOException {
		Path folder = Files.createTempDirectory("gameserver");
		// Arguments come in pairs of method and data. An odd count fails on the last method with
		// an ArrayIndexOutOfBoundsException.
		for (int i = 0; i < methodsAndData.length; i += 2) {
			// Each answer is stored as "<method>.json", in the same envelope that show parses.
			Files.write(folder.resolve(methodsAndData[i] + ".json"), ("{\"apiVersion\":\"1\",\"method\":\""
					+ methodsAndData[i] + "\",\"data\":" + methodsAndData[i + 1] + "}").getBytes(StandardCharsets.UTF_8));
		}
		GameServer server = GameServer.start(folder, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		return server;
	}

	/** The units' expansion file, which the screens' unit pictures come from. */
	private static void writeExpansionFiles(String... pictures) throws Exception {
		// This is cleared before writing, so the rewritten file is read rather than one opened for
		// an earlier screen.
		ZipSingleton.clearFileReferences();
		String folder = XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication());
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(folder + "units.1.obb"))) {
			for (String picture : pictures) {
				zip.putNextEntry(new ZipEntry(picture));
				zip.write(PICTURE);
			}
		}
	}
}
