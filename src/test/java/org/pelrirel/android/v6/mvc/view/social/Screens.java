package org.pelrirel.android.v6.mvc.view.social;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.util.ViewConfigurations;

/** Opens a screen of the part the way the program does and hands it a parsed model. */
public final class Screens {

	private static Path data;

	private Screens() {
	}

	/** Starts the stand-in game server on a new data folder and points the app at it. */
	public static GameServer server() throws IOException {
		// answer() writes into this folder, so it works only after server() and always goes to the
		// server started last.
		data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		return server;
	}

	/** Gives the server the reply to one method. */
	public static void answer(String method, String data) throws IOException {
		// The file is named after the method and wraps the data in the same envelope that parse()
		// builds.
		Files.write(Screens.data.resolve(method + ".json"), ("{\"apiVersion\":\"1\",\"method\":\"" + method
				+ "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until the condition holds, for a few seconds at most. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of at least 10 ms each, so the wait ends after at least 5 seconds if
		// the condition never holds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so that a condition met in the last round still counts.
		return condition.getAsBoolean();
	}

	/** The text of a view in the dialog that the screen shows under the tag. */
	public static String dialogText(Fragment view, String tag, int id) {
		// Runs pending work first, so a dialog whose showing is still queued can be found by its
		// tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) view.getFragmentManager().findFragmentByTag(tag);
		return ((TextView) dialog.getDialog().getWindow().getDecorView().findViewById(id)).getText().toString();
	}

	/**
	 * Builds the same envelope the server's replies have, so a model parsed here matches one
	 * loaded from the server.
	 */
	public static <E extends Serializable> E parse(String method, String data, Class<E> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"method\":\"" + method + "\",\"data\":" + data + "}", type);
	}

	/** Starts the view's activity for it, then gives it its model if it has one; returns the view shown. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <V extends Fragment> V open(Class<V> view, Serializable model, Bundle params) {
		// Gives every media source a media info, so sound the screen plays needs no registered
		// file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A device has been up for a while before a screen opens; the friends' lists count on it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String name = view.getCanonicalName();
		// The same activity class is built below; the view's class name picks it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewConfigurations.getActivityClassFor(name));
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, name);
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, params);
		DispatcherActivity activity = (DispatcherActivity) Robolectric.buildActivity(
				ViewConfigurations.getActivityClassFor(name), intent).setup().get();
		// Without a model, the view stays as the activity started it.
		if (model != null) {
			activity.onResult(new ViewAndModel(name, model, params));
		}
		// Runs the work queued by the model before the shown screen is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return (V) AllianceScreen.shown(activity);
	}
}
