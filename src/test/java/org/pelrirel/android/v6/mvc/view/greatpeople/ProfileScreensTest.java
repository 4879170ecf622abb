/*
 * Checks the great person's profile tab host, its general tab and the level up screen. openProfile
 * opens the tab host with the person bundle and a parsed 8035 entity. openGeneralTab registers the
 * 8036 reply, taps the third tab and polls until the tab's level text is filled. The local
 * waitUntil polls the main looper for up to about 5 s until its supplier gives a non-null value.
 * As in the other screen tests, each reply is registered with ScreenHost.answer before the tap
 * that needs it.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GeneralTabView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.LevelUpView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;

/**
 * A great person's profile: the person with talents and actions, the general's skills and
 * training, and the level up that spends skill points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class ProfileScreensTest {

	/**
	 * Shared general tab data: level 3, two pending skills, one skill named Siege, and training
	 * costs that include 4000 gold. The training test adds a running training to this same data.
	 */
	private static final String GENERAL_TAB = "{\"generalLevel\":3,\"pendingSkillCount\":2,\"hasAvailableTrainingSlot\":true,"
			+ "\"resetDiamondCost\":40,\"availableDiamonds\":5,\"experiencePoints\":{\"currentLevel\":100,\"nextLevel\":250},"
			+ "\"trainingData\":{\"wood\":10,\"iron\":20,\"stone\":30,\"gold\":4000,\"time\":3600},"
			+ "\"generalSkills\":[{\"id\":9,\"name\":\"Siege\",\"description\":\"Walls fall\",\"level\":2}]}";

	/** Opens the profile the way GreatPersonController does, with a person of the family aged 20. */
	private static ProfileTabHostView openProfile() throws Exception {
		// Builds the parameters that the profile is opened with; the entity describes an unmarried
		// family member aged 20, with one talent and a maritalPeaceBrokenCount of 1.
		Bundle params = new Bundle();
		params.putInt("personId", 3);
		params.putBoolean("isPendingToCourt", false);
		params.putBoolean("isBaby", false);
		params.putBoolean("isAlive", true);
		return ScreenHost.open(ProfileTabHostView.class, params, ScreenHost.parse("8035",
				"{\"name\":\"Tom\",\"age\":20,\"ageString\":\"20 years\",\"isOwnPerson\":true,\"isOwn\":true,"
						+ "\"isAlive\":true,\"maritalPeaceBrokenCount\":1,\"isFamilyMember\":true,\"isMarried\":false,"
						+ "\"talents\":[{\"id\":9,\"name\":\"Brave\",\"description\":\"Fears nothing\"}]}", ProfileTabEntity.class));
	}

	private static <V> V waitUntil(Supplier<V> found) throws InterruptedException {
		// Returns the supplier's value once it is non-null; after 500 rounds of 10 ms it returns
		// whatever the supplier gives, possibly null, after one more idle.
		for (int i = 0; i < 500 && found.get() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return found.get();
	}

	private static GeneralTabView openGeneralTab(ProfileTabHostView profile) throws Exception {
		ScreenHost.answer("8036", GENERAL_TAB);
		LinearLayout tabs = (LinearLayout) profile.getView().findViewById(R.id.sys_tab_bar);
		// Child 2 is the third tab, the general tab; the 8036 reply must be registered before this
		// click.
		tabs.getChildAt(2).performClick();
		return waitUntil(() -> {
			Fragment tab = profile.getFragmentManager().findFragmentById(R.id.view_tab_content);
			// Waits for more than an attached GeneralTabView: the level text must be non-empty,
			// which shows that the 8036 data has been bound.
			return tab instanceof GeneralTabView && ((GeneralTabView) tab).getView() != null
					&& ((TextView) tab.getView().findViewById(R.id.general_governor_current_level_tv)).length() > 0
					? (GeneralTabView) tab : null;
		});
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theProfileShowsThePersonWithTheDisgracefulTalentFirstAndTheActionsOfAnUnmarriedFamilyMember() throws Exception {
		ProfileTabHostView profile = openProfile();
		View root = profile.getView();
		assertEquals("Tom", text(root, R.id.profile_name_txt_v));
		assertEquals("20 years", text(root, R.id.profile_age_txt_v));
		assertEquals(3, ((LinearLayout) root.findViewById(R.id.sys_tab_bar)).getChildCount());

		ViewGroup talents = (ViewGroup) root.findViewById(R.id.profile_talents_list_view);
		// One talent comes from the server, but two rows are expected, with the disgraceful talent
		// first. Its expected level 1 matches maritalPeaceBrokenCount in the data.
		assertEquals(2, talents.getChildCount());
		assertEquals(profile.getString(R.string.great_pl_disgraceful_talent_name), text(talents.getChildAt(0), R.id.profile_talent_name_txt_v));
		assertEquals("1", text(talents.getChildAt(0), R.id.talent_level_txt_v));
		assertEquals("Brave", text(talents.getChildAt(1), R.id.profile_talent_name_txt_v));
		assertNotNull(findButton(root, profile.getString(R.string.great_pl_profile_marry_option)));
		assertNotNull(findButton(root, profile.getString(R.string.great_pl_profile_mk_heir_option)));
		// An unmarried family member is expected to offer marriage and making an heir, but not the
		// assassinate option.
		assertNull(findButton(root, profile.getString(R.string.great_pl_profile_assasinate_option)));
	}

	private static View findButton(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.getRootView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Returns null when no view has the text, so assertNull can check that an option is
		// absent.
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void theGeneralTabShowsSkillsAndTheTrainingCostsAndTrainingStartsTheCountdown() throws Exception {
		GeneralTabView general = openGeneralTab(openProfile());
		View root = general.getView();
		assertEquals("3", text(root, R.id.general_governor_current_level_tv));
		// Experience is shown as the current value over the next level's value: 100 and 250 give
		// "100 / 250".
		assertEquals("100 / 250", text(root, R.id.general_governor_experience_points));
		ViewGroup skills = (ViewGroup) root.findViewById(R.id.general_governor_second_graph);
		// With pending skills the first row is a level-up entry, followed by one row for Siege.
		assertEquals(2, skills.getChildCount());
		assertEquals(general.getString(R.string.level_up), text(skills.getChildAt(0), R.id.general_governor_skill_name_level_up));
		assertEquals("Walls fall", text(skills.getChildAt(1), R.id.general_governor_skill_description));
		assertEquals("4 000", text(root, R.id.th_gold));
		assertEquals(general.getString(R.string.general_governor_train), text(root, R.id.general_governor_train_button));

		// The reply adds currentTrainingData in front of trainingData, so both keys are present.
		ScreenHost.answer("8038", GENERAL_TAB.replace("\"trainingData\"",
				"\"currentTrainingData\":{\"totalTime\":200,\"timeLeft\":50,\"diamondCost\":1500},\"trainingData\""));
		root.findViewById(R.id.general_governor_train_button).performClick();
		View training = root.findViewById(R.id.general_governor_third_graph_training);
		waitUntil(() -> training.getVisibility() == View.VISIBLE ? training : null);
		assertEquals(View.VISIBLE, training.getVisibility());
		assertEquals("1 500", text(root, R.id.general_governor_instant_trainging_cost));
		// The percent is the elapsed share of the training: (200 - 50) / 200 = 75%. The diamond
		// cost of 1500 is shown as "1 500".
		assertEquals("75%", text(root, R.id.general_governor_training_percent_text_view));
	}

	@Test
	public void theLevelUpOffersSkillsToChooseAndAskForDiamondsForNewOnes() throws Exception {
		ProfileTabHostView profile = openProfile();
		GeneralTabView general = openGeneralTab(profile);
		ScreenHost.answer("8044", "{\"pendingSkillCount\":2,\"generateSkillsDiamondCost\":15,\"availableDiamonds\":10,"
				+ "\"skills\":[{\"id\":6,\"name\":\"Guard\",\"description\":\"Defends\",\"level\":3},{\"id\":7,\"name\":\"Rider\",\"level\":1}]}");
		View levelUpRow = ((ViewGroup) general.getView().findViewById(R.id.general_governor_second_graph)).getChildAt(0);
		// The level up opens from a down touch sent to the row's image, not from a click.
		levelUpRow.findViewById(R.id.profile_talent_img_v).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		LevelUpView levelUp = ScreenHost.waitFor(profile.getActivity(), LevelUpView.class);

		View root = levelUp.getView();
		ListView list = (ListView) root.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("2", text(root, R.id.level_up_remainging_levels_value));
		// The offer of new skills costs 15 diamonds while 10 are available, so the tap below is
		// expected to show the not_enough_diamonds dialog.
		assertEquals("15", text(root, R.id.level_up_offer_new_price));

		root.findViewById(R.id.level_up_offer_new_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(levelUp.getFragmentManager().findFragmentByTag("not_enough_diamonds"));
	}

	@Test
	public void choosingTheCheckedSkillSendsItAndTheLevelUpShowsTheLevelsLeft() throws Exception {
		Bundle params = new Bundle();
		params.putInt("personId", 3);
		params.putInt("arg_selected_tab", 0);
		// Opens the level up directly with two skills and two levels left, without going through
		// the profile.
		LevelUpView levelUp = ScreenHost.open(LevelUpView.class, params, ScreenHost.parse("8044", "{\"pendingSkillCount\":2,"
				+ "\"skills\":[{\"id\":6,\"name\":\"Guard\",\"level\":3},{\"id\":7,\"name\":\"Rider\",\"level\":1}]}",
				LevelUpEntity.class));
		ListView list = (ListView) levelUp.getView().findViewById(R.id.listView);
		// Checks the radio button of the second skill, Rider, at the adapter position just past
		// the headers.
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.level_up_radio_button).performClick();

		// The reply to choosing leaves one level and offers a new skill, Scout.
		ScreenHost.answer("8045", "{\"pendingSkillCount\":1,\"skills\":[{\"id\":8,\"name\":\"Scout\",\"level\":1}]}");
		levelUp.getView().findViewById(R.id.level_up_choose_button).performClick();
		View left = waitUntil(() -> {
			// The shown fragment is read again each round, since the reply may be shown by a new
			// level up view.
			View shown = ScreenHost.shown(levelUp.getActivity()).getView();
			return "1".equals(text(shown, R.id.level_up_remainging_levels_value)) ? shown : null;
		});
		assertNotNull(left);
	}
}
