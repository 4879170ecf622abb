/*
 * Drives the barracks screens under Robolectric against a GameServer that each test starts in a
 * fresh temporary directory. Before a test clicks anything that triggers a request, it places the
 * JSON replies in that directory with AllianceScreen.answer under codes such as "313" and "316".
 * Screens are entered either through openFromMenu, which opens the barracks home screen from a
 * parsed entity and clicks one of its rows, or directly from a parsed entity. Each step that loads
 * or shows something asynchronously is followed by a polling waitFor or by idling the main looper
 * before its views are read.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.build.ExpansionImages;

/** The barracks: recruiting, upgrading, the trainings and disbanding, each opened from the barracks' menu, and a unit's info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class BarracksViewsTest {

	/**
	 * Temporary directory for the server started in startServer; the tests write their canned
	 * replies into it.
	 */
	private Path data;
	/**
	 * Server started before and stopped after each test, so no reply carries over from one test to
	 * the next.
	 */
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		// Icon files for the unit ids SW and KN are written, filling in the "%s" of the path
		// pattern, so the unit rows can load their images.
		ExpansionImages.write("units", "units/mdpi/img_i%s.png", "SW", "KN");
		data = Files.createTempDirectory("gameserver");
		server = GameServer.start(data, 0);
		// Points the app's requests at this test's server, so every screen opened afterwards
		// fetches from it.
		PelriRelV6App.setBaseURL(server.getBaseURL());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the barracks' menu and clicks its row, waiting for the screen of the class. */
	private static <V extends Fragment> V openFromMenu(int row, Class<V> screen) throws InterruptedException {
		// The home entity carries trainingCount 2, which the second menu row shows as its badge.
		BarracksHomeScreenView home = AllianceScreen.open(BarracksHomeScreenView.class, null, AllianceScreen.parse("311",
				"{\"trainingCount\":2,\"canUpgrade\":true,\"barrackType\":7}", BarracksHomeScreenEntity.class));
		ListView list = (ListView) home.getView().findViewById(R.id.listView);
		// The menu holds four rows. The tests use row 0 for recruiting, 2 for disbanding and 3 for
		// upgrading.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("2", AllianceScreen.text(AllianceScreen.row(list, 1), R.id.list_item_badge));
		// The clicked row's view is passed together with its position, so the list's item listener
		// gets the same row that a user tap would give.
		list.performItemClick(AllianceScreen.row(list, row), row, 0);
		// The next screen appears only after its data arrives, so this polls until the activity's
		// shown fragment is of the wanted class; a false result from waitFor fails the test here.
		assertTrue(AllianceScreen.waitFor(() -> screen.isInstance(shown(home))));
		return screen.cast(shown(home));
	}

	/**
	 * All screens of one test share the same activity, so any fragment of it can be used to ask
	 * what is currently shown.
	 */
	private static Fragment shown(Fragment view) {
		return AllianceScreen.shown(view.getActivity());
	}

	@Test
	public void recruitingShowsTheGroupsThenCostsTheCountPickedAndHiringOpensTheTrainings() throws Exception {
		// For the one group, availableUnits/maxUnits gives "150/200" and
		// availableTrainings/maxTrainings gives "2/4". The Swordsman costs 12 wood, 8 iron and 3
		// population per unit, with maxToTrain 30 but maxFromProvince 20.
		AllianceScreen.answer(data, "313", "{\"barrackType\":7,\"availableResources\":{\"wood\":500,\"iron\":300,\"population\":900},"
				+ "\"groups\":[{\"maxTrainings\":4,\"availableTrainings\":2,\"unitsPerTraining\":10,\"maxUnits\":200,\"availableUnits\":150,"
				+ "\"units\":[{\"id\":\"SW\",\"name\":\"Swordsman\",\"canTrain\":true,\"isSufficientResources\":true,\"maxToTrain\":30,"
				+ "\"maxFromProvince\":20,\"wood\":12,\"iron\":8,\"population\":3,\"trainingTimePerGroup\":\"1.5\"}]}]}");
		// An empty object is enough as the reply to the hire itself.
		AllianceScreen.answer(data, "312", "{}");
		// The trainings list that the app lands on after the hire, holding the 25 Swordsmen just
		// hired.
		AllianceScreen.answer(data, "316", "{\"trainings\":[{\"id\":77,\"name\":\"Swordsman\",\"count\":25,\"holding\":\"North\",\"timeLeft\":90}]}");
		BarracksRecruitView recruit = openFromMenu(0, BarracksRecruitView.class);
		ViewGroup group = (ViewGroup) ((ViewGroup) recruit.getView().findViewById(R.id.recruit_main)).getChildAt(0);
		assertEquals("150/200", AllianceScreen.text(group, R.id.unit_vacancies));
		assertEquals("2/4", AllianceScreen.text(group, R.id.available_groups));
		assertEquals("Swordsman", AllianceScreen.text(group, R.id.unit_name));
		assertTrue(group.findViewById(R.id.unit_btn_recruit).isEnabled());

		group.findViewById(R.id.unit_btn_recruit).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shown(recruit) instanceof BarracksRecruitUnitView));
		BarracksRecruitUnitView unit = (BarracksRecruitUnitView) shown(recruit);
		View root = unit.getView();
		// Runs the work the unit screen has posted to the main looper, so its fields are filled
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		// trainingTimePerGroup "1.5" is shown as hours and minutes: 1.5 h becomes 1 h 30 min.
		assertEquals("1 h 30 min per group", AllianceScreen.text(root, R.id.recruit_unit_hours_per_group));
		((EditText) root.findViewById(R.id.numberInput)).setText("25");
		// With 25 picked, wood is 25 × 12 = 300, and population below is 25 × 3 = 75.
		assertEquals("300", AllianceScreen.text(root, R.id.recruit_unit_price_wood));
		assertEquals("75", AllianceScreen.text(root, R.id.recruit_unit_price_population));
		// 25 lies above maxFromProvince 20 but within maxToTrain 30, and the button shows the
		// move-and-hire text.
		assertEquals(unit.getString(R.string.barracks_button_move_and_hire), unit.getHireButton().getText().toString());

		unit.getHireButton().performClick();
		// This wait is not asserted, so a dialog that never appears fails only at the
		// dialogMessage check below.
		AllianceScreen.waitFor(() -> unit.getFragmentManager().findFragmentByTag("TAG") != null);
		// The expected number traces as 25 × 3 = 75, then 75 × 200 = 15000, then 15000 / 900 = 16
		// in integer division.
		assertEquals(String.format(unit.getString(R.string.barracks_recruit_upgrade_multiple_groups_msg), 25 * 3 * 200 / 900),
				AllianceScreen.dialogMessage(unit, "TAG"));
		((DialogFragment) unit.getFragmentManager().findFragmentByTag("TAG")).getDialog().findViewById(111).performClick();
		// After the click in the dialog, the recruit flow ends on the trainings screen built from
		// the "316" reply.
		assertTrue(AllianceScreen.waitFor(() -> shown(recruit) instanceof BarracksTrainingsView));
		ListView trainings = (ListView) shown(recruit).getView().findViewById(R.id.listView);
		assertEquals("25 Swordsman", AllianceScreen.text(AllianceScreen.row(trainings, 0), R.id.unit_count_and_name));
	}

	@Test
	public void anUpgradeTakesItsSourcesInTurnAndIsCostedFromEach() throws Exception {
		// The knight has two source entries, both SW: 12 available at 9 wood each, then 3 at 20
		// wood each. maxToUpgrade is 15.
		AllianceScreen.answer(data, "3111", "{\"barrackType\":7,\"availableResources\":{\"wood\":500,\"iron\":300},"
				+ "\"groups\":[{\"maxUnits\":100,\"unitsPerTraining\":5,\"availableUnits\":50,\"units\":[{\"id\":\"KN\",\"canUpgrade\":true,"
				+ "\"isSufficientResources\":true,\"maxToUpgrade\":15,\"maxFromProvince\":15,\"trainingTimePerGroup\":\"2\","
				+ "\"sourceUnits\":[{\"id\":\"SW\",\"wood\":9,\"iron\":4,\"maxAvailable\":12},{\"id\":\"SW\",\"wood\":20,\"iron\":1,\"maxAvailable\":3}]}]}]}");
		AllianceScreen.answer(data, "3112", "{}");
		AllianceScreen.answer(data, "316", "{\"trainings\":[{\"id\":78,\"name\":\"Knight\",\"count\":14,\"timeLeft\":90}]}");
		BarracksUpgradeView upgrades = openFromMenu(3, BarracksUpgradeView.class);
		ViewGroup group = (ViewGroup) ((ViewGroup) upgrades.getView().findViewById(R.id.recruit_main)).getChildAt(0);
		// The group row prices the upgrade by its first source, so 9 wood.
		assertEquals("9", AllianceScreen.text(group, R.id.upgrade_price_wood));
		// The second source's icon shows because sourceUnits has a second entry.
		assertEquals(View.VISIBLE, group.findViewById(R.id.upgrade_source_unit_2_icon).getVisibility());

		group.findViewById(R.id.upgrade_upgrade_button).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shown(upgrades) instanceof BarracksUpgradeUnitView));
		shadowOf(Looper.getMainLooper()).idle();
		View root = shown(upgrades).getView();
		assertEquals("15", AllianceScreen.text(root, R.id.upgrade_unit_available));
		((EditText) root.findViewById(R.id.numberInput)).setText("14");
		// 14 picked takes all 12 from the first source at 9 wood and the remaining 2 from the
		// second at 20: 108 + 40 = 148.
		assertEquals(String.valueOf(12 * 9 + 2 * 20), AllianceScreen.text(root, R.id.upgrade_unit_total_price_wood));
		// Because the pick reaches into the second source, the per-unit price shown is that
		// source's 20 rather than 9.
		assertEquals("20", AllianceScreen.text(root, R.id.upgrade_unit_price_wood));

		ViewGroup footer = (ViewGroup) root.findViewById(R.id.footer);
		// The footer's last child is the control that submits the upgrade.
		footer.getChildAt(footer.getChildCount() - 1).performClick();
		// The upgrade-unit screen is captured now, since shown(upgrades) moves on to the trainings
		// screen once the dialog is confirmed.
		Fragment unit = shown(upgrades);
		assertTrue(AllianceScreen.waitFor(() -> unit.getFragmentManager().findFragmentByTag("TAG") != null));
		((DialogFragment) unit.getFragmentManager().findFragmentByTag("TAG")).getDialog().findViewById(111).performClick();
		assertTrue(AllianceScreen.waitFor(() -> shown(upgrades) instanceof BarracksTrainingsView));
	}

	@Test
	public void disbandingAUnitRefundsItsShareForTheCountPickedAndAsksFirst() throws Exception {
		// 40 Swordsmen, each returning 2.5 wood, 1 iron and 1 population.
		AllianceScreen.answer(data, "319", "{\"provincePopulation\":1000,\"units\":[{\"type\":\"SW\",\"name\":\"Swordsman\","
				+ "\"count\":40,\"wood\":2.5,\"iron\":1,\"population\":1}]}");
		// Reply given after the disband; its empty unit list is what empties the grid at the end.
		AllianceScreen.answer(data, "3110", "{\"provincePopulation\":1000,\"units\":[]}");
		BarracksDisbandView disband = openFromMenu(2, BarracksDisbandView.class);
		AdapterView<?> grid = (AdapterView<?>) disband.getView().findViewById(R.id.grid_view);
		// The adapter builds row 0 without a recycled view, giving a fresh view to read the count
		// from.
		assertEquals("40", AllianceScreen.text(grid.getAdapter().getView(0, null, grid), R.id.textViewCount));
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		View root = disband.getView();
		((EditText) root.findViewById(R.id.disband_slider).findViewById(R.id.numberInput)).setText("10");
		// 10 picked × 2.5 wood = 25, and 10 × 1 population = 10 below.
		assertEquals("25", AllianceScreen.text(root, R.id.disband_unit_price_wood));
		assertEquals("10", AllianceScreen.text(root, R.id.disband_unit_price_population));

		root.findViewById(R.id.disband_button).performClick();
		assertTrue(AllianceScreen.waitFor(() -> disband.getFragmentManager().findFragmentByTag("DISBAND") != null));
		View dialog = ((DialogFragment) disband.getFragmentManager().findFragmentByTag("DISBAND")).getDialog()
				.findViewById(android.R.id.content);
		// The confirm dialog repeats the same refund of 25 wood.
		assertEquals("25", AllianceScreen.text(dialog, R.id.unit_price_wood));
		assertEquals(disband.getString(R.string.disband_end_message), AllianceScreen.text(dialog, R.id.cancel_training_end_msg));
		dialog.findViewById(111).performClick();
		// Polling the adapter count waits until the "3110" reply has replaced the grid's data.
		assertTrue(AllianceScreen.waitFor(() -> grid.getAdapter().getCount() == 0));
	}

	@Test
	public void aTrainingIsEndedWithDiamondsOrMobilizedAndCancelledWithItsRefund() throws Exception {
		// Reply with no trainings, reached once the knights are mobilized as well.
		AllianceScreen.answer(data, "314", "{\"trainings\":[]}");
		// Reply holding only the knights, reached after the archers' training is cancelled.
		AllianceScreen.answer(data, "3113", "{\"trainings\":[" + KNIGHTS + "]}");
		// availableDiamonds 3 is below the archers' instantCost 5, which is why the instant click
		// below opens the not-enough-diamonds dialog.
		BarracksTrainingsView view = AllianceScreen.open(BarracksTrainingsView.class, null, AllianceScreen.parse("316",
				"{\"availableDiamonds\":3,\"instantAllCost\":12,\"isAvailableInstantAll\":true,\"isAvailableMobilizeAll\":true,"
				+ "\"trainings\":[" + TRAINING + "," + KNIGHTS + "]}", BarracksTrainingsEntity.class));
		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		View instant = AllianceScreen.row(list, 0);
		assertEquals(view.getString(R.string.instant), AllianceScreen.text(instant, R.id.action_btn));
		assertEquals("5", AllianceScreen.text(instant, R.id.diamond_cost));
		// The knights' training lacks canCancel, so its cancel button is gone.
		assertEquals(View.GONE, AllianceScreen.row(list, 1).findViewById(R.id.cancel_button).getVisibility());
		// autoMobilizationTime is shown as sent in the time field.
		assertEquals("Tomorrow", AllianceScreen.text(AllianceScreen.row(list, 1), R.id.time_info));
		// instantAllCost 12 is shown in the header, apart from any single row's cost.
		assertEquals("12", AllianceScreen.text(view.getView(), R.id.barracks_trainings_instant_all_cost));

		instant.findViewById(R.id.action_btn).performClick();
		assertTrue(AllianceScreen.waitFor(() -> view.getFragmentManager().findFragmentByTag("not_enough_diamonds") != null));

		instant.findViewById(R.id.cancel_button).performClick();
		assertTrue(AllianceScreen.waitFor(() -> view.getFragmentManager().findFragmentByTag("cancel training dialog") != null));
		View dialog = ((DialogFragment) view.getFragmentManager().findFragmentByTag("cancel training dialog")).getDialog()
				.findViewById(android.R.id.content);
		// The cancel dialog shows the archers' refundWood of 100.
		assertEquals("100", AllianceScreen.text(dialog, R.id.unit_price_wood));
		dialog.findViewById(111).performClick();
		// One row left matches the "3113" reply, which holds only the knights.
		assertTrue(AllianceScreen.waitFor(() -> list.getAdapter().getCount() == 1));

		// With the archers gone, row 0 is now the knights. Its action button mobilizes them, and
		// the "314" reply empties the list.
		AllianceScreen.row(list, 0).findViewById(R.id.action_btn).performClick();
		assertTrue(AllianceScreen.waitFor(() -> list.getAdapter().getCount() == 0));
	}

	@Test
	public void aUnitsIconShowsItsStatsAndRequirementsOnceAtATimeUntilTheInfoIsClosed() throws Exception {
		// Image for development 8, the id of the Smithy requirement shown in the info dialog.
		ExpansionImages.write("developments", "developments/mdpi/img_%s.jpg", "8");
		// Opened from a parsed entity with no server; the unit info is built from the entity
		// alone.
		BarracksRecruitView view = AllianceScreen.open(BarracksRecruitView.class, null, AllianceScreen.parse("313",
				"{\"barrackType\":7,\"availableResources\":{},\"groups\":[{\"units\":[{\"id\":\"SW\",\"name\":\"Swordsman\",\"description\":\"Foot\",\"isSufficientResources\":true,"
				+ "\"attack\":14,\"hitPoints\":60,\"requirements\":[{\"id\":8,\"name\":\"Smithy\",\"level\":3}]}]}]}",
				BarracksRecruitEntity.class));
		View icon = view.getView().findViewById(R.id.unit_icon);
		icon.performClick();
		// The info dialog is shown through posted work, so the looper must run before the fragment
		// can be looked up.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment info = (DialogFragment) view.getFragmentManager().findFragmentByTag("unit_info_dialog");
		View dialog = info.getDialog().findViewById(android.R.id.content);
		assertEquals("14", AllianceScreen.text(dialog, R.id.unit_dialog_attack_value));
		assertEquals("60", AllianceScreen.text(dialog, R.id.unit_dialog_hit_points_value));
		assertEquals("Foot", AllianceScreen.text(dialog, R.id.dialog_textview_message_unit));
		ViewGroup requirements = (ViewGroup) dialog.findViewById(R.id.dialog_build_info_container);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.textview_requirements).getVisibility());
		// The Smithy requirement is rendered as name and level, "Smithy [3]", in the container's
		// second-to-last child.
		assertEquals("Smithy [3]", ((TextView) requirements.getChildAt(requirements.getChildCount() - 2)).getText().toString());

		icon.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A second tap while the dialog is open keeps the same instance rather than stacking
		// another.
		assertTrue(info == view.getFragmentManager().findFragmentByTag("unit_info_dialog"));
		info.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		icon.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After a dismiss, the next tap creates a new dialog instance.
		assertTrue(info != view.getFragmentManager().findFragmentByTag("unit_info_dialog"));
	}

	/**
	 * Archers that can be cancelled or trained instantly for 5 diamonds, refunding 100 wood and 20
	 * population.
	 */
	private static final String TRAINING = "{\"id\":77,\"name\":\"Archer\",\"count\":20,\"holding\":\"North\",\"timeLeft\":90,"
			+ "\"canCancel\":true,\"canInstantTrain\":true,\"instantCost\":5,\"refundWood\":100,\"refundPopulation\":20}";
	/**
	 * Knights that can only be mobilized; they carry no cancel flag and no instant cost.
	 */
	private static final String KNIGHTS = "{\"id\":78,\"name\":\"Knight\",\"count\":5,\"canMobilize\":true,"
			+ "\"autoMobilizationTime\":\"Tomorrow\"}";
}
