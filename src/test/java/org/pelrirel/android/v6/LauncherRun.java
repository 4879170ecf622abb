package org.pelrirel.android.v6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import gameserver.GameServer;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.village.ShadowAndroidGraphics;
import org.pelrirel.android.v6.util.ImageUtil;

/**
 * Not a test: the host's part of a device, to run the program from its launcher on this machine;
 * its name is outside surefire's patterns, so the suite leaves it out. It starts the stand-in game
 * server on stubs/gameserver/data, points gameUrl at it, starts SplashActivity, starts in front
 * each activity that is asked for, taps 'Play as a guest' and prints each screen it reaches.
 * As the store does, it first puts the realm's village module in the expansion folder.
 * Run: mvn -B -q test -Dtest=LauncherRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class LauncherRun {

	/** The buildings' colours, in the order that 301 names their pictures. */
	private static final int[] BUILDING_COLOURS = { Color.RED, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN,
			Color.WHITE };
	/**
	 * The background is one flat colour; only the buildings' ovals are drawn on it, so each
	 * building shows apart from it.
	 */
	private static final int BACKGROUND_COLOUR = 0xFF6B8E3A;

	/**
	 * The activity in front is at the head. decor(), view() and screen() all read the head, and
	 * startAsked() never pops the last activity, so the deque is never empty after run() pushes
	 * the splash.
	 */
	private final Deque<ActivityController<?>> activities = new ArrayDeque<>();
	/**
	 * The surfaces already told they were created. Each is created only once, and run()'s finally
	 * tells each of them it is destroyed.
	 */
	private final List<SurfaceView> surfaces = new ArrayList<>();
	/**
	 * The last screen printed and its fragment. await() tests its predicate only on a screen that
	 * has been printed; "" matches no screen, since every screen starts with "== ".
	 */
	private Fragment printedView;
	private String printed = "";

	@Test
	public void run() throws Exception {
		// The device's parts that this machine lacks: libGDX's natives, and a media player.
		GdxNativesLoader.disableNativesLoading = true;
		// Robolectric's media player needs info for each source it plays; every source here is one
		// second of sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Path data = Paths.get("stubs/gameserver/data");
		// The obb must be in place before SplashActivity starts and the village can look up its
		// pictures.
		villageModule(data);
		GameServer server = GameServer.start(data, 0);
		// commit() writes at once, so gameUrl is stored before SplashActivity starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("gameUrl", server.getBaseURL()).commit();
		try {
			activities.push(Robolectric.buildActivity(SplashActivity.class).setup());
			String playAsGuest = RuntimeEnvironment.getApplication().getString(R.string.play_as_guest);
			// After 20 seconds without the button, await() gives false; the run then draws
			// whatever is in front.
			if (await(view -> find(decor(), playAsGuest) != null)) {
				// The view that the predicate saw is not kept, so it is found again.
				find(decor(), playAsGuest).performClick();
				// The result is not checked: the screen in front is drawn whether or not the login
				// screen was left.
				await(view -> !(view instanceof SplashLoginView));
			}
			draw(new File("target/launcher-run.png"));
		} finally {
			// This runs even when the run fails, so the callbacks that took a surface are told it
			// is gone before the server stops.
			for (SurfaceView surface : surfaces) {
				for (SurfaceHolder.Callback callback : holder(surface).getCallbacks()) {
					callback.surfaceDestroyed(holder(surface));
				}
			}
			server.stop();
		}
	}

	/**
	 * The store's part: village.1.obb in the expansion folder, holding the background that 301
	 * names in one colour and each building's picture that it names as one shape, at the paths
	 * that the 2D village looks them up by.
	 */
	private static void villageModule(Path data) throws Exception {
		// 301's data names the background and each building's stage and picture.
		JSONObject village = new JSONObject(new String(Files.readAllBytes(data.resolve("301.json")),
				StandardCharsets.UTF_8)).getJSONObject("data");
		// Buildings that share a picture give one entry, since ZipOutputStream refuses a duplicate
		// entry name. The insertion order keeps the colours in the order that 301 names the
		// pictures.
		Set<String> pictures = new LinkedHashSet<>();
		JSONArray buildings = village.getJSONArray("buildings");
		for (int i = 0; i < buildings.length(); i++) {
			pictures.add(ImageUtil.getVillageImagePath(buildings.getJSONObject(i).getString("stage"),
					buildings.getJSONObject(i).getString("img")));
		}
		String folder = XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication());
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "village.1.obb")))) {
			Bitmap background = Bitmap.createBitmap(2000, 1120, Bitmap.Config.ARGB_8888);
			background.eraseColor(BACKGROUND_COLOUR);
			picture(zip, ImageUtil.getBackgroundImagePath(village.getString("background")), background);
			int colour = 0;
			for (String path : pictures) {
				Bitmap building = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
				Paint paint = new Paint();
				// The colours repeat: with six colours, the seventh picture is red again (6 % 6 =
				// 0).
				paint.setColor(BUILDING_COLOURS[colour++ % BUILDING_COLOURS.length]);
				// A new ARGB_8888 bitmap starts transparent, so only the oval is visible and the
				// corners stay clear.
				new Canvas(building).drawOval(0, 0, 200, 150, paint);
				picture(zip, path, building);
			}
		}
	}

	/**
	 * Writes one PNG entry. compress() leaves the zip open, and closeEntry() must come before the
	 * next putNextEntry(). PNG ignores the quality of 100.
	 */
	private static void picture(ZipOutputStream zip, String path, Bitmap bitmap) throws IOException {
		zip.putNextEntry(new ZipEntry(path));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
		zip.closeEntry();
	}

	/**
	 * Runs the device for at most 20 seconds, printing each screen that holds for half a second,
	 * until the printed screen is the one sought.
	 */
	private boolean await(Predicate<Fragment> sought) throws Exception {
		String last = "";
		int unchanged = 0;
		// 2000 polls of at least 10 ms each give at most 20 seconds. 50 unchanged polls in a row
		// give the half second a screen has to hold.
		for (int i = 0; i < 2000; i++) {
			Thread.sleep(10);
			// The sleep gives the server's threads time; idle() then runs what they posted to the
			// main thread.
			shadowOf(Looper.getMainLooper()).idle();
			startAsked();
			String screen = screen();
			unchanged = screen.equals(last) ? unchanged + 1 : 0;
			last = screen;
			// The screen prints when its count reaches exactly 50, so one steady spell prints
			// once. A screen equal to the last one printed does not print again.
			if (unchanged == 50 && !screen.equals(printed)) {
				printed = screen;
				printedView = view();
				System.out.println(screen);
			}
			// A screen that never holds for 50 polls is never tested.
			if (printed.equals(screen) && sought.test(printedView)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * As a device does: the activity that was asked for is started in front, and the one below
	 * pauses and stops; one that finished leaves, and the one below it comes back. The surfaces of
	 * the window in front are created.
	 */
	private void startAsked() throws ClassNotFoundException {
		// Finished activities leave, but the last one is always kept. The one below them was
		// stopped when they started, so it restarts before it resumes.
		while (activities.size() > 1 && activities.peek().get().isFinishing()) {
			activities.pop().pause().stop().destroy();
			activities.peek().restart().resume();
		}
		// getNextStartedActivity() takes the intent off the queue, so each poll starts at most one
		// activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null) {
			// The activity below pauses before the new one is set up and stops after it, in the
			// order a device uses.
			ActivityController<?> below = activities.peek().pause();
			activities.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup());
			below.stop();
			// An activity that finished as it started the next one, as SplashActivity does, is
			// dropped rather than kept below.
			if (below.get().isFinishing()) {
				activities.remove(below);
				below.destroy();
			}
		}
		createSurfaces(decor());
	}

	private void createSurfaces(View view) {
		// Only a shown, laid-out surface (width above 0) is created, and each only once.
		// surfaceChanged() gets format 0 and the view's own size.
		if (view instanceof SurfaceView && view.isShown() && view.getWidth() > 0 && !surfaces.contains(view)) {
			surfaces.add((SurfaceView) view);
			for (SurfaceHolder.Callback callback : holder(view).getCallbacks()) {
				callback.surfaceCreated(holder(view));
				callback.surfaceChanged(holder(view), 0, view.getWidth(), view.getHeight());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Draws the window in front, as the device's screen shows it. */
	private void draw(File png) throws IOException {
		View decor = decor();
		// createBitmap() throws for a width or height of 0, so the window in front must already be
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The last screen is drawn in " + png);
	}

	private static ShadowSurfaceView.FakeSurfaceHolder holder(View surface) {
		// Robolectric's SurfaceView has a fake holder. The callbacks registered on it are the ones
		// that this class calls by hand.
		return ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
	}

	private View decor() {
		return activities.peek().get().getWindow().getDecorView();
	}

	/**
	 * The fragment in the content area, or null. The cast fails if the activity in front is not a
	 * FragmentActivity.
	 */
	private Fragment view() {
		return ((FragmentActivity) activities.peek().get()).getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
	}

	/** The view in front, its activity, and the visible texts of its window and its dialogs. */
	private String screen() {
		FragmentActivity activity = (FragmentActivity) activities.peek().get();
		List<String> texts = new ArrayList<>();
		texts(decor(), texts);
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
				texts.add("[" + fragment.getClass().getSimpleName() + "]");
				texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), texts);
			}
		}
		// For example, "== SplashLoginView (LoginActivity)", then on the next line the texts
		// joined by " | ", with each dialog's texts after its "[Name]".
		return "== " + (view() == null ? "-" : view().getClass().getSimpleName()) + " ("
				+ activity.getClass().getSimpleName() + ")\n   " + String.join(" | ", texts);
	}

	private static void texts(View view, List<String> texts) {
		// Blank texts are skipped, and line breaks become spaces, so all the texts fit on the
		// second line.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static View find(View view, String text) {
		// contentEquals() compares characters, so a styled text still matches. The first match
		// depth-first wins.
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
