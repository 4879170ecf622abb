/*
 * Exercises the resources tab host in Robolectric: the current-province tab and the all-provinces
 * tab. The current-province tab is built from a JSON template whose riot flag is filled in by
 * String.format. Three of the five tests use parsed entities with no server. The two hire tests
 * start a GameServer on a temporary directory and point the app's base URL at it. They queue the
 * "702" reply with AllianceScreen.answer before clicking the view with id 14, and stop the server
 * in finally. App realm state is reset after every test, and the tutorial test also clears
 * TutorialActionFactory's action state.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ScreenTests;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.tutorial.action.TutorialActionFactory;

/** The workers of the current province's lumber mill, iron mine and stone quarry, and of every province. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class ResourcesScreensTest {

	@After
	public void forgetTheRealm() {
		PelriRelV6App.clearRealmState();
	}

	/**
	 * %s takes the riot flag. Wood has 10 of 100 workers at 2.5 each, with +5%. Iron has no
	 * workers, no capacity and no per-worker income, with -3%. Stone has 5 of 20 workers at 1
	 * each. hireStep matches exact substrings of this text, so changing the spacing or these
	 * values breaks it.
	 */
	private static final String CURRENT = "{\"holdingNumber\":3,\"holdingType\":1,\"isRiot\":%s,"
			+ "\"idlePopulationCount\":40,\"homelessPopulationCount\":7,\"goldIncomePerHour\":10,\"goldIncomePerWorker\":0.5,"
			+ "\"resources\":{\"wood\":{\"level\":4,\"workerCount\":10,\"capacity\":100,\"incomePerWorker\":2.5,"
			+ "\"incomePerHour\":25,\"incomeModifier\":5},\"iron\":{\"level\":2,\"workerCount\":0,\"capacity\":0,"
			+ "\"incomeModifier\":-3},\"stone\":{\"level\":1,\"workerCount\":5,\"capacity\":20,\"incomePerWorker\":1}}}";

	/**
	 * Opens the host with no arguments, which gives the current-province tab, and returns its root
	 * view.
	 */
	private static View current(boolean riot) {
		return AllianceScreen.open(ResourcesTabHostView.class, null, AllianceScreen.parse("701",
				String.format(CURRENT, riot), ResourcesCurrentProvinceEntity.class)).getView();
	}

	@Test
	public void theCurrentProvinceShowsItsWorkersAndIncome() {
		View view = current(false);

		// "Province 3" comes from holdingNumber. Modifiers are shown signed, with a percent sign.
		assertEquals("Province 3", AllianceScreen.text(view, R.id.province_name));
		assertEquals("40", AllianceScreen.text(view, R.id.idle_population));
		assertEquals("7", AllianceScreen.text(view, R.id.homeless));
		assertEquals("+5%", AllianceScreen.text(view, R.id.lumber_mills_modifier));
		assertEquals("-3%", AllianceScreen.text(view, R.id.iron_mines_modifier));
		assertEquals("100", AllianceScreen.text(view, R.id.wood_capacity));
		assertEquals(10, ((CustomSlider) view.findViewById(R.id.lumberMillSlider)).getValue());
		// Iron has no per-worker income, so the income row inside its slider is hidden. Its
		// capacity line stays shown.
		assertEquals(View.GONE, view.findViewById(R.id.ironMineSlider).findViewById(R.id.resource_income_container).getVisibility());
		assertTrue(view.findViewById(R.id.iron_mine_capacity).isShown());
		// The view with id 14 is enabled while isRiot is false; the riot test checks the opposite.
		assertTrue(view.findViewById(14).isEnabled());
	}

	@Test
	public void workersBeyondThePopulationAreTakenBackFromTheMovedSlider() {
		View view = current(false);
		View lumberMill = view.findViewById(R.id.lumberMillSlider);

		((EditText) view.findViewById(R.id.stoneQuerySlider).findViewById(R.id.numberInput)).setText("20");
		// Stone goes from 5 to 20 workers and takes 15 of the 40 idle people, so 40 - 15 = 25.
		assertEquals("25", AllianceScreen.text(view, R.id.idle_population));
		((EditText) lumberMill.findViewById(R.id.numberInput)).setText("90");
		// Asking 90 for wood (up from 10) needs 80 more, but only 25 are idle. The slider is cut
		// back to 10 + 25 = 35, and idle falls to 0.
		assertEquals(35, ((CustomSlider) lumberMill).getValue());
		// Wood income is 35 × 2.5 = 87.5, shown as 87. The +5% modifier is not part of this
		// figure.
		assertEquals("87", AllianceScreen.text(view, R.id.wood_income));
		assertEquals("0", AllianceScreen.text(view, R.id.idle_population));
	}

	@Test
	public void hiringShowsTheWorkersThatTheServerSetsAndARiotStopsIt() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// The server's reply says 15 idle. After stone is raised to 20, the screen alone would
			// show 40 - 15 = 25. So reading 15 proves the screen shows the server's count.
			AllianceScreen.answer(data, "702", String.format(CURRENT, false).replace("\"idlePopulationCount\":40", "\"idlePopulationCount\":15"));
			View view = current(false);
			((EditText) view.findViewById(R.id.stoneQuerySlider).findViewById(R.id.numberInput)).setText("20");
			view.findViewById(14).performClick();
			// The reply is handled later, so the test polls with waitFor instead of asserting at
			// once.
			assertTrue(AllianceScreen.waitFor(() -> "15".equals(AllianceScreen.text(view, R.id.idle_population))));
		} finally {
			server.stop();
		}
		// The riot screen comes from a parsed entity and is built after the server has stopped.
		View riot = current(true);

		// With isRiot true, both the view with id 14 and the wood slider are disabled.
		assertFalse(riot.findViewById(14).isEnabled());
		assertFalse(riot.findViewById(R.id.lumberMillSlider).isEnabled());
	}

	/**
	 * Turns the template into a tutorial step. The replace calls change iron's capacity from 0 to
	 * 20 (the only capacity of 0 followed by a comma) and wood's workers from 10 to 0, so all
	 * three resources have room. replaceFirst then swaps the final closing brace for a globalData
	 * object. That object holds the HirePopulation step with the given state and requires 5
	 * workers for each resource.
	 */
	private static String hireStep(int state) {
		return String.format(CURRENT, false).replace("\"capacity\":0,", "\"capacity\":20,")
				.replace("\"workerCount\":10", "\"workerCount\":0").replaceFirst("}$",
				",\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,\"stepName\":\"HirePopulation\",\"stepIndex\":3,"
						+ "\"state\":" + state + ",\"rewardData\":[{\"type\":1,\"amount\":500,\"resourceName\":\"gold\"}],"
						+ "\"requiredWorkers\":{\"lumber\":5,\"ironMine\":5,\"quary\":5}}}}");
	}

	@Test
	public void theHireStepPointsDownToAHiddenSliderAndNoArrowComesBackOnceHired() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// State 1 opens the screen on the hire step, with wood empty.
			ResourcesTabHostView host = AllianceScreen.open(ResourcesTabHostView.class, null,
					AllianceScreen.parse("701", hireStep(1), ResourcesCurrentProvinceEntity.class));
			View view = host.getView();
			((CustomSlider) view.findViewById(R.id.lumberMillSlider)).setValue(5);
			// The iron mine's slider lies below the visible part of the screen.
			Bundle arrow = ScreenTests.shownByTag(host.getActivity(), "tutorial_arrow_dialog0").getArguments();
			// The first arrow, tagged tutorial_arrow_dialog0, points down and has no circle.
			assertEquals(R.drawable.img_tutorial_arrow_down, arrow.getInt(TutorialArrowDialog.ARG_ARROW_RES_ID));
			assertFalse(arrow.getBoolean(TutorialArrowDialog.ARG_CIRCLE_VISIBLE));

			((CustomSlider) view.findViewById(R.id.ironMineSlider)).setValue(5);
			((CustomSlider) view.findViewById(R.id.stoneQuerySlider)).setValue(5);
			// The reply with state 2 is queued only after all three sliders hold the 5 required
			// workers, and before the click that sends them.
			AllianceScreen.answer(data, "702", hireStep(2));
			view.findViewById(14).performClick();
			// The reward dialog appears only after the reply is handled, so the test waits for it.
			assertTrue(AllianceScreen.waitFor(() -> ScreenTests.shownByTag(host.getActivity(), "tutorial_reward") != null));
			View scrollView = view.findViewById(R.id.view_container);
			long time = SystemClock.uptimeMillis();
			// A drag on the scroll container from y 300 to y 100 over 100 ms. It is sent as down,
			// move and up events that share one down time.
			scrollView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 300, 0));
			scrollView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 5, 200, 0));
			scrollView.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 5, 100, 0));
			// Idles 400 ms of looper time so that work posted after the scroll runs before the
			// check that no arrow came back.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			assertNull(ScreenTests.shownByTag(host.getActivity(), "tutorial_arrow_dialog0"));
		} finally {
			server.stop();
			// Runs even on failure, so tutorial action state from this test does not carry into
			// later ones.
			TutorialActionFactory.clearActionState();
		}
	}

	@Test
	public void eachProvinceHiresWhileItHasRoomAndFreePeopleAndDismissesWhileItHasWorkers() {
		// Stores the player's personal provinces, ids 1 and 2, before the tab opens. Province 1
		// has no number field.
		PelriRelV6App.setProvinces(AllianceScreen.parse("301", "{\"holdings\":{\"personal\":{\"provinces\":[{\"id\":1},"
				+ "{\"id\":2,\"number\":2}]}}}", VillageEntity.class).getHoldings().getPersonal().getProvinces());
		Bundle params = new Bundle();
		// Tab 1 selects the all-provinces view.
		params.putInt(ResourcesTabHostView.ARG_SELECTED_TAB, 1);
		// Holding 1 has 1200 free people, wood at 0 of 3000 and iron full at 8 of 8. Holding 2 is
		// in riot, with stone at 4 of 9 and no free population given.
		View view = AllianceScreen.tab(AllianceScreen.open(ResourcesTabHostView.class, params, AllianceScreen.parse("703",
				"{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,\"freePopulation\":1200,\"resources\":{"
						+ "\"wood\":{\"workerCount\":0,\"capacity\":3000,\"incomeModifier\":5},\"iron\":{\"workerCount\":8,\"capacity\":8}}},"
						+ "{\"id\":2,\"type\":3,\"number\":2,\"isInRiot\":true,\"resources\":{\"stone\":{\"workerCount\":4,\"capacity\":9}}}]}",
				ResourcesAllProvincesEntity.class)), ResourcesAllProvincesView.class).getView();
		ListView list = (ListView) view.findViewById(R.id.listView);

		View first = AllianceScreen.row(list, 0);
		View wood = first.findViewById(R.id.all_res_container_wood);
		assertEquals("Province 1", AllianceScreen.text(first, R.id.province_name));
		// 1200 and 3000 are shown with a space between thousands.
		assertEquals("1 200", AllianceScreen.text(first, R.id.population_count));
		assertEquals("0 / 3 000", AllianceScreen.text(wood, R.id.all_res_capacity));
		assertEquals("+5%", AllianceScreen.text(wood, R.id.all_res_modifier));
		// Wood has room and free people, so hiring is on. With 0 workers, dismissing is off.
		assertTrue(wood.findViewById(R.id.all_res_hire_button).isEnabled());
		assertFalse(wood.findViewById(R.id.all_res_dismiss_button).isEnabled());
		View iron = first.findViewById(R.id.all_res_container_iron);
		// Iron is full, so hiring is off. Its 8 workers keep dismissing on.
		assertFalse(iron.findViewById(R.id.all_res_hire_button).isEnabled());
		assertTrue(iron.findViewById(R.id.all_res_dismiss_button).isEnabled());
		View stone = AllianceScreen.row(list, 1).findViewById(R.id.all_res_container_stone);
		// Stone has 4 workers, yet dismissing is off. Holding 2 also carries the riot flag.
		assertFalse(stone.findViewById(R.id.all_res_dismiss_button).isEnabled());
	}
}
