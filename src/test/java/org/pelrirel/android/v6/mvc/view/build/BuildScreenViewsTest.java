/*
 * Checks the construction and research screens, each opened from a BuildScreenEntity parsed under
 * "207", by reading the rows of their items list. RESOURCES gives 100 of each resource, and FARM
 * is a level-0 building whose 80 wood fits within it. Queue items are built with queued. The tests
 * that click through to the server start a GameServer in a temporary directory, store its replies
 * with AllianceScreen.answer, and stop it in a finally block. Dialogs are found by their
 * fragment-manager tags, mostly "dialog".
 */
package org.pelrirel.android.v6.mvc.view.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The construction and research screens: their rows, the construction queue and the prices of a building. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class BuildScreenViewsTest {

	/**
	 * 100 of each resource is the line that the price colours are judged against in the tests
	 * below.
	 */
	private static final String RESOURCES = "\"availableResources\":{\"wood\":100,\"iron\":100,\"stone\":100,\"gold\":100}";
	private static final String FARM = "{\"typeId\":5,\"level\":0,\"name\":\"Farm\",\"isAvailable\":true,\"wood\":80,"
			+ "\"description\":\"Food\"}";

	@Before
	public void writeImages() throws Exception {
		// Images for every typeId used below (1 Wall, 5 Farm, 6 Mine, 7 Mill, 27 Fortress, 28
		// Towers, 83 holdings' towers), so the rows can load their icons.
		ExpansionImages.write("developments", "developments/mdpi/img_%s.jpg", "1", "5", "6", "7", "27", "28", "83");
	}

	private static <V extends BuildScreenView> V open(Class<V> viewClass, String data) {
		return AllianceScreen.open(viewClass, null, AllianceScreen.parse("207", data, BuildScreenEntity.class));
	}

	/**
	 * Rows of a build screen live in the list with id items_container.
	 */
	private static View row(BuildScreenView view, int position) {
		return AllianceScreen.row((ListView) view.getView().findViewById(R.id.items_container), position);
	}

	@Test
	public void eachScreenShowsItsTitleAndItsWordOnTheButtonOfARow() {
		// Each entry gives the screen class, its title resource and the text expected on a row's
		// construct button.
		Object[][] screens = {{TownHallEconomyView.class, R.string.economy_constructions, R.string.town_hall_construct},
				{TownHallMilitaryView.class, R.string.military_constructions, R.string.town_hall_construct},
				{EconomyScienceAcademyView.class, R.string.economy_researches, R.string.fast_research},
				{MiliytaryScienceAcademyView.class, R.string.military_researches, R.string.fast_research},
				{EconomyUniversityView.class, R.string.university, R.string.research},
				{MilitaryUniversityView.class, R.string.military_university, R.string.research}};
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			BuildScreenView view = open((Class<BuildScreenView>) screen[0], "{" + RESOURCES + ",\"items\":[" + FARM + "]}");
			assertEquals(view.getString((Integer) screen[1]), AllianceScreen.text(view.getView(), R.id.view_title));
			assertEquals(view.getString((Integer) screen[2]), AllianceScreen.text(row(view, 0), R.id.constructButton));
			// The row title is the name with the level in brackets.
			assertEquals("Farm [0]", AllianceScreen.text(row(view, 0), R.id.textViewItemTitle));
		}
	}

	@Test
	public void aRowIsGreyedByRequirementsOrAFullQueueAndItsButtonTellsWhatCanBeDone() {
		// The Mine is at max level. The Mill is upgradable with transport and asks 500 gold
		// against the 100 held. The Wall is unavailable and asks 900 iron, with a Farm level-2
		// requirement.
		TownHallEconomyView view = open(TownHallEconomyView.class, "{" + RESOURCES + ",\"items\":[" + FARM + ","
				+ "{\"typeId\":6,\"level\":3,\"name\":\"Mine\",\"isMaxLevel\":true,\"isAvailable\":true},"
				+ "{\"typeId\":7,\"level\":2,\"name\":\"Mill\",\"upgradable\":true,\"isAvailable\":true,\"isTransportAvailable\":true,\"gold\":500},"
				+ "{\"typeId\":1,\"level\":0,\"name\":\"Wall\",\"isAvailable\":false,\"iron\":900,\"requirements\":[{\"id\":5,\"level\":2,\"name\":\"Farm\"}]}]}");

		View farm = row(view, 0);
		assertTrue(farm.findViewById(R.id.constructButton).isEnabled());
		// An ordinary row has a ColorDrawable of colour 0 rather than no background.
		assertEquals(0, ((ColorDrawable) farm.getBackground()).getColor());
		View mine = row(view, 1);
		assertFalse(mine.findViewById(R.id.constructButton).isEnabled());
		assertEquals(view.getString(R.string.max_level), AllianceScreen.text(mine, R.id.constructButton));
		View mill = row(view, 2);
		assertEquals(view.getString(R.string.move_and_upgrade), AllianceScreen.text(mill, R.id.constructButton));
		int normal = view.getResources().getColor(R.color.TextColorInDefaultBackground);
		// The Mill's 500 gold exceeds the 100 held, yet its text keeps the normal colour,
		// alongside the move-and-upgrade button.
		assertEquals(normal, ((TextView) mill.findViewById(R.id.th_gold)).getCurrentTextColor());
		View wall = row(view, 3);
		assertFalse(wall.findViewById(R.id.constructButton).isEnabled());
		assertEquals(view.getResources().getColor(R.color.BackgroundTransparentGold), ((ColorDrawable) wall.getBackground()).getColor());
		// The Wall is greyed by its requirement, and its 900 iron, though over the 100 held, stays
		// in the normal colour.
		assertEquals(normal, ((TextView) wall.findViewById(R.id.th_iron)).getCurrentTextColor());

		// The only "80" in FARM is its wood, so the farm now costs 800. The queue holds four
		// items.
		view = open(TownHallEconomyView.class, "{" + RESOURCES + ",\"items\":[" + FARM.replace("80", "800") + "],"
				+ "\"queue\":[" + queued(11) + "," + queued(12) + "," + queued(13) + "," + queued(14) + "]}");
		farm = row(view, 0);
		assertEquals(view.getResources().getColor(R.color.BackgroundTransparentGold), ((ColorDrawable) farm.getBackground()).getColor());
		// With four queued, the farm row turns gold and its 800 wood keeps the normal colour.
		assertEquals(normal, ((TextView) farm.findViewById(R.id.th_wood)).getCurrentTextColor());

		view = open(TownHallEconomyView.class, "{" + RESOURCES + ",\"items\":[" + FARM.replace("80", "800") + "]}");
		// The same 800 wood with no queue is shown in red, since it exceeds the 100 held.
		assertEquals(view.getResources().getColor(R.color.TextColorRed),
				((TextView) row(view, 0).findViewById(R.id.th_wood)).getCurrentTextColor());
	}

	@Test
	public void aBuiltItemJoinsTheQueueAskingFirstForASecondOfTheSameAndACancelledOneLeavesIt() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// Reply after the first build: the same farm with item 11 now queued.
			AllianceScreen.answer(data, "2011", "{" + RESOURCES + ",\"items\":[" + FARM + "],\"queue\":[" + queued(11) + "]}");
			// Reply after the cancel, with an empty queue.
			AllianceScreen.answer(data, "2010", "{" + RESOURCES + ",\"items\":[" + FARM + "]}");
			TownHallEconomyView view = open(TownHallEconomyView.class, "{" + RESOURCES + ",\"items\":[" + FARM + "]}");
			BuildQueueView queue = (BuildQueueView) view.getView().findViewById(R.id.build_queue);
			// With nothing queued, the queue view is hidden.
			assertEquals(View.GONE, queue.getVisibility());

			row(view, 0).findViewById(R.id.constructButton).performClick();
			assertTrue(AllianceScreen.waitFor(() -> queue.getVisibility() == View.VISIBLE));
			assertEquals(11, queue.getItems().get(0).getEntity().getId());
			// The queue also has a second slot with no entity behind it.
			assertEquals(null, queue.getItems().get(1).getEntity());
			// The items list keeps a real height once the queue appears.
			assertTrue(view.getView().findViewById(R.id.items_container).getHeight() > 0);
			// Advances the main looper clock by three seconds, so delayed work from the first
			// build has run before the next click.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

			row(view, 0).findViewById(R.id.constructButton).performClick();
			// Building the farm again while level 1 is queued asks first, naming the queued level
			// "Farm [1]".
			assertEquals(String.format(view.getString(R.string.notification_add_duplicate_to_queue), "Farm [1]"),
					AllianceScreen.dialogMessage(view, "dialog"));
			dialog(view).getDialog().findViewById(112).performClick();

			// Tapping the queued item's icon selects it, which makes the footer offer the cancel
			// option tagged CANCEL_ITEM.
			queue.getItems().get(0).findViewById(R.id.build_screen_queue_imageview_building_icon).performClick();
			view.getView().findViewById(R.id.footer).findViewWithTag(BuildQueueOptionsPanel.CANCEL_ITEM).performClick();
			assertTrue(AllianceScreen.waitFor(() -> dialog(view) instanceof BuildScreenCancelDialog));
			View cancel = dialog(view).getDialog().findViewById(android.R.id.content);
			// The cancel dialog shows the queued item's refundWood of 40.
			assertEquals("40", AllianceScreen.text(cancel, R.id.textWood));
			cancel.findViewById(111).performClick();
			assertTrue(AllianceScreen.waitFor(() -> queue.getVisibility() == View.GONE));
		} finally {
			server.stop();
		}
	}

	@Test
	public void theInfoOfABuildingOpensAColumnOfPricesForEachLevelFromTheServer() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// Prices for levels 1 and 2, each giving wood and gold only.
			AllianceScreen.answer(data, "2013", "{\"levelsInfo\":[{\"level\":1,\"cost\":{\"wood\":80,\"gold\":5}},"
					+ "{\"level\":2,\"cost\":{\"wood\":160,\"gold\":9}}]}");
			TownHallEconomyView view = open(TownHallEconomyView.class, "{" + RESOURCES + ",\"items\":[" + FARM + "]}");
			row(view, 0).findViewById(R.id.imageViewIcon).performClick();
			assertTrue(AllianceScreen.waitFor(() -> dialog(view) instanceof BuildScreenInfoDialog));
			View info = dialog(view).getDialog().findViewById(android.R.id.content);
			assertEquals("Food", AllianceScreen.text(info, R.id.dialog_textview_message_town_hall));

			info.findViewById(113).performClick();
			assertTrue(AllianceScreen.waitFor(() -> view.getFragmentManager().findFragmentByTag("BuildScreenPricesDialog") != null));
			View prices = ((DialogFragment) view.getFragmentManager().findFragmentByTag("BuildScreenPricesDialog")).getDialog()
					.findViewById(android.R.id.content);
			ViewGroup table = (ViewGroup) prices.findViewById(R.id.build_screen_dialog_table_view);
			// One table row per level in the reply.
			assertEquals(2, table.getChildCount());
			ViewGroup second = (ViewGroup) table.getChildAt(1).findViewById(R.id.text_views_holder);
			assertEquals("2", ((TextView) second.getChildAt(0)).getText().toString());
			// Each level row holds five cells, the first being the level number, and the header
			// holds five images, although each reply level gives only two costs.
			assertEquals(5, second.getChildCount());
			assertEquals(5, ((ViewGroup) prices.findViewById(R.id.images)).getChildCount());
		} finally {
			server.stop();
		}
	}

	@Test
	public void towersAreBuiltSeveralLevelsAtOnceWithTheCostOfEveryLevelPicked() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		// Towers can be built up to 3 levels at once at 30 wood per level.
		String towers = "{\"typeId\":28,\"level\":1,\"name\":\"Towers\",\"isAvailable\":true,\"wood\":30,\"maxToBuild\":3}";
		try {
			AllianceScreen.answer(data, "2011", "{" + RESOURCES + ",\"items\":[" + towers + "],\"queue\":[" + queued(11) + "]}");
			TownHallMilitaryView view = open(TownHallMilitaryView.class, "{" + RESOURCES + ",\"items\":[" + towers + "]}");
			row(view, 0).findViewById(R.id.constructButton).performClick();
			assertTrue(AllianceScreen.waitFor(() -> view.getFragmentManager()
					.findFragmentByTag(ConstructionBuildPickerDialog.TAG) != null));
			View picker = ((DialogFragment) view.getFragmentManager().findFragmentByTag(ConstructionBuildPickerDialog.TAG))
					.getDialog().findViewById(android.R.id.content);
			assertEquals("30", AllianceScreen.text(picker, R.id.textWood));
			((NumberPicker) picker.findViewById(R.id.dialog_build_construction_picker)).changeValueByOne(true);
			// One step up on the picker means two levels: 2 × 30 = 60.
			assertEquals("60", AllianceScreen.text(picker, R.id.textWood));

			picker.findViewById(111).performClick();
			// Confirming sends the build, and the queue from the "2011" reply makes the queue view
			// visible.
			assertTrue(AllianceScreen.waitFor(() -> view.getView().findViewById(R.id.build_queue).getVisibility() == View.VISIBLE));
		} finally {
			server.stop();
		}
	}

	@Test
	public void theAllianceHoldingsTownHallAsksHowManyLevelsOfItsTowersToBuild() {
		// Opened with no server; typeId 83 is the holdings' towers entry, and the screen title is
		// the plain town hall text.
		TownHallAllianceHoldingsView view = open(TownHallAllianceHoldingsView.class, "{" + RESOURCES
				+ ",\"items\":[{\"typeId\":83,\"level\":1,\"name\":\"Towers\",\"isAvailable\":true,\"wood\":30,\"maxToBuild\":3}]}");
		assertEquals(view.getString(R.string.town_hall), AllianceScreen.text(view.getView(), R.id.view_title));
		row(view, 0).findViewById(R.id.constructButton).performClick();
		// The picker dialog is shown through posted work, so the looper runs before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.getFragmentManager().findFragmentByTag(ConstructionBuildPickerDialog.TAG) instanceof ConstructionBuildPickerDialog);
	}

	@Test
	public void aBuildIsRefusedInALockedProvinceOrOnABrokenFortressAndAFortressPastLevelFourOrTowersBesideOneAskFirst() {
		// Fortress template filled with a level and the broken flag.
		String fortress = "{\"typeId\":27,\"level\":%d,\"name\":\"Fortress\",\"isAvailable\":true,\"isFotressBroken\":%b}";
		// Each case gives the entity fields after RESOURCES, the tag of the dialog expected, and
		// the message resource, or null when only the dialog's presence is checked. The
		// locked-province tag "error dialog" holds a space, while the broken-fortress one,
		// "error_dialog", holds an underscore. The last case queues a fortress by swapping typeId
		// 5 for 27 in a queued item, then builds towers beside it.
		Object[][] cases = {
				{"\"isProvinceLocked\":true,\"items\":[" + FARM + "]", "error dialog", null},
				{"\"items\":[" + String.format(fortress, 2, true) + "]", "error_dialog", R.string.town_hall_broken_fortress},
				{"\"items\":[" + String.format(fortress, 4, false) + "]", "dialog", R.string.town_hall_fortress_upgrade_msg},
				{"\"items\":[{\"typeId\":28,\"level\":1,\"name\":\"Towers\",\"isAvailable\":true}],\"queue\":["
						+ queued(11).replace("\"typeId\":5", "\"typeId\":27") + "]", "dialog", R.string.confirm_fortress_build_msg}};
		for (Object[] screen : cases) {
			TownHallEconomyView view = open(TownHallEconomyView.class, "{" + RESOURCES + "," + screen[0] + "}");
			row(view, 0).findViewById(R.id.constructButton).performClick();
			String message = AllianceScreen.dialogMessage(view, (String) screen[1]);
			// A null message resource means the case checks only that a fragment with that tag
			// exists.
			if (screen[2] != null) {
				assertEquals(view.getString((Integer) screen[2]), message);
			} else {
				assertTrue(view.getFragmentManager().findFragmentByTag((String) screen[1]) != null);
			}
		}
	}

	/**
	 * Tag shared by the confirm, cancel and info dialogs of the build screens.
	 */
	private static DialogFragment dialog(BuildScreenView view) {
		return (DialogFragment) view.getFragmentManager().findFragmentByTag("dialog");
	}

	/**
	 * A level-1 farm in the queue with 600 left, a 40-wood refund, and both cancel and switch
	 * allowed. Only the id varies between calls.
	 */
	private static String queued(int id) {
		return "{\"id\":" + id + ",\"typeId\":5,\"level\":1,\"name\":\"Farm\",\"timeLeft\":600,\"refundWood\":40,"
				+ "\"availableOptions\":{\"canCancel\":true,\"canSwitch\":true}}";
	}
}
