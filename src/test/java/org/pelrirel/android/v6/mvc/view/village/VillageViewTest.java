/*
 * Robolectric tests that enter the village as a guest, the way a new player does, through
 * SplashActivity, LoginActivity and MainGameActivity, then drive the screens and dialogs it opens.
 * Each test gets a GameServer whose answers are written to the data directory with
 * AllianceScreen.answer before the request that reads them. startServer turns off libGDX native
 * loading, gives MediaPlayer media info and puts the server's URL into the gameUrl preference.
 * stopServer destroys any map surface that a test created, stops the server and clears static
 * realm and tutorial state. The helpers enterVillage, toMain, opened, buildings and menuItem carry
 * the entry, intent delivery, screen opening, tile loading and menu lookup that the tests share.
 */
package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView;
import org.pelrirel.android.v6.custom.view.village.VillageTile;
import org.pelrirel.android.v6.dialog.CloudsDialog;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.build.ExpansionImages;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.tutorial.action.TutorialActionFactory;

/**
 * The village, entered from the launcher as a new player does, and the screens and dialogs that
 * it opens. libGDX's natives and the device's GL are stood in (ShadowAndroidGraphics), so the
 * village's host holds while GL draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class, shadows = ShadowAndroidGraphics.class,
		instrumentedPackages = "com.badlogic.gdx.backends.android")
public class VillageViewTest {

	/**
	 * The final brace is left off, so tests can append fields such as globalData; enterVillage and
	 * reload close the object with "}". The two buildings, types 90 and 91, use the images that
	 * the tests write with ExpansionImages.
	 */
	private static final String VILLAGE = "{\"villageType\":1,\"resources\":{\"wood\":125000,\"iron\":98450,\"stone\":23000,"
			+ "\"gold\":45300,\"population\":1250,\"availableDiamonds\":1250},\"tabBar\":{},\"holdings\":{\"personal\":{}},\"buildings\":["
			+ "{\"buildingTypeId\":90,\"x\":1200,\"y\":600,\"stage\":\"1\",\"img\":\"b_90.png\",\"level\":\"3\"},"
			+ "{\"buildingTypeId\":91,\"x\":1500,\"y\":700,\"stage\":\"1\",\"img\":\"b_91.png\",\"level\":\"2\"}]";

	private GameServer server;
	private Path data;
	/**
	 * Set by enterVillage and used by toMain and shownInMain afterwards.
	 */
	private ActivityController<MainGameActivity> main;
	/**
	 * Stays null unless a test calls buildings; stopServer checks it.
	 */
	private IsometricVillageView map;

	@Before
	public void startServer() throws Exception {
		// Stops libGDX from loading its native libraries in the JVM.
		GdxNativesLoader.disableNativesLoading = true;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		// The server's URL is put only into the gameUrl preference; any base URL left from another
		// test is cleared.
		PelriRelV6App.setBaseURL(null);
		// commit writes synchronously, so the preference is in place before any activity is built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("gameUrl", server.getBaseURL()).commit();
	}

	@After
	public void stopServer() {
		if (map != null) {
			// Ends what buildings started with surfaceCreated.
			map.surfaceDestroyed(map.getHolder());
		}
		server.stop();
		PelriRelV6App.clearRealmState();
		// Both realm and tutorial state are static, so they are cleared after each test to keep it
		// from reaching the next.
		TutorialActionFactory.clearActionState();
	}

	/** From the launcher, a new player plays as a guest and enters the village that the server answers. */
	private VillageView enterVillage(String village) throws Exception {
		// Every answer the guest's entry needs is queued before the splash starts.
		AllianceScreen.answer(data, "1021", "{}");
		AllianceScreen.answer(data, "1017", "{\"success\":true,\"registeredUserName\":\"guest4711\",\"realmLanguage\":\"en\",\"rulesId\":1}");
		// Closes the village JSON that each test built without its final brace.
		AllianceScreen.answer(data, "301", village + "}");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The LoginActivity is built from the intent the splash started, as the system would start
		// it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
		// Login shows its screen asynchronously, so the test polls until that screen is the
		// SplashLoginView.
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.shown(login) instanceof SplashLoginView));
		AllianceScreen.shown(login).getView().findViewById(R.id.joygame_my_account_btn).performClick();
		// The click leads through server requests, so the test waits until login starts its next
		// activity.
		assertTrue(AllianceScreen.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		main = Robolectric.buildActivity(MainGameActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		// Runs the pending fragment transactions, so the village fragment is in place.
		shadowOf(Looper.getMainLooper()).idle();
		return (VillageView) shownInMain();
	}

	private Fragment shownInMain() {
		// The screen on show is the fragment in the activity's content container.
		return main.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The main game's activity gets the intent that was started for it, as its single top does. */
	private Fragment toMain() {
		// The intent is taken from the application's shadow, so it is found whichever context
		// started it.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainGameActivity.class.getName(), next.getComponent().getClassName());
		// newIntent hands the intent to the existing activity instead of building a second one.
		main.newIntent(next);
		shadowOf(Looper.getMainLooper()).idle();
		return shownInMain();
	}

	/**
	 * The screen that the village opens for a server answer: the answer arrives while the village
	 * is still animating away, then the animation ends and the screen's activity is started.
	 */
	private Fragment opened(Class<?> viewClass) throws Exception {
		// DispatcherActivity's static pendingModels map, read by reflection, is keyed by a view's
		// canonical class name and gains the entry once the server's answer arrives.
		Map<String, ?> waiting = ReflectionHelpers.getStaticField(DispatcherActivity.class, "pendingModels");
		assertTrue(AllianceScreen.waitFor(() -> waiting.containsKey(viewClass.getCanonicalName())));
		// Two seconds let the village's exit animation end and the screen's activity start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return AllianceScreen.shown(main.get());
	}

	/** The 2D village's buildings, made once its surface is there, as on a device. */
	private List<VillageTile> buildings(VillageView village) throws Exception {
		map = (IsometricVillageView) village.getView().findViewById(R.id.village_main_view);
		// No real surface is ever made, so surfaceCreated is called by hand; the tiles load
		// asynchronously, hence the wait.
		map.surfaceCreated(map.getHolder());
		assertTrue(AllianceScreen.waitFor(() -> map.getTiles() != null));
		return map.getTiles();
	}

	/** The footer's menu item with the label. */
	private static View menuItem(View village, int label) {
		ViewGroup items = (ViewGroup) village.findViewById(R.id.menu_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			// Compares each child's label text with the string resource.
			if (village.getContext().getString(label).equals(AllianceScreen.text(items.getChildAt(i), R.id.bottom_bar_menu_item_text))) {
				return items.getChildAt(i);
			}
		}
		// Fails the test when no item carries the label.
		throw new AssertionError("no menu item " + village.getContext().getString(label));
	}

	/** At 320dp, a grown village's values each show whole, on one line, on screen. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aGuestEntersTheVillageWhoseTopBarShowsTheServersValuesAndWhoseBuildingsStand() throws Exception {
		ExpansionImages.write("village", "village/1/%s", "b_90.png", "b_91.png");
		VillageView village = enterVillage(VILLAGE);
		View root = village.getView();
		int[] ids = { R.id.village_wood, R.id.village_iron, R.id.village_stone, R.id.village_gold, R.id.village_population,
				R.id.village_diamonds };
		// Values are paired with the ids by index; thousands are grouped with a space, and
		// population and diamonds are both 1250.
		String[] values = { "125 000", "98 450", "23 000", "45 300", "1 250", "1 250" };
		for (int i = 0; i < ids.length; i++) {
			TextView value = (TextView) root.findViewById(ids[i]);
			assertEquals(values[i], value.getText().toString());
			Rect shown = new Rect();
			assertTrue(value.getGlobalVisibleRect(shown));
			// The visible width matches the full width, so no value is cut off at the screen's
			// edge.
			assertEquals(value.getWidth(), shown.width());
			// The text's measured width fits between the paddings.
			assertTrue(value.getWidth() - value.getTotalPaddingLeft() - value.getTotalPaddingRight()
					>= value.getPaint().measureText(values[i]));
			assertEquals(1, value.getLineCount());
		}
		List<VillageTile> buildings = buildings(village);
		// The buildings come back in the JSON's order, type 90 first.
		assertEquals(2, buildings.size());
		assertEquals(90, buildings.get(0).getBuildingTypeId());
		assertEquals(91, buildings.get(1).getBuildingTypeId());
	}

	@Test
	public void tappingTheTownHallOpensItsMenuWithItsRowsWhileTheServerAnswersAtOnce() throws Exception {
		ExpansionImages.write("village", "village/1/%s", "b_90.png", "b_91.png");
		// Queued before the tap, so the town hall's request is answered at once.
		AllianceScreen.answer(data, "202", "{\"constructionsNumber\":2}");
		VillageView village = enterVillage(VILLAGE);
		VillageTile townHall = buildings(village).get(0);
		// The tap is sent straight to the map's listener with tile index 0 and the town hall's
		// type id.
		map.getOnTileTapListener().onTileTap(0, townHall.getBuildingTypeId(), 0, 0);

		TownHallHomeView home = (TownHallHomeView) opened(TownHallHomeView.class);
		assertEquals(3, ((ListView) home.getView().findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void theFootersMapOpensTheGlobalMapWhoseSidePanelsAreLabelled() throws Exception {
		AllianceScreen.answer(data, "421", "{}");
		AllianceScreen.answer(data, "4054", "{\"objects\":[]}");
		VillageView village = enterVillage(VILLAGE);
		// The footer's left icon starts MainGameActivity again, and toMain delivers that intent.
		village.getView().findViewById(R.id.footer_left_icon).performClick();

		View globalMap = ((GlobalMapView) toMain()).getView();
		assertEquals(main.get().getString(R.string.empire), AllianceScreen.text(globalMap, R.id.label_empire));
		assertEquals(View.VISIBLE, globalMap.findViewById(R.id.label_empire).getVisibility());
		assertEquals(main.get().getString(R.string.menu_item_messages), AllianceScreen.text(globalMap, R.id.label_panel_right));
	}

	@Test
	public void logOutIsScrolledToInTheFootersMenuAndLeadsBackToTheSplashLogin() throws Exception {
		AllianceScreen.answer(data, "1013", "{}");
		View village = enterVillage(VILLAGE).getView();
		View logOut = menuItem(village, R.string.menu_item_logout);
		// The item may lie outside the scroll view, so it is scrolled to its left edge before
		// being checked as visible and clicked.
		village.findViewById(R.id.scroll_view).scrollTo(logOut.getLeft(), 0);
		assertTrue(logOut.getGlobalVisibleRect(new Rect()));
		logOut.performClick();

		// Logging out goes through the server first, so the test waits for the started activity.
		assertTrue(AllianceScreen.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(SplashLoginView.class.getCanonicalName(), next.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
	}

	/** The menu's Change realm lists the player's realms, one of which has ended and one in vacation mode. */
	private ListView changeRealm() throws Exception {
		// Closes each realm object and points both realms at this test's server.
		String realm = ",\"realmUrl\":\"" + server.getBaseURL() + "\",\"languageInfo\":{\"code\":\"en\"}}";
		// Realm 0 has ended; realm 1 is in vacation mode.
		AllianceScreen.answer(data, "109", "{\"playerRealms\":[{\"id\":3,\"name\":\"North\",\"isRealmEnded\":true" + realm
				+ ",{\"id\":4,\"name\":\"South\",\"isInVacationMode\":true" + realm + "]}");
		View village = enterVillage(VILLAGE).getView();
		menuItem(village, R.string.menu_item_change_realm).performClick();
		return (ListView) opened(ChangeRealmView.class).getView().findViewById(R.id.choose_realm_listview);
	}

	@Test
	public void anEndedRealmChosenFromTheVillageShowsTheEndOfTheRealm() throws Exception {
		// Queued before the choice, so the ended realm's message is ready.
		AllianceScreen.answer(data, "1011", "{\"message\":\"The realm is won\"}");
		ListView realms = changeRealm();
		AllianceScreen.row(realms, 0).findViewById(R.id.player_realm_login).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

		EndRealmView end = (EndRealmView) toMain();
		assertEquals("The realm is won", AllianceScreen.text(end.getView(), R.id.end_realm_message));
		// A non-zero height shows that the message was laid out, not merely set.
		assertTrue(end.getView().findViewById(R.id.end_realm_message).getHeight() > 0);
	}

	@Test
	public void aRealmInVacationModeChosenFromTheVillageShowsTheVacationScreen() throws Exception {
		AllianceScreen.answer(data, "105", "{\"vacationModeEndDate\":\"2 May\",\"resources\":{},\"tabBar\":{}}");
		ListView realms = changeRealm();
		AllianceScreen.row(realms, 1).findViewById(R.id.player_realm_login).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

		VacationModeView vacation = (VacationModeView) toMain();
		assertEquals("2 May", AllianceScreen.text(vacation.getView(), R.id.vacation_mode_end_date));
		// The end date is laid out with a non-zero height.
		assertTrue(vacation.getView().findViewById(R.id.vacation_mode_end_date).getHeight() > 0);
	}

	@Test
	public void aVillageInTheTutorialShowsItsQuestionMarkAndTheStepsDialogUntilItsOkIsTapped() throws Exception {
		// The tutorial globalData is appended before the closing brace that enterVillage adds.
		VillageView village = enterVillage(VILLAGE + ",\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,"
				+ "\"stepName\":\"HirePopulation\",\"stepIndex\":3,\"stepCount\":14,\"description\":\"Hire workers\"}}");
		// The step dialog is added asynchronously, so the test polls for its tag.
		assertTrue(AllianceScreen.waitFor(() -> village.getFragmentManager().findFragmentByTag("tutorial_step") != null));
		DialogFragment step = (DialogFragment) village.getFragmentManager().findFragmentByTag("tutorial_step");
		assertEquals("Hire workers", AllianceScreen.text(step.getView(), R.id.dialog_tutorial_step_content_main));
		assertTrue(village.getView().findViewById(R.id.village_tutorial_button).getGlobalVisibleRect(new Rect()));
		step.getView().findViewById(R.id.dialog_tutorial_step_ok_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping OK removes the step dialog.
		assertNull(village.getFragmentManager().findFragmentByTag("tutorial_step"));
	}

	/** A building's timer ends and the village reloads from the server's answer, which changes the wood. */
	private void reload(VillageView village, String answer, String wood) throws Exception {
		// The next village answer is queued first, so the reload reads it.
		AllianceScreen.answer(data, "301", answer + "}");
		village.onVillageTimerFinished();
		// The wood value differs from the previous answer, so its text shows when the reload has
		// been applied.
		assertTrue(AllianceScreen.waitFor(() -> wood.equals(AllianceScreen.text(village.getView(), R.id.village_wood))));
	}

	@Test
	public void theAllianceMenuItemComesBackOnceTheTutorialIsOver() throws Exception {
		VillageView village = enterVillage(VILLAGE + ",\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,"
				+ "\"stepName\":\"HirePopulation\",\"stepIndex\":3,\"stepCount\":14,\"description\":\"Hire workers\"}}");
		View alliance = menuItem(village.getView(), R.string.menu_item_alliance);
		// The alliance item is hidden while the tutorial runs.
		assertEquals(View.GONE, alliance.getVisibility());
		// The reloaded village has no globalData and so no tutorial, and the item is shown again.
		reload(village, VILLAGE.replace("\"wood\":125000", "\"wood\":126000"), "126 000");
		assertEquals(View.VISIBLE, alliance.getVisibility());
	}

	@Test
	public void diamondsGainedShowTheirAnimationThoughAnotherUpdateFollowsAtOnce() throws Exception {
		VillageView village = enterVillage(VILLAGE);
		// Diamonds rise from 1250 to 1300 in both reloads; only the wood changes between them.
		String gained = VILLAGE.replace("\"availableDiamonds\":1250", "\"availableDiamonds\":1300");
		reload(village, gained.replace("\"wood\":125000", "\"wood\":126000"), "126 000");
		reload(village, gained.replace("\"wood\":125000", "\"wood\":127000"), "127 000");
		// The second reload follows the first at once, and a second of idling lets the animation's
		// dialog appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotNull(village.getFragmentManager().findFragmentByTag("DiamondAnimationDialog"));
	}

	@Test
	public void theProfileOpenedInTheStepToSeeAPlayersProfileOffersBeginnerProtection() throws Exception {
		String step = ",\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,\"stepName\":\"FindUserAndSeeHisProfile\","
				+ "\"stepIndex\":12,\"stepCount\":14,\"user\":{\"id\":8,\"x\":3,\"y\":4}}}";
		// The profile answer carries the same tutorial step as the village.
		AllianceScreen.answer(data, "375", "{\"isOwnProfile\":true,\"userName\":\"Ann\"" + step + "}");
		View village = enterVillage(VILLAGE + step).getView();
		menuItem(village, R.string.menu_item_profile).performClick();
		MyProfileTabHostView profile = (MyProfileTabHostView) opened(MyProfileTabHostView.class);
		// Four seconds let the delayed beginner protection offer appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		DialogFragment offer = (DialogFragment) profile.getFragmentManager().findFragmentByTag("beginner_protection_dialog");
		assertNotNull(offer);
		assertTrue(offer.getView().findViewById(R.id.dialog_tutorial_beginner_protection_positive_button).isShown());
	}

	@Test
	public void withThe3DSettingTheVillageHoldsItsLibGdxViewBehindTheCurtains() throws Exception {
		PelriRelV6App.setShouldShow3DVillage(true);
		VillageView village = enterVillage(VILLAGE);

		// With the 3D setting, the child fragment in village_main_view_3d is an IOVillageView.
		assertTrue(village.getChildFragmentManager().findFragmentById(R.id.village_main_view_3d) instanceof IOVillageView);
		assertEquals(View.VISIBLE, village.getView().findViewById(R.id.ddd_wrapper).getVisibility());
		assertEquals(View.VISIBLE, village.getView().findViewById(R.id.left_curtain).getVisibility());
	}

	@Test
	public void in3DTheMapsCloudsCoverTheVillageAndTheGlobalMapOpensOnceTheyLoop() throws Exception {
		PelriRelV6App.setShouldShow3DVillage(true);
		AllianceScreen.answer(data, "421", "{}");
		AllianceScreen.answer(data, "4054", "{\"objects\":[]}");
		VillageView village = enterVillage(VILLAGE);
		village.getView().findViewById(R.id.footer_left_icon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CloudsDialog clouds = (CloudsDialog) main.get().getSupportFragmentManager().findFragmentByTag("CloudsDialog");
		assertNotNull(clouds);
		// Until the clouds have run, no activity has been started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		// The window is never drawn here: the clouds' frames are drawn as the display would, in time.
		Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// Each poll draws the clouds' view into the bitmap, which advances their frames, and
		// waitFor repeats until the global map's activity has been started.
		assertTrue(AllianceScreen.waitFor(() -> {
			clouds.getView().draw(screen);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		}));
		assertTrue(toMain() instanceof GlobalMapView);
	}
}
