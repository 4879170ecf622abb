package org.pelrirel.android.v6.mvc.view.alliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.view.IOView;

/** Opens an alliance screen as the program does, with a model parsed from the server's answer. */
public final class AllianceScreen {

	/** The activity that each activity started, in front of it. */
	private static final Map<Activity, Activity> inFront = new WeakHashMap<>();

	private AllianceScreen() {
	}

	/**
	 * The view in front of the activity. As the device does, an activity that a screen started is
	 * started in front (the 3D main game's aside), and when it finishes the one below resumes.
	 */
	public static Fragment shown(Activity activity) {
		// The view is the fragment placed in the content container of the front activity, which
		// has to be a FragmentActivity or the cast fails.
		return ((FragmentActivity) front(activity)).getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * Walks the chain of started activities up to the front one. An activity that finished since
	 * the last call is dropped, and the one below it is resumed and idled, as the device would do.
	 */
	private static Activity front(Activity below) {
		Activity above = inFront.get(below);
		if (above != null && !above.isFinishing()) {
			return front(above);
		}
		if (above != null) {
			inFront.remove(below);
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
			ReflectionHelpers.callInstanceMethod(Activity.class, below, "onPostResume");
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The next intent is only peeked at first. An intent without a component, or one for
		// MainGameActivity, stays queued and the activity below is answered.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (next == null || next.getComponent() == null
				|| next.getComponent().getClassName().equals(MainGameActivity.class.getName())) {
			return below;
		}
		// The intent is consumed only once it is about to be built, so a later call cannot start
		// it a second time.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The activity below is paused before the new one is created, in the device's order.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
		Activity started;
		try {
			started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Lets the new activity's posted work run before its fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Weak keys let an activity from an earlier test be collected along with its entry.
		inFront.put(below, started);
		// Recurses in case the new activity started another one.
		return front(started);
	}

	/**
	 * Wraps the data in the server's envelope: parse("250", "{}") reads
	 * {"apiVersion":"1","method":"250","data":{}}. The method is pasted in unescaped, so it must
	 * hold no quote, and the data must be JSON text.
	 */
	public static <E extends Serializable> E parse(String method, String data, Class<E> entityClass) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"method\":\"" + method + "\",\"data\":"
				+ data + "}", entityClass);
	}

	/** Starts DispatcherActivity for the view with its params, then hands it the model. */
	@SuppressWarnings("unchecked")
	public static <V extends Fragment & IOView<E, ?>, E extends Serializable> V open(Class<V> viewClass, Bundle params,
			E model) {
		// Every media source reports 1000 ms and no preparation delay, so screens that play sounds
		// can open.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatcherActivity.class)
				.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, viewClass.getCanonicalName())
				.putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, params);
		// setup() runs the activity through create, start and resume before the model arrives.
		DispatcherActivity activity = Robolectric.buildActivity(DispatcherActivity.class, intent).setup().get();
		activity.onResult(new ViewAndModel<E>(viewClass, model));
		// Commits the fragment transaction that onResult posted, so shown() can find the view.
		shadowOf(Looper.getMainLooper()).idle();
		return (V) shown(activity);
	}

	/** The row that the list shows for its item at the position, headers left aside. */
	public static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The units module that the program downloads with a realm, holding a picture of each unit type. */
	public static void writeUnitsModule(String... unitTypes) throws IOException {
		// The module goes into the folder that XAPKHelper names for expansion files.
		File module = new File(XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication()), "units.1.1.obb");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(module))) {
			for (String type : unitTypes) {
				// Type "3" gives the entry units/mdpi/img_i3.png.
				zip.putNextEntry(new ZipEntry("units/mdpi/img_i" + type + ".png"));
				ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", zip);
			}
		}
		// Drops cached zip references so the newly written file is read instead of an earlier one.
		ZipSingleton.clearFileReferences();
	}

	/** Puts the stand-in game server's answer to the method in its data folder. */
	public static void answer(Path data, String method, String json) throws IOException {
		// Uses the same envelope as parse, one file per method. A second answer for the same
		// method overwrites the first.
		Files.write(data.resolve(method + ".json"), ("{\"apiVersion\":\"1\",\"method\":\"" + method
				+ "\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
	}

	/** Runs what the main thread is posted until the condition holds, for at most five seconds. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, which is five seconds. The condition is checked before
		// sleeping, so one that already holds costs no wait. Idling each round handles results
		// that background threads posted.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the last round. False means the time ran out.
		return condition.getAsBoolean();
	}

	/** The tab of the class that a tab host shows. */
	public static <T extends Fragment> T tab(Fragment host, Class<T> tabClass) {
		// Tabs are looked up in the host's own fragment manager. The result is null until a tab of
		// that class has been added.
		for (Fragment fragment : host.getFragmentManager().getFragments()) {
			if (tabClass.isInstance(fragment)) {
				return tabClass.cast(fragment);
			}
		}
		return null;
	}

	/** The message of the dialog that the view shows under the tag, or null when none is shown. */
	public static String dialogMessage(Fragment view, String tag) {
		// Lets a dialog shown by a posted task be added before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment dialog = view.getFragmentManager().findFragmentByTag(tag);
		// A dialog that is found must carry arguments.
		return dialog == null ? null : dialog.getArguments().getString(BaseDialog.MSG_TEXT_KEY);
	}
}
