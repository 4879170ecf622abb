package org.pelrirel.android.v6.mvc.view.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.custom.view.global.map.GlobalMapTile;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.util.ViewConfigurations;

/**
 * Opens the map's screens the way the program does: the stand-in game server answers each method
 * with a document of the test, and views get their models as a controller's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public abstract class MapScreenTest {

	private GameServer server;
	private Path data;
	/**
	 * Set only by openMap. stopServer destroys the surface only when a map was opened.
	 */
	private SurfaceHolder.Callback surface;
	private ShadowSurfaceView.FakeSurfaceHolder holder;

	@Before
	public void startServer() throws Exception {
		// Every media source reports 1000 ms of duration and no preparation delay, so sounds play
		// without real files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		// The app's requests go to this server, which answers from the files that answer() writes
		// into data.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		// The images come from the modules' expansion files.
		image("global_map", "global_map/city.png");
		image("units", "units/mdpi/img_iarcher.png");
		// Defaults every map screen needs: one object type and no blocks. A test's own answer()
		// overwrites them.
		answer("4054", "{'objects':[{'type':1,'level':1,'image':{'path':'city.png'}}]}");
		answer("421", "{'blocks':[]}");
	}

	@After
	public void stopServer() {
		if (surface != null) {
			surface.surfaceDestroyed(holder);
		}
		server.stop();
		// Cleared so that no test reuses expansion files opened by the previous one.
		ZipSingleton.clearFileReferences();
	}

	/**
	 * Writes module.1.obb with a single entry: a blank 40×20 PNG at the path. A second call for
	 * the same module truncates the file, so each module holds one image.
	 */
	protected static void image(String module, String path) throws Exception {
		File obb = new File(XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication()), module + ".1.obb");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
			zip.putNextEntry(new ZipEntry(path));
			ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", zip);
		}
	}

	/** The server's answer to the method from now on; single quotes stand for double ones. */
	protected void answer(String method, String data) throws Exception {
		Files.write(this.data.resolve(method + ".json"), envelope(method, data).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * For models handed straight to open(), parsed from the same envelope the server would send.
	 */
	protected static <E> E parse(Class<E> type, String method, String data) {
		return GsonFactory.getGson().fromJson(envelope(method, data), type);
	}

	/**
	 * Every single quote becomes a double one, so data cannot carry an apostrophe in its text. For
	 * example, ("421", "{'blocks':[]}") gives
	 * {"apiVersion":"1","method":"421","data":{"blocks":[]}}.
	 */
	private static String envelope(String method, String data) {
		return "{\"apiVersion\":\"1\",\"method\":\"" + method + "\",\"data\":" + data.replace('\'', '"') + "}";
	}

	/** Starts the view's activity for it and hands it the model, as a controller's result does. */
	protected static <F extends Fragment> F open(Class<F> view, Bundle params, Serializable model) {
		String name = view.getCanonicalName();
		Intent intent = new Intent().putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, name)
				.putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, params);
		// The activity class comes from the view configurations, as in the program's own
		// navigation.
		DispatcherActivity activity = Robolectric.buildActivity(ViewConfigurations.getActivityClassFor(name), intent)
				.setup().get();
		activity.onResult(new ViewAndModel<Serializable>(name, model, params));
		return shown(activity);
	}

	/** Waits for the activity that a result started and gives the view it shows. */
	@SuppressWarnings("unchecked")
	protected static <F extends Fragment> F started(Activity from) throws ClassNotFoundException {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is read from the intent's component, so any activity that a result starts can
		// be built.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return shown(Robolectric.buildActivity(type, intent).setup().get());
	}

	@SuppressWarnings("unchecked")
	private static <F extends Fragment> F shown(Activity activity) {
		// A frame goes by, so that the screen is laid out as a player sees it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return (F) AllianceScreen.shown(activity);
	}

	/** Opens the global map, whose drawing surface the device creates once it is shown. */
	protected GlobalMapView openMap() {
		GlobalMapView map = open(GlobalMapView.class, null, null);
		View mapView = map.getView().findViewById(R.id.map_main_view);
		// Under Robolectric the surface is not created by itself, so the callback is called by
		// hand with the shadow's fake holder.
		holder = shadowOf((android.view.SurfaceView) mapView).getFakeSurfaceHolder();
		surface = (SurfaceHolder.Callback) mapView;
		surface.surfaceCreated(holder);
		return map;
	}

	/** Taps a tile of the map and waits for the dialog that the server's answer opens. */
	protected <D extends Fragment> D tap(int type, String id, int x, int y, boolean own, boolean ownAlliance) {
		GlobalMapTile tile = new GlobalMapTile();
		tile.setType(type);
		tile.setId(id);
		tile.setIsometricX(x);
		tile.setIsometricY(y);
		tile.setOwn(own);
		tile.setOwnAlliance(ownAlliance);
		return tap(tile);
	}

	@SuppressWarnings("unchecked")
	protected <D extends Fragment> D tap(GlobalMapTile tile) {
		GlobalMapView map = openMap();
		IsometricGlobalMapView mapView = (IsometricGlobalMapView) map.getView().findViewById(R.id.map_main_view);
		// The tapped tile is the one built here, so it does not have to be among the map's loaded
		// tiles. The dialog comes from the server's answer.
		map.onTileTap(mapView.new TileTapIsometricPoint(new PointF(0, 0)), tile);
		// If no dialog appears, the wait gives up and null is returned.
		waitFor(() -> map.getFragmentManager().findFragmentByTag("dialog") != null);
		return (D) map.getFragmentManager().findFragmentByTag("dialog");
	}

	/** Runs the main looper, with the clock going on, until the server's answers are shown. */
	protected static void waitFor(BooleanSupplier shown) {
		// At most 300 rounds of 10 ms real sleep, which gives the server's thread time to answer,
		// plus 50 ms of looper time. That is about 3 s real and 15 s of looper clock. The loop
		// returns without failing, so the caller's assertion reports a timeout.
		for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps looping. Later sleeps then throw at once,
				// so the remaining rounds run without pausing.
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
