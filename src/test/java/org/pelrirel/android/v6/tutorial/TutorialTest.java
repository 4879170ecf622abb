/*
 * Robolectric tests of tutorial dialogs on the town hall and university screens. Screens open
 * through ScreenTests with a tutorial block under globalData, and dialogs are found by tag. Later
 * requests are answered with ScreenTests.answer before the refresh or click that sends them.
 * TutorialActionFactory keeps step state between screens, so it is cleared after each test.
 */
package org.pelrirel.android.v6.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ScreenTests;
import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.view.build.ExpansionImages;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.tutorial.action.TutorialActionFactory;

/**
 * The tutorial's step that builds the archer barracks, run on the town hall through its step
 * action: an arrow at the entry that the step needs, an advice that keeps the screen as it was,
 * and the reward that closes the screen once taken; the university's question mark shows its
 * balloon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class TutorialTest {

	/**
	 * Step fields shared by the town hall tests, without braces, so each test appends its own
	 * state and extras.
	 */
	private static final String STEP = "\"tutorialVersion\":2,\"stepName\":\"BuildArcherBarracks\",\"stepIndex\":7,"
			+ "\"stepCount\":14,\"buildingId\":12,\"buildingPurpose\":\"military\"";

	/**
	 * Town hall JSON with the given construction count; the tutorial argument must begin with a
	 * comma because it follows STEP inside the same object.
	 */
	private static String townHall(int constructions, String tutorial) {
		return "{\"constructionsNumber\":" + constructions + ",\"globalData\":{\"tutorial\":{" + STEP + tutorial + "}}}";
	}

	/**
	 * Opens the town hall with 2 constructions, parsed as the answer to request 202.
	 */
	private static TownHallHomeView open(String tutorial) {
		return ScreenTests.open(TownHallHomeView.class, null,
				ScreenTests.parse("202", townHall(2, tutorial), TownHallHomeEntity.class));
	}

	@After
	public void forgetTheSteps() {
		// Without this, the step state of one test would carry into the next.
		TutorialActionFactory.clearActionState();
	}

	@Test
	public void theStepPointsAnArrowAtTheMilitaryEntryAndAnAdviceKeepsTheScreen() throws Exception {
		TownHallHomeView view = open(",\"state\":1");
		TutorialArrowDialog arrow = ScreenTests.shownByTag(view.getActivity(), "tutorial_arrow_dialog0");
		assertNotNull(arrow);
		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		int[] military = new int[2];
		// Row 1 is taken as the military entry. The arrow's Y argument must fall between that
		// row's top on screen and its top plus its height.
		list.getChildAt(1).getLocationOnScreen(military);
		float y = arrow.getArguments().getFloat(TutorialArrowDialog.ARG_Y);
		assertTrue(y + " within the military row at " + military[1],
				y >= military[1] && y < military[1] + list.getChildAt(1).getHeight());

		// The refresh answer drops the constructions to 0 and adds an advice, which must appear
		// without rebuilding the list.
		ScreenTests.answer("202", townHall(0, ",\"state\":1,\"advice\":\"Build the barracks first\""));
		view.refresh(null);
		assertTrue(ScreenTests.waitFor(() -> ScreenTests.shownByTag(view.getActivity(), "tutorial_advice") != null));
		DialogFragment advice = ScreenTests.shownByTag(view.getActivity(), "tutorial_advice");
		assertEquals("Build the barracks first", ScreenTests.text(advice.getView(), R.id.dialog_tutorial_step_summary));
		// The list still has its 3 rows, so the advice kept the screen as it was.
		assertEquals(3, list.getAdapter().getCount());

		advice.getView().findViewById(R.id.dialog_tutorial_step_ok_button).performClick();
		assertNull(ScreenTests.shownByTag(view.getActivity(), "tutorial_advice"));
	}

	@Test
	public void aFinishedStepShowsItsRewardsAndTakingThemClosesTheScreen() throws Exception {
		// State 2 with two rewards: 500 of gold, and an entry with only a description.
		TownHallHomeView view = open(",\"state\":2,\"rewardData\":[{\"type\":1,\"amount\":500,"
				+ "\"resourceName\":\"gold\"},{\"description\":\"Beginner protection\"}]");
		DialogFragment reward = ScreenTests.shownByTag(view.getActivity(), "tutorial_reward");
		View root = reward.getView();
		assertEquals(view.getString(R.string.tutorial_reward), ScreenTests.text(root, R.id.dialog_tutorial_reward_title));
		ViewGroup resources = (ViewGroup) root.findViewById(R.id.tutorial_reward_panel_resources);
		assertEquals("500", ScreenTests.text(resources.getChildAt(0), R.id.item_tutorial_reward_text));
		ViewGroup bottom = (ViewGroup) root.findViewById(R.id.tutorial_reward_panel_bottom);
		// With the description entry present, the bottom panel and the top divider are expected to
		// be shown.
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tutorial_reward_divider_top).getVisibility());

		// Answer to the take request, after which the activity must finish.
		ScreenTests.answer("7772", "{}");
		root.findViewById(R.id.dialog_tutorial_reward_take_button).performClick();
		assertTrue(ScreenTests.waitFor(() -> view.getActivity().isFinishing()));
	}

	@Test
	public void theQuestionMarkOfTheUniversityShowsItsBalloonOnce() throws Exception {
		// Writes an expansion image entry for id 215 under developments, the typeId of the one
		// university item below.
		ExpansionImages.write("developments", "developments/mdpi/img_%s.jpg", "215");
		// The university opens at the research step for id 215, with balloon text under the key
		// university.
		EconomyUniversityView view = ScreenTests.open(EconomyUniversityView.class, null, ScreenTests.parse("207",
				"{\"availableResources\":{\"wood\":9},\"items\":[{\"typeId\":215,\"level\":0,\"name\":\"Medicine\","
						+ "\"isAvailable\":true}],\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,\"stepName\":"
						+ "\"ResearchMedicineOrArchitecture\",\"stepIndex\":9,\"state\":1,\"researchIds\":[215],"
						+ "\"baloons\":{\"university\":\"Research brings wealth\"}}}}",
				BuildScreenEntity.class));
		View qmark = view.getView().findViewById(R.id.tutorial_qmark_button);
		assertEquals(View.VISIBLE, qmark.getVisibility());
		// One click shows the balloon and hides the question mark, so it cannot be shown a second
		// time.
		qmark.performClick();

		DialogFragment balloon = ScreenTests.shownByTag(view.getActivity(), "tutorial_balloon");
		assertEquals("Research brings wealth", ScreenTests.text(balloon.getView(), R.id.dialog_tutorial_step_summary));
		assertEquals(View.GONE, qmark.getVisibility());
	}
}
