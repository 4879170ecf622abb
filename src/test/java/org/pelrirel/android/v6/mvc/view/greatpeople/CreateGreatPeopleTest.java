/*
 * Tests the great-person creation screen, opened through ScreenHost with a canned "8101" reply
 * parsed as GreatManEntity. Each choice opens a dialog in the screen's child fragment manager,
 * which dialog() waits for and returns, and pickTalent fills one talent slot from the talent
 * dialog. Replies for later requests are queued with ScreenHost.answer before the click that sends
 * them. The tests fill every choice and expect the profile to open, check that each talent tab
 * lists all its skills, and check that nothing happens while choices are missing.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.view.greatpeople.creategreatepeople.CreateGreatePeople;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;

/** A great person is created from a portrait, two names and four talents, then its profile opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class CreateGreatPeopleTest {

	/**
	 * Builds one gender's JSON with a single portrait, first name and last name; the image id is
	 * gender + 1, so male gets 1 and female gets 2.
	 */
	private static String gender(int gender, String img, String first, String last) {
		return "{\"gender\":" + gender + ",\"images\":[{\"id\":" + (gender + 1) + ",\"img\":\"" + img + "\"}],"
				+ "\"firstNames\":[{\"id\":2,\"name\":\"" + first + "\"}],\"lastNames\":[{\"id\":3,\"family\":\"" + last + "\"}]}";
	}

	/**
	 * Set by each test before the helpers below use it.
	 */
	private CreateGreatePeople create;

	/**
	 * Idles the main looper so a dialog shown by the previous click is committed, then returns its
	 * view; a tag with no fragment ends in a NullPointerException.
	 */
	private View dialog(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((DialogFragment) create.getChildFragmentManager().findFragmentByTag(tag)).getView();
	}

	/**
	 * Clicks a talent slot, optionally switches the dialog to the general tab, picks the row at
	 * position, then clicks view 111 in the dialog.
	 */
	private void pickTalent(int slot, boolean general, int position) {
		create.getView().findViewById(slot).performClick();
		View talents = dialog("ChooseGPTalent");
		if (general) {
			talents.findViewById(R.id.general_button).performClick();
		}
		RecyclerView list = (RecyclerView) talents.findViewById(R.id.recycler);
		// findViewHolderForAdapterPosition returns null until the RecyclerView has laid out its
		// children, so the list is measured and laid out at 400 × 800 first.
		list.measure(0, 0);
		list.layout(0, 0, 400, 800);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		talents.findViewById(111).performClick();
	}

	@Test
	public void theChosenPortraitNamesAndTalentsCreateAPersonWhoseProfileOpens() throws Exception {
		create = ScreenHost.open(CreateGreatePeople.class, null, ScreenHost.parse("8101", "{\"age\":16,\"maleInfo\":"
				+ gender(0, "m.png", "Leo", "Rex") + ",\"femaleInfo\":" + gender(1, "f.png", "Ada", "Vale") + ",\"skills\":{"
				+ "\"governor\":[{\"id\":5,\"name\":\"Trade\"},{\"id\":6,\"name\":\"Law\"}],"
				+ "\"general\":[{\"id\":9,\"name\":\"Siege\"},{\"id\":10,\"name\":\"Raid\"}]}}", GreatManEntity.class));
		View root = create.getView();
		assertEquals("16", ((TextView) root.findViewById(R.id.age)).getText().toString());

		root.findViewById(R.id.great_man).performClick();
		View avatars = dialog("SelectGreatPersonAvatar");
		// With the female button chosen, the name dialogs offer the female names, so confirming
		// them gives Ada Vale rather than Leo Rex.
		avatars.findViewById(R.id.female_button).performClick();
		GridView grid = (GridView) avatars.findViewById(R.id.avatars_grid_view);
		// performItemClick with the adapter's view for position 0 picks the first portrait.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		avatars.findViewById(111).performClick();

		root.findViewById(R.id.first_name).performClick();
		dialog("NameSelectDialog").findViewById(111).performClick();
		root.findViewById(R.id.last_name).performClick();
		dialog("NameSelectDialog").findViewById(111).performClick();
		assertEquals("Ada", ((TextView) root.findViewById(R.id.first_name)).getText().toString());
		assertEquals("Vale", ((TextView) root.findViewById(R.id.last_name)).getText().toString());

		// The first two slots take position 0 of the tab the dialog opens on; the last two switch
		// to the general tab first.
		pickTalent(R.id.talent_first, false, 0);
		pickTalent(R.id.talent_second, false, 0);
		pickTalent(R.id.talent_third, true, 0);
		pickTalent(R.id.talent_fourth, true, 0);

		// Both replies are queued before the click: "8102" answers the creation with person 77,
		// and "8035" answers the profile that opens after it.
		ScreenHost.answer("8102", "{\"personId\":77,\"success\":true}");
		ScreenHost.answer("8035", "{\"name\":\"Ada Vale\",\"age\":16,\"isOwnPerson\":true,\"isAlive\":true,\"talents\":[]}");
		root.findViewById(R.id.use_button).performClick();
		// Waits until the activity shows the profile tab host, then returns it.
		ProfileTabHostView profile = ScreenHost.waitFor(create.getActivity(), ProfileTabHostView.class);
		assertEquals("Ada Vale", ((TextView) profile.getView().findViewById(R.id.profile_name_txt_v)).getText().toString());
	}

	@Test
	public void eachTalentTabListsAllOfItsSkillsWhenTheListsDifferInLength() throws Exception {
		create = ScreenHost.open(CreateGreatePeople.class, null, ScreenHost.parse("8101", "{\"age\":16,\"maleInfo\":"
				+ gender(0, "m.png", "Leo", "Rex") + ",\"femaleInfo\":" + gender(1, "f.png", "Ada", "Vale") + ",\"skills\":{"
				+ "\"governor\":[{\"id\":5,\"name\":\"Trade\"}],"
				+ "\"general\":[{\"id\":9,\"name\":\"Siege\"},{\"id\":10,\"name\":\"Raid\"},{\"id\":11,\"name\":\"Guard\"}]}}",
				GreatManEntity.class));
		create.getView().findViewById(R.id.talent_first).performClick();
		View talents = dialog("ChooseGPTalent");
		RecyclerView list = (RecyclerView) talents.findViewById(R.id.recycler);
		// Expected row counts in click order: general has 3 skills, governor has 1.
		int[] shown = {3, 1};
		for (int i = 0; i < shown.length; i++) {
			// The longer list is shown first, so any stale rows would appear as extra children
			// when the shorter one follows.
			talents.findViewById(i == 0 ? R.id.general_button : R.id.governor_button).performClick();
			list.measure(0, 0);
			list.layout(0, 0, 400, 800);
			// Idling runs posted updates before the children are counted.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(shown[i], list.getChildCount());
		}
	}

	@Test
	public void nothingIsSentWhileAChoiceIsMissing() throws Exception {
		create = ScreenHost.open(CreateGreatePeople.class, null, ScreenHost.parse("8101", "{\"age\":16,\"maleInfo\":"
				+ gender(0, "m.png", "Leo", "Rex") + ",\"femaleInfo\":" + gender(1, "f.png", "Ada", "Vale")
				+ ",\"skills\":{\"governor\":[],\"general\":[]}}", GreatManEntity.class));
		ScreenHost.answer("8102", "{\"personId\":77,\"success\":true}");
		ScreenHost.answer("8035", "{\"name\":\"Ada Vale\",\"isAlive\":true,\"talents\":[]}");
		create.getView().findViewById(R.id.use_button).performClick();
		// About half a second of sleeps and looper idles gives any request time to come back
		// before checking that the screen did not change.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(CreateGreatePeople.class, ScreenHost.shown(create.getActivity()).getClass());
	}
}
