package org.pelrirel.android.v6.mvc.view.messages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.view.IOView;

/** Opens a screen of the messages part as the program does and hands it its model. */
public final class Screens {

	private Screens() {
	}

	/** The entity of a server answer whose data is the given JSON. */
	public static <T> T parse(String method, String data, Class<T> type) {
		// Wraps the data in a server answer envelope for the given method, as the app's Gson reads
		// it.
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"method\":\"" + method + "\",\"data\":" + data + "}", type);
	}

	/** Starts the dispatcher on the view with the params, shows it the model and returns the view. */
	@SuppressWarnings("unchecked")
	public static <E extends Serializable, V extends IOView<E, ?>> V show(Class<V> viewClass, Bundle params, E model) {
		// Robolectric's media player needs media info for each source it plays. Here every source
		// gets a 1000 ms clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The expansion files must exist before the activity starts and reads them.
		expansionFiles("units", "great_people", "great_people_skills");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatcherActivity.class)
				.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, viewClass.getCanonicalName())
				.putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, params);
		// setup() carries the activity through create, start and resume.
		DispatcherActivity activity = Robolectric.buildActivity(DispatcherActivity.class, intent).setup().get();
		// Hands the model over as the result of loading, so no request is made for it.
		activity.onResult(new ViewAndModel<E>(viewClass.getCanonicalName(), model));
		// Runs the pending fragment transactions so that the view is shown before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return (V) AllianceScreen.shown(activity);
	}

	/** The screen that the activity of the given screen shows now. */
	public static Object current(android.support.v4.app.Fragment screen) {
		return AllianceScreen.shown(screen.getActivity());
	}

	/** The expansion files of the modules that a device holds, here with no image in them. */
	private static void expansionFiles(String... modules) {
		String folder = XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication());
		for (String module : modules) {
			// Each module gets a zip holding one empty index.txt, so it opens but has no images.
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, module + ".1.obb")))) {
				zip.putNextEntry(new ZipEntry("index.txt"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// Drops references to files opened earlier, so the zips written here are read.
		ZipSingleton.clearFileReferences();
	}

	/** A row of the list as its adapter binds it. */
	public static View row(View root, int listId, int position) {
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) root.findViewById(listId);
		// A null convertView makes the adapter bind a new row, which reflects the current state.
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of a TextView under the root. */
	public static String text(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}
}
