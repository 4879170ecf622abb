/*
 * Opens the town hall home screen through ScreenTests with an entity parsed from a hand-written
 * method 202 answer, varying only its globalData. One test checks the list rows, their badges and
 * padlocks, and the lock dialog shown on tap. The other checks the level-up dialog that an
 * ioLevelUp in globalData brings, and that its button closes it.
 */
package org.pelrirel.android.v6.mvc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ScreenTests;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;

/**
 * A home screen (the town hall's) lists its entries with their badges, padlocks the entries of the
 * features that the server names locked, and shows the level-up that an answer brings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class HomeScreenViewTest {

	/**
	 * Writes a plain 202 answer for the server, then opens the screen with a parsed 202 entity
	 * that also carries the given globalData; constructionsNumber 2 becomes the badge checked
	 * below.
	 */
	private static TownHallHomeView open(String globalData) throws Exception {
		ScreenTests.answer("202", "{\"constructionsNumber\":2}");
		return ScreenTests.open(TownHallHomeView.class, null, ScreenTests.parse("202",
				"{\"constructionsNumber\":2,\"globalData\":" + globalData + "}", TownHallHomeEntity.class));
	}

	@Test
	public void theEntriesShowTheirBadgesAndALockedFeatureShowsWhyWhenTapped() throws Exception {
		TownHallHomeView view = open("{\"blockedFeatures\":{\"3\":{\"title\":\"All buildings\","
				+ "\"description\":\"Reach level 4\"}}}");
		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		// Three entries: the first is economy constructions and the third is all buildings.
		assertEquals(3, list.getChildCount());
		View economy = list.getChildAt(0);
		View all = list.getChildAt(2);
		assertEquals(view.getString(R.string.economy_constructions), ScreenTests.text(economy, R.id.list_item_text));
		// Economy has no badge and no padlock, while the third row shows constructionsNumber 2 as
		// its badge and the padlock that the blocked feature brings.
		assertEquals(View.GONE, economy.findViewById(R.id.list_item_badge).getVisibility());
		assertEquals(View.GONE, economy.findViewById(R.id.padlock_circle).getVisibility());
		assertEquals("2", ScreenTests.text(all, R.id.list_item_badge));
		assertEquals(View.VISIBLE, all.findViewById(R.id.padlock_circle).getVisibility());

		// A tap within half a second of the last showing is ignored; the device's clock starts later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		all.findViewById(R.id.list_item_home_placeholder).performClick();
		// The lock dialog is found by its tag and shows the blocked feature's title and
		// description.
		Fragment dialog = ScreenTests.shownByTag(view.getActivity(), "tag_lock");
		assertEquals("All buildings", ScreenTests.text(dialog.getView(), R.id.dialog_feature_lock_tv_heading));
		assertEquals("Reach level 4", ScreenTests.text(dialog.getView(), R.id.dialog_feature_lock_tv_description));
	}

	@Test
	public void aLevelUpInTheAnswerShowsTheLevelAndItsRewardsOnce() throws Exception {
		TownHallHomeView view = open("{\"ioLevelUp\":{\"level\":7,\"featureList\":[{\"id\":\"f3\","
				+ "\"title\":\"All buildings\"},{\"id\":\"f5\",\"title\":\"Shortcuts\"}]}}");
		// The level-up dialog is already open once the screen shows, with no tap needed.
		Fragment dialog = ScreenTests.shownByTag(view.getActivity(), "LevelUpDialog");
		View root = dialog.getView();
		assertEquals("7", ScreenTests.text(root, R.id.level_number_value));
		android.view.ViewGroup rewards = (android.view.ViewGroup) root.findViewById(R.id.rewards_layout);
		// One reward row per featureList entry, in answer order, so the second row is Shortcuts.
		assertEquals(2, rewards.getChildCount());
		assertEquals("Shortcuts", ScreenTests.text(rewards.getChildAt(1), R.id.levels_reward_title));
		// No level-up data is left in the app after the dialog is shown.
		assertNull(PelriRelV6App.getLevelUpData());

		root.findViewById(R.id.level_up_btn_ok).performClick();
		// After OK the dialog is gone from the activity.
		assertNull(ScreenTests.shownByTag(view.getActivity(), "LevelUpDialog"));
	}
}
