/*
 * Drives the palace screens through ScreenHost, which opens each view from a parsed entity and
 * serves each method's JSON from the local game server. Most tests go through enter, which opens
 * the palace home, registers the reply for the chosen entry's method, taps the entry and waits for
 * the target view. Further taps follow the same order: first register the reply with
 * ScreenHost.answer, then click, then wait on the main looper. The field palace holds the home
 * view of the latest enter, and its activity is where later screens are looked up.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.MarryView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.OffspringsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.PendingToCourtView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGeneralInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesTabHostView;

/**
 * The palace's entries open the family tree, the generals in defence and governors, the marriages
 * and the emperor archive, each from what the game server sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PalaceScreensTest {

	/**
	 * Set by each call to enter. Tests that open a view directly, such as the offsprings test,
	 * leave it unset and use their own view's activity instead.
	 */
	private PalaceHomeView palace;

	/** Opens the palace and taps its entry at the position, answered by the method's data. */
	private <V extends Fragment> V enter(boolean archive, int position, String method, String data,
			Class<V> viewClass) throws Exception {
		// The home entity carries only isArchiveAvailable, which decides whether the menu has the
		// archive entry.
		palace = ScreenHost.open(PalaceHomeView.class, null, ScreenHost.parse("8051",
				"{\"isArchiveAvailable\":" + archive + "}", PalaceHomeEntity.class));
		ListView menu = (ListView) palace.getView().findViewById(R.id.listView);
		// With the archive the menu has five entries, otherwise four, so position 4 is only valid
		// when archive is true.
		assertEquals(archive ? 5 : 4, menu.getAdapter().getCount());
		// The reply must be registered before the item click, since the click is what leads the
		// target view's controller to call the method.
		ScreenHost.answer(method, data);
		// The adapter's own view for the position is passed as the clicked view, and the position
		// doubles as the row id.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		return ScreenHost.waitFor(palace.getActivity(), viewClass);
	}

	private static View row(ListView list, int position) {
		// Adapter positions count header views, so the header count is added first; with one
		// header, row(list, 0) reads adapter position 1.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	private static String text(View root, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// id is absent from root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theFamilyTreeShowsTheCrownedEmperorWithHisQueenAndTheFirstGenerationsCouples() throws Exception {
		// Two living emperors, Leo and Ada, make a couple, and maritalPeaceBrokenCount 0 is
		// expected to show the positive diplomacy text.
		EmperorView emperor = enter(false, 0, "8013", "{\"maritalPeaceBrokenCount\":0,\"hasFirstGeneration\":true,"
				+ "\"hasPersonInCourt\":true,\"emperors\":[{\"id\":1,\"name\":\"Leo\",\"isAlive\":true},"
				+ "{\"id\":2,\"name\":\"Ada\",\"isAlive\":true}]}", EmperorView.class);
		View root = emperor.getView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.emperor).findViewById(R.id.crown).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.queen).getVisibility());
		// The marry button is hidden because the emperor already has a queen in this data.
		assertEquals(View.GONE, root.findViewById(R.id.emperor_marry).getVisibility());
		assertEquals(emperor.getString(R.string.family_diplomacy_possitive), text(root, R.id.family_diplomacy));

		// Generation 1 holds two couples: Tom with Eve, who has children, and Max alone.
		ScreenHost.answer("8016", "{\"generation\":1,\"hasNextGeneration\":false,\"couples\":["
				+ "[{\"id\":3,\"name\":\"Tom\",\"isAlive\":true},{\"id\":4,\"name\":\"Eve\",\"haveChildren\":true,\"isAlive\":true}],"
				+ "[{\"id\":5,\"name\":\"Max\",\"isAlive\":true}]]}");
		root.findViewById(R.id.first_gen).performClick();
		BloodlineView bloodline = ScreenHost.waitFor(palace.getActivity(), BloodlineView.class);

		ListView couples = (ListView) bloodline.getView().findViewById(R.id.listView);
		// The first couple has both partners, so its row is expected to show the queen and the
		// parents link. The second has one person, so it is expected to offer marriage.
		View married = row(couples, 0);
		View single = row(couples, 1);
		assertEquals(View.VISIBLE, married.findViewById(R.id.queen).getVisibility());
		assertEquals(View.VISIBLE, married.findViewById(R.id.parents).getVisibility());
		assertEquals(View.VISIBLE, single.findViewById(R.id.emperor_marry).getVisibility());
	}

	@Test
	public void anUnmarriedEmperorChoosesABrideAmongTheCandidatesAndTheTreeShowsHisQueen() throws Exception {
		// Only one emperor is sent, so the emperor view offers the marry button that the test taps
		// next.
		EmperorView emperor = enter(false, 0, "8013", "{\"emperors\":[{\"id\":1,\"name\":\"Leo\",\"isAlive\":true}]}",
				EmperorView.class);
		ScreenHost.answer("8026", "{\"greatPerson\":{\"id\":1,\"name\":\"Leo\",\"isEmperor\":true},"
				+ "\"availablePeopleForMarriage\":[{\"id\":7,\"name\":\"Ann\"},{\"id\":8,\"name\":\"Eve\"}]}");
		emperor.getView().findViewById(R.id.marry_emperor).performClick();
		MarryView marry = ScreenHost.waitFor(palace.getActivity(), MarryView.class);

		ArrayList<View> choose = new ArrayList<>();
		marry.getView().findViewsWithText(choose, marry.getString(R.string.great_people_choose), View.FIND_VIEWS_WITH_TEXT);
		// One choose button for each of the two candidates, Ann and Eve.
		assertEquals(2, choose.size());
		// Both replies are registered before the choice. 8027 answers the marriage itself and the
		// new 8013 data, now with Ann, is what the emperor view reloads afterwards.
		ScreenHost.answer("8027", "{}");
		ScreenHost.answer("8013", "{\"emperors\":[{\"id\":1,\"name\":\"Leo\",\"isAlive\":true},"
				+ "{\"id\":7,\"name\":\"Ann\",\"isAlive\":true}]}");
		choose.get(0).performClick();
		// Idling the main looper lets the confirmation dialog fragment attach before it is looked
		// up by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		View confirm = ((DialogFragment) AllianceScreen.shown(palace.getActivity()).getFragmentManager()
				.findFragmentByTag("confirmation_dialog")).getView();
		ArrayList<View> message = new ArrayList<>();
		// The confirmation message is the marry string formatted with the emperor's and the chosen
		// bride's names, here "Leo" and "Ann", and must appear exactly once.
		confirm.findViewsWithText(message, String.format(marry.getString(R.string.great_people_confirm_marry), "Leo", "Ann"),
				View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, message.size());
		confirm.findViewById(111).performClick();

		// After confirming, the test waits for the emperor view again and expects the queen to be
		// shown and the marry button to be gone.
		View married = ScreenHost.waitFor(palace.getActivity(), EmperorView.class).getView();
		assertEquals(View.VISIBLE, married.findViewById(R.id.queen).getVisibility());
		assertEquals(View.GONE, married.findViewById(R.id.emperor_marry).getVisibility());
	}

	@Test
	public void aCoupleWithChildrenOpensItsOffspringsUnderBothParents() throws Exception {
		// Opens the bloodline view straight from a parsed entity, without the palace, so the
		// activity for waiting comes from bloodline itself.
		BloodlineView bloodline = ScreenHost.open(BloodlineView.class, null, ScreenHost.parse("8016", "{\"generation\":1,"
				+ "\"couples\":[[{\"id\":3,\"name\":\"Tom\"},{\"id\":4,\"name\":\"Eve\",\"haveChildren\":true}]]}",
				BloodlineEntity.class));
		// The offsprings reply lists Tom and Eve as parents and two child groups, Ivo and the baby
		// Pia.
		ScreenHost.answer("8017", "{\"parents\":[{\"id\":3,\"name\":\"Tom\"},{\"id\":4,\"name\":\"Eve\"}],"
				+ "\"children\":[[{\"id\":8,\"name\":\"Ivo\"}],[{\"id\":9,\"name\":\"Pia\",\"isBaby\":true}]]}");
		ListView couples = (ListView) bloodline.getView().findViewById(R.id.listView);
		row(couples, 0).performClick();
		OffspringsView offsprings = ScreenHost.waitFor(bloodline.getActivity(), OffspringsView.class);

		ListView children = (ListView) offsprings.getView().findViewById(R.id.listView);
		// Header and footer views are subtracted so only the two child rows are counted.
		assertEquals(2, children.getAdapter().getCount() - children.getHeaderViewsCount() - children.getFooterViewsCount());
		View header = offsprings.getView().findViewById(R.id.listview_header);
		assertEquals(View.VISIBLE, header.findViewById(R.id.queen).getVisibility());
		assertEquals(View.GONE, header.findViewById(R.id.other_emperor_view).getVisibility());
		assertEquals(View.VISIBLE, row(children, 0).findViewById(R.id.emperor_marry).getVisibility());
		// The baby's row is expected to hide the marry button that the grown child's row shows.
		assertEquals(View.GONE, row(children, 1).findViewById(R.id.emperor_marry).getVisibility());
	}

	private static ArrayList<View> withText(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Searches from the root of the window, so views outside the fragment's own tree are found
		// as well.
		root.getRootView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	@Test
	public void theCourtRefusesToMarryAMemberOnAMissionAndOpensTheCandidatesOfAnother() throws Exception {
		EmperorView emperor = enter(false, 0, "8013", "{\"hasPersonInCourt\":true,\"emperors\":[{\"id\":1,\"name\":\"Leo\","
				+ "\"isAlive\":true},{\"id\":2,\"name\":\"Ada\",\"isAlive\":true}]}", EmperorView.class);
		// Two court members, Max on a mission and Ida free, each get a marry button.
		ScreenHost.answer("8014", "{\"courtMembers\":[{\"id\":5,\"name\":\"Max\",\"isOnMission\":true},"
				+ "{\"id\":6,\"name\":\"Ida\"}]}");
		withText(emperor.getView(), emperor.getString(R.string.great_people_court)).get(0).performClick();
		CourtView court = ScreenHost.waitFor(palace.getActivity(), CourtView.class);

		ArrayList<View> marry = withText(court.getView(), court.getString(R.string.great_people_marry));
		assertEquals(2, marry.size());
		marry.get(0).performClick();
		// Tapping Max's button must show an error dialog; the looper is idled so the dialog
		// fragment is attached before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(AllianceScreen.shown(palace.getActivity()).getFragmentManager().findFragmentByTag("error_dialog"));

		// Ida's candidates are an empty list, so the marry view is expected to show its empty
		// state.
		ScreenHost.answer("8026", "{\"greatPerson\":{\"id\":6,\"name\":\"Ida\"},\"availablePeopleForMarriage\":[]}");
		marry.get(1).performClick();
		MarryView candidates = ScreenHost.waitFor(palace.getActivity(), MarryView.class);
		assertEquals(View.VISIBLE, candidates.getView().findViewById(R.id.empty_marry_view).getVisibility());
	}

	@Test
	public void acceptingOneOfThosePendingToCourtLeavesTheOthersToAccept() throws Exception {
		EmperorView emperor = enter(false, 0, "8013", "{\"hasPendingInCourtPerson\":true,\"emperors\":[{\"id\":1,"
				+ "\"name\":\"Leo\",\"isAlive\":true}]}", EmperorView.class);
		// Two people wait to join the court, so the list shows two accept buttons.
		ScreenHost.answer("8024", "{\"greatPeople\":[{\"id\":5,\"name\":\"Max\"},{\"id\":6,\"name\":\"Ida\"}]}");
		withText(emperor.getView(), emperor.getString(R.string.great_people_pending_court)).get(0).performClick();
		PendingToCourtView pending = ScreenHost.waitFor(palace.getActivity(), PendingToCourtView.class);

		ArrayList<View> accept = withText(pending.getView(), pending.getString(R.string.great_people_accept));
		assertEquals(2, accept.size());
		// The reply to accepting lists only Ida, the one still waiting.
		ScreenHost.answer("8025", "{\"greatPeople\":[{\"id\":6,\"name\":\"Ida\"}]}");
		accept.get(0).performClick();
		String label = pending.getString(R.string.great_people_accept);
		// Up to 500 rounds of 10 ms, about 5 s. The shown fragment is read again each round,
		// because the list may be shown by a different fragment after the reply.
		for (int i = 0; i < 500 && withText(ScreenHost.shown(palace.getActivity()).getView(), label).size() != 1; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, withText(ScreenHost.shown(palace.getActivity()).getView(), label).size());
	}

	@Test
	public void theRelativesShowEachRelativeOfTheFamily() throws Exception {
		EmperorView emperor = enter(false, 0, "8013", "{\"haveRelatives\":true,\"emperors\":[{\"id\":1,\"name\":\"Leo\","
				+ "\"isAlive\":true}]}", EmperorView.class);
		ScreenHost.answer("8015", "{\"relatives\":[{\"id\":5,\"name\":\"Uta\"},{\"id\":6,\"name\":\"Ivo\"},"
				+ "{\"id\":7,\"name\":\"Kai\"}]}");
		withText(emperor.getView(), emperor.getString(R.string.great_people_relatives)).get(0).performClick();
		RelativesView relatives = ScreenHost.waitFor(palace.getActivity(), RelativesView.class);
		// Relatives are laid out in rows inside other_sets, so the children of each row are added
		// up. The total must be 3 however the three relatives are split across rows.
		ViewGroup rows = (ViewGroup) relatives.getView().findViewById(R.id.other_sets);
		int shown = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			shown += ((ViewGroup) rows.getChildAt(i)).getChildCount();
		}
		assertEquals(3, shown);
	}

	@Test
	public void generalsInDefenceFillTheirHoldingsGridsAndAnEmptyHoldingChoosesAGeneral() throws Exception {
		// Position 2 opens the generals in defence. Holdings of types 1, 2 and 5 are sent, and
		// only holding 11 has a general, at level 4.
		GeneralsInDefenseView generals = enter(false, 2, "8030", "{\"holdings\":[{\"id\":11,\"type\":1,\"number\":1,"
				+ "\"selectedGeneral\":{\"id\":3,\"level\":4}},{\"id\":12,\"type\":2,\"number\":2},{\"id\":13,\"type\":5,\"number\":3}]}",
				GeneralsInDefenseView.class);
		View root = generals.getView();
		GridView provinces = (GridView) root.findViewById(R.id.generals_governors_provinces_grid_view);
		// The test expects two cells in the provinces grid, no colony grid, and a shown military
		// point grid for this mix of types.
		assertEquals(2, provinces.getAdapter().getCount());
		assertEquals(View.GONE, root.findViewById(R.id.generals_governors_colony_grid_view).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.generals_governors_military_point_grid_view).getVisibility());
		View withGeneral = provinces.getAdapter().getView(0, null, provinces);
		View empty = provinces.getAdapter().getView(1, null, provinces);
		// A holding with a general offers change instead of choose and shows the general's level,
		// "4".
		assertEquals(generals.getString(R.string.generals_governos_change), text(withGeneral, R.id.generals_governors_choose_button));
		assertEquals("4", text(withGeneral, R.id.person_level));
		assertEquals(View.VISIBLE, empty.findViewById(R.id.person_plus).getVisibility());

		// The reply to 8031 lists two generals to choose from for the empty holding.
		ScreenHost.answer("8031", "{\"greatPeople\":[{\"id\":7,\"level\":2},{\"id\":8,\"level\":5}]}");
		empty.findViewById(R.id.generals_governors_choose_button).performClick();
		SelectGeneralInDefenseView select = ScreenHost.waitFor(palace.getActivity(), SelectGeneralInDefenseView.class);
		assertNotNull(select.getView());
	}

	@Test
	public void theCapitalsGovernorCannotBeChanged() throws Exception {
		// Position 1 opens the governors, answered by method "801" as written. The first holding's
		// governor is the emperor.
		GovernorsView governors = enter(false, 1, "801", "{\"holdings\":[{\"id\":11,\"type\":1,\"number\":1,"
				+ "\"selectedGovernor\":{\"id\":1,\"level\":9,\"isEmperor\":true}},{\"id\":13,\"type\":5,\"number\":2}]}",
				GovernorsView.class);
		View root = governors.getView();
		assertEquals(View.GONE, root.findViewById(R.id.generals_governors_military_point_grid_view).getVisibility());
		GridView provinces = (GridView) root.findViewById(R.id.generals_governors_provinces_grid_view);
		provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.generals_governors_choose_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping choose on the emperor's holding is expected to show a fragment tagged
		// AbstractGeneralsGovernorsView instead of a selection screen.
		assertNotNull(governors.getFragmentManager().findFragmentByTag("AbstractGeneralsGovernorsView"));
	}

	@Test
	public void marriagesListTheCurrentOnesAndTheirHistoryTab() throws Exception {
		// Position 3 opens the marriages. The data holds one current marriage, with Bob, and two
		// archived ones, Eve's and then Ann's.
		MarriagesTabHostView marriages = enter(false, 3, "8029", "{\"currentMarriages\":[{\"number\":1,\"user\":"
				+ "{\"id\":4,\"name\":\"Bob\",\"points\":1200,\"alliance\":{\"id\":8,\"name\":\"North\"}}}],"
				+ "\"marriagesArchive\":[{\"status\":2,\"date\":\"01.02\",\"description\":\"Broken\",\"user\":{\"id\":5,\"name\":\"Eve\"}},"
				+ "{\"status\":1,\"date\":\"03.04\",\"description\":\"Wed\",\"user\":{\"id\":6,\"name\":\"Ann\"}}]}",
				MarriagesTabHostView.class);
		ListView current = (ListView) marriages.getView().findViewById(R.id.listView);
		View bob = row(current, 0);
		assertEquals("Bob", text(bob, R.id.marriages_player_tv));
		assertEquals("North", text(bob, R.id.marriages_alliance_tv));
		// Bob's 1200 points are shown with a space as the thousands separator.
		assertEquals("1 200", text(bob, R.id.marriages_points_tv));

		LinearLayout tabs = (LinearLayout) marriages.getView().findViewById(R.id.sys_tab_bar);
		((Button) tabs.getChildAt(1)).performClick();
		// Polls up to about 5 s until the tab host reports tab 1, then idles once more so the
		// history tab's list is bound before it is read.
		for (int i = 0; i < 500 && marriages.getCurrentTabIdx() != 1; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The list is looked up again, because switching tabs replaces the content holding the
		// listView id.
		ListView history = (ListView) marriages.getView().findViewById(R.id.listView);
		assertEquals(2, history.getAdapter().getCount() - history.getHeaderViewsCount() - history.getFooterViewsCount());
		// The archive keeps the server's order, so the second row carries Ann's date, "03.04".
		assertEquals("03.04", text(row(history, 1), R.id.marriage_info_date));
	}

	@Test
	public void theEmperorArchiveListsThePastEmperorsWithTheirLifeDates() throws Exception {
		// The archive must be available, so that the menu has the fifth entry at position 4 that
		// opens it.
		EmperorArchiveView archive = enter(true, 4, "8028", "{\"isLastPage\":true,\"emperors\":[{\"id\":21,\"name\":\"Otto\","
				+ "\"birthDate\":\"1.1.10\",\"dateOfDeath\":\"2.2.60\"},{\"id\":22,\"name\":\"Karl\",\"birthDate\":\"3.3.60\","
				+ "\"dateOfDeath\":\"4.4.99\"}]}", EmperorArchiveView.class);
		ListView list = (ListView) archive.getView().findViewById(R.id.listView);
		View otto = row(list, 0);
		assertEquals("Otto", text(otto, R.id.emperor_archive_name));
		// The life dates are the birth date and the death date joined by " - ".
		assertEquals("1.1.10 - 2.2.60", text(otto, R.id.emperor_archive_life_dates));
		assertEquals(View.VISIBLE, otto.findViewById(R.id.crown).getVisibility());
	}
}
