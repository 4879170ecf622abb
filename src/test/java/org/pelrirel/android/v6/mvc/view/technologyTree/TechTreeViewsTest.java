/*
 * Robolectric tests that drive the technology-tree screens end to end against a local GameServer.
 * Before each test, expansion images are written, a server is started on a fresh temporary
 * directory and the app is pointed at its base URL, and this must all happen before any screen
 * opens; after each test the server is stopped. Each test registers canned JSON with
 * AllianceScreen.answer under a numeric key and opens a screen, either directly or through
 * openFromMenu. It then clicks rows, tabs and picker dialogs and checks the views they render.
 * Asynchronous loading is handled by polling with AllianceScreen.waitFor, and every wait asserts
 * that the result is true.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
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
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.build.ExpansionImages;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcAllianceBuildingView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcBuildingsView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcPersonalTabHostView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcTechnologiesView;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeBuildingsTabHost;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeEconomicTabView;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeMilitaryTabView;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeTechnologiesTabHost;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeUnitsView;

/** The technology tree: its menu, the requirements of each level of a building and the calculator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class TechTreeViewsTest {

	/**
	 * Fresh temporary directory for each test, given both to GameServer.start and to each
	 * AllianceScreen.answer call of that test.
	 */
	private Path data;
	/**
	 * Started in startServer and stopped in stopServer; its base URL is the one handed to the app.
	 */
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		// The ids 4 and 8 are the ids of the Mill and Smithy used in the building test below.
		ExpansionImages.write("developments", "developments/mdpi/img_%s.jpg", "4", "8");
		// A new directory on each run keeps answers written by an earlier test out of this one.
		data = Files.createTempDirectory("gameserver");
		// The URL is read back from the server instead of being built from the port argument 0.
		server = GameServer.start(data, 0);
		// Must run before any screen is opened, so that the screens' requests go to this test's
		// server.
		PelriRelV6App.setBaseURL(server.getBaseURL());
	}

	@After
	public void stopServer() {
		// JUnit runs this after every test, even a failing one, so no server outlives its test.
		server.stop();
	}

	/**
	 * Opens the selection menu from a parsed TechTreeTabEntity, clicks one of its rows and waits
	 * until the activity shows a fragment of the given class, which it returns. The rows used by
	 * the tests are: 0 opens TechTreeBuildingsTabHost, 1 TechTreeUnitsView, 2
	 * TechCalcPersonalTabHostView and 3 TechCalcAllianceTabHostView.
	 */
	private static <V extends Fragment> V openFromMenu(int row, Class<V> screen) throws InterruptedException {
		TechTreeSelectionView menu = AllianceScreen.open(TechTreeSelectionView.class, null, AllianceScreen.parse("3070",
				"{\"availableTabs\":[1,3,4,5,9]}", TechTreeTabEntity.class));
		ListView list = (ListView) menu.getView().findViewById(R.id.listView);
		// The five values of availableTabs must give exactly four rows; if the menu mapping
		// changes, every test using this helper fails here before clicking.
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(AllianceScreen.row(list, row), row, 0);
		// The new screen appears asynchronously, so the check polls instead of reading shown(menu)
		// once.
		assertTrue(AllianceScreen.waitFor(() -> screen.isInstance(shown(menu))));
		// Looked up again after the wait, because the lambda's result is not kept.
		return screen.cast(shown(menu));
	}

	/**
	 * Asks for the fragment that the hosting activity currently shows; the passed fragment serves
	 * only to reach its activity.
	 */
	private static Fragment shown(Fragment view) {
		return AllianceScreen.shown(view.getActivity());
	}

	@Test
	public void aBuildingOfTheTreeOffersItsLevelsAndEachLevelBranchesIntoItsRequirements() throws Exception {
		// Mill has two entries in requireAvailableLevels, which become the two level buttons
		// asserted below; the answer under 3073 supplies the requirements shown once a level is
		// picked.
		AllianceScreen.answer(data, "3071", "{\"items\":[{\"id\":4,\"name\":\"Mill\",\"currentLevel\":2,\"requireAvailableLevels\":[5,10]}]}");
		AllianceScreen.answer(data, "3073", "{\"requirements\":[{\"id\":8,\"name\":\"Smithy\",\"level\":4}]}");
		TechTreeBuildingsTabHost host = openFromMenu(0, TechTreeBuildingsTabHost.class);
		// The economic tab is created after the host opens, so it is waited for before its view is
		// read.
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(host, TechTreeEconomicTabView.class) != null));
		View tree = AllianceScreen.tab(host, TechTreeEconomicTabView.class).getView();
		RecyclerView items = (RecyclerView) tree.findViewById(R.id.pager_tech_tree);
		assertTrue(AllianceScreen.waitFor(() -> items.getChildCount() == 1));
		assertEquals("Mill", AllianceScreen.text(items.getChildAt(0), R.id.text));
		// The level text is the item's currentLevel, 2, rendered as a string.
		assertEquals("2", AllianceScreen.text(items.getChildAt(0), R.id.level_text));

		// Tapping a building reveals the level selector, which stays hidden for units (see the
		// unit test).
		items.getChildAt(0).performClick();
		ViewGroup levels = (ViewGroup) tree.findViewById(R.id.level_select_buttons_holder);
		assertEquals(View.VISIBLE, tree.findViewById(R.id.level_select_holder).getVisibility());
		assertEquals(2, levels.getChildCount());
		// Picks the second level; the branch list then fills from the 3073 answer, showing Smithy
		// at level 4.
		levels.getChildAt(1).performClick();
		RecyclerView branches = (RecyclerView) tree.findViewById(R.id.tree_holder);
		assertTrue(AllianceScreen.waitFor(() -> branches.getChildCount() == 1));
		assertEquals("Smithy", AllianceScreen.text(branches.getChildAt(0), R.id.text));
		assertEquals("4", AllianceScreen.text(branches.getChildAt(0), R.id.level_text));
	}

	@Test
	public void theTechnologiesTreeShowsTheEconomicResearchesThenTheMilitaryOnesOnTheirTab() throws Exception {
		// Only the economic list is answered at first; the military answer is registered later.
		AllianceScreen.answer(data, "3071", "{\"items\":[{\"id\":4,\"name\":\"Agriculture\",\"currentLevel\":1}]}");
		// Opened directly rather than through openFromMenu, which asserts four rows, while this
		// menu is built from the single value 2.
		TechTreeSelectionView menu = AllianceScreen.open(TechTreeSelectionView.class, null,
				AllianceScreen.parse("3070", "{\"availableTabs\":[2]}", TechTreeTabEntity.class));
		ListView list = (ListView) menu.getView().findViewById(R.id.listView);
		list.performItemClick(AllianceScreen.row(list, 0), 0, 0);
		assertTrue(AllianceScreen.waitFor(() -> shown(menu) instanceof TechTreeTechnologiesTabHost));
		TechTreeTechnologiesTabHost host = (TechTreeTechnologiesTabHost) shown(menu);
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(host, TechTreeEconomicTabView.class) != null));
		RecyclerView economic = (RecyclerView) AllianceScreen.tab(host, TechTreeEconomicTabView.class).getView()
				.findViewById(R.id.pager_tech_tree);
		assertTrue(AllianceScreen.waitFor(() -> economic.getChildCount() == 1));
		assertEquals("Agriculture", AllianceScreen.text(economic.getChildAt(0), R.id.text));

		// The 3071 answer is replaced before switching tabs, so Tactics can only appear if the
		// military tab loads its list after the switch instead of reusing the economic one.
		AllianceScreen.answer(data, "3071", "{\"items\":[{\"id\":8,\"name\":\"Tactics\",\"currentLevel\":3}]}");
		ViewGroup tabs = (ViewGroup) host.getView().findViewById(R.id.sys_tab_bar);
		// The second tab of the bar carries the military label from resources.
		assertEquals(host.getString(R.string.tech_tree_military), ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		// Both the fragment and its view must exist before findViewById is called, hence the
		// double condition.
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(host, TechTreeMilitaryTabView.class) != null
				&& AllianceScreen.tab(host, TechTreeMilitaryTabView.class).getView() != null));
		RecyclerView military = (RecyclerView) AllianceScreen.tab(host, TechTreeMilitaryTabView.class).getView()
				.findViewById(R.id.pager_tech_tree);
		assertTrue(AllianceScreen.waitFor(() -> military.getChildCount() == 1));
		assertEquals("Tactics", AllianceScreen.text(military.getChildAt(0), R.id.text));
	}

	@Test
	public void theCalculatorStartsFromThePickedBuildingsLevelAndListsThePriceOfEachLevelWithTheirTotal() throws Exception {
		// Mill sits at index 1 of buildings with currentLevel 4. After the pick, Architecture
		// appears by name and the guild's currentLevel 1 appears in building_edit.
		AllianceScreen.answer(data, "3074", "{\"architecture\":{\"id\":2,\"name\":\"Architecture\",\"currentLevel\":3,\"maxLevel\":10},"
				+ "\"guildOfBuilders\":{\"id\":7,\"name\":\"Guild\",\"currentLevel\":1,\"maxLevel\":5},"
				+ "\"buildings\":[{\"id\":11,\"name\":\"Farm\",\"currentLevel\":2,\"maxLevel\":30},"
				+ "{\"id\":12,\"name\":\"Mill\",\"currentLevel\":4,\"maxLevel\":20}]}");
		// Two level rows and a total with wood 300 are what the result table is checked against.
		AllianceScreen.answer(data, "3076", "{\"total\":{\"wood\":300,\"iron\":2,\"stone\":3,\"gold\":4,\"time\":7200},"
				+ "\"levels\":[{\"level\":5,\"wood\":100,\"time\":60},{\"level\":6,\"wood\":200,\"time\":60}]}");
		TechCalcPersonalTabHostView host = openFromMenu(2, TechCalcPersonalTabHostView.class);
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(host, TechCalcBuildingsView.class) != null));
		TechCalcBuildingsView calculator = AllianceScreen.tab(host, TechCalcBuildingsView.class);
		View root = calculator.getView();
		// Before any pick, the name button shows a dash and calculation is disabled.
		assertTrue(AllianceScreen.waitFor(() -> "-".equals(AllianceScreen.text(root, R.id.name_btn))));
		assertFalse(root.findViewById(R.id.calculate_btn).isEnabled());

		root.findViewById(R.id.name_btn).performClick();
		assertTrue(AllianceScreen.waitFor(() -> calculator.getFragmentManager().findFragmentByTag("TechTree") != null));
		View picker = ((DialogFragment) calculator.getFragmentManager().findFragmentByTag("TechTree")).getDialog()
				.findViewById(android.R.id.content);
		((NumberPicker) picker.findViewById(R.id.picker)).setValue(1);
		// setValue(1) on the picker above selects Mill; clicking view 111 of the dialog applies
		// it, as the asserts that follow show.
		picker.findViewById(111).performClick();
		assertEquals("Mill", AllianceScreen.text(root, R.id.name_btn));
		assertEquals("4", AllianceScreen.text(root, R.id.current_level_edit));
		// The target level starts one above the current level: 4 + 1 = 5.
		assertEquals("5", AllianceScreen.text(root, R.id.calc_level_edit));
		assertEquals("Architecture", AllianceScreen.text(root, R.id.first_mod));
		assertEquals("1", AllianceScreen.text(root, R.id.building_edit));

		root.findViewById(R.id.calculate_btn).performClick();
		assertTrue(AllianceScreen.waitFor(() -> root.findViewById(R.id.table_holder).getVisibility() == View.VISIBLE));
		// One list row per entry of levels, so 2.
		assertEquals(2, ((ListView) root.findViewById(R.id.table_elements)).getAdapter().getCount());
		assertEquals("300", AllianceScreen.text(root.findViewById(R.id.total_values), R.id.wood));

		// Clearing resets the picked building to the dash and hides the result table again.
		root.findViewById(R.id.clear_btn).performClick();
		assertEquals("-", AllianceScreen.text(root, R.id.name_btn));
		assertEquals(View.GONE, root.findViewById(R.id.table_holder).getVisibility());
	}

	@Test
	public void aUnitOfTheTreeBranchesIntoItsOwnRequirementsWithoutLevels() throws Exception {
		// The image is written for SW, the type of the unit below, not for its id 31.
		ExpansionImages.write("units", "units/mdpi/img_i%s.png", "SW");
		AllianceScreen.answer(data, "3072", "{\"items\":[{\"id\":31,\"type\":\"SW\",\"name\":\"Swordsman\","
				+ "\"requirements\":[{\"id\":8,\"name\":\"Smithy\",\"level\":4}]}]}");
		View tree = openFromMenu(1, TechTreeUnitsView.class).getView();
		RecyclerView items = (RecyclerView) tree.findViewById(R.id.pager_tech_tree);
		assertTrue(AllianceScreen.waitFor(() -> items.getChildCount() == 1));
		assertEquals("Swordsman", AllianceScreen.text(items.getChildAt(0), R.id.text));

		items.getChildAt(0).performClick();
		// Units have no levels, so the level selector stays hidden and the requirements show at
		// once.
		assertEquals(View.GONE, tree.findViewById(R.id.level_select_holder).getVisibility());
		RecyclerView branches = (RecyclerView) tree.findViewById(R.id.tree_holder);
		assertTrue(AllianceScreen.waitFor(() -> branches.getChildCount() == 1));
		assertEquals("Smithy", AllianceScreen.text(branches.getChildAt(0), R.id.text));
	}

	@Test
	public void aUnitWithoutRequirementsBranchesIntoNothing() throws Exception {
		ExpansionImages.write("units", "units/mdpi/img_i%s.png", "AR");
		// Archer has no requirements key at all.
		AllianceScreen.answer(data, "3072", "{\"items\":[{\"id\":32,\"type\":\"AR\",\"name\":\"Archer\"}]}");
		View tree = openFromMenu(1, TechTreeUnitsView.class).getView();
		RecyclerView items = (RecyclerView) tree.findViewById(R.id.pager_tech_tree);
		assertTrue(AllianceScreen.waitFor(() -> items.getChildCount() == 1));

		items.getChildAt(0).performClick();
		// A missing requirements list gives an empty adapter, not a failure.
		assertEquals(0, ((RecyclerView) tree.findViewById(R.id.tree_holder)).getAdapter().getItemCount());
	}

	@Test
	public void onlyTheLastPickedItemIsOutlinedAfterThePickedOneWasScrolledAwayAndBack() throws Exception {
		ExpansionImages.write("units", "units/mdpi/img_i%s.png", "AR");
		// Builds twelve units with ids 40 to 51, named U0 to U11; i == 0 skips the leading comma,
		// giving {"id":40,...},{"id":41,...} and so on.
		StringBuilder units = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			units.append(i == 0 ? "" : ",").append("{\"id\":").append(40 + i).append(",\"type\":\"AR\",\"name\":\"U").append(i).append("\"}");
		}
		AllianceScreen.answer(data, "3072", "{\"items\":[" + units + "]}");
		RecyclerView items = (RecyclerView) openFromMenu(1, TechTreeUnitsView.class).getView().findViewById(R.id.pager_tech_tree);
		assertTrue(AllianceScreen.waitFor(() -> items.getChildCount() > 0));
		items.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Scrolling to the end and back lets the first row's view be detached and rebound, so a
		// stale outline would show up on a reused view.
		for (int position : new int[] {11, 0}) {
			items.scrollToPosition(position);
			assertTrue(AllianceScreen.waitFor(() -> items.findViewHolderForAdapterPosition(position) != null));
		}
		// Picking position 1 must move the outline off position 0.
		items.findViewHolderForAdapterPosition(1).itemView.performClick();
		int outlined = 0;
		// An outline shows as a non-null background on the image; exactly one attached row may
		// have one.
		for (int i = 0; i < items.getChildCount(); i++) {
			outlined += items.getChildAt(i).findViewById(R.id.image).getBackground() == null ? 0 : 1;
		}
		assertEquals(1, outlined);
	}

	@Test
	public void aResearchIsCalculatedWithTheUniversityAndAcademyOfItsPurpose() throws Exception {
		// University and the science academy lack currentLevel. Pike, at index 1, is military, so
		// its modifiers must come from militaryUniversity and militaryAcademy.
		AllianceScreen.answer(data, "3074", "{\"university\":{\"id\":1,\"name\":\"University\",\"maxLevel\":10},"
				+ "\"militaryUniversity\":{\"id\":2,\"name\":\"War college\",\"currentLevel\":6,\"maxLevel\":10},"
				+ "\"scienceAcademy\":{\"id\":3,\"name\":\"Academy\",\"maxLevel\":10},"
				+ "\"militaryAcademy\":{\"id\":4,\"name\":\"War academy\",\"currentLevel\":2,\"maxLevel\":10},"
				+ "\"researches\":[{\"id\":21,\"name\":\"Plough\",\"maxLevel\":5,\"purposeType\":\"economic\"},"
				+ "{\"id\":22,\"name\":\"Pike\",\"maxLevel\":5,\"purposeType\":\"military\"}]}");
		TechCalcPersonalTabHostView host = openFromMenu(2, TechCalcPersonalTabHostView.class);
		assertTrue(AllianceScreen.waitFor(() -> host.getView().findViewById(R.id.sys_tab_bar) != null));
		((ViewGroup) host.getView().findViewById(R.id.sys_tab_bar)).getChildAt(1).performClick();
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(host, TechCalcTechnologiesView.class) != null
				&& AllianceScreen.tab(host, TechCalcTechnologiesView.class).getView() != null));
		TechCalcTechnologiesView calculator = AllianceScreen.tab(host, TechCalcTechnologiesView.class);
		View root = calculator.getView();
		// Here the name label names a technology, not a building.
		assertEquals(calculator.getString(R.string.lbl_tech_calc_technology), AllianceScreen.text(root, R.id.name_text));

		root.findViewById(R.id.name_btn).performClick();
		assertTrue(AllianceScreen.waitFor(() -> calculator.getFragmentManager().findFragmentByTag("TechTree") != null));
		View picker = ((DialogFragment) calculator.getFragmentManager().findFragmentByTag("TechTree")).getDialog()
				.findViewById(android.R.id.content);
		((NumberPicker) picker.findViewById(R.id.picker)).setValue(1);
		picker.findViewById(111).performClick();
		// first_mod and second_mod show the war college's name and its level 6; building_text and
		// building_edit show the war academy and its level 2.
		assertEquals("War college", AllianceScreen.text(root, R.id.first_mod));
		assertEquals("6", AllianceScreen.text(root, R.id.second_mod));
		assertEquals("War academy", AllianceScreen.text(root, R.id.building_text));
		assertEquals("2", AllianceScreen.text(root, R.id.building_edit));
	}

	@Test
	public void theAllianceCalculatorTakesOnlyTheArchitectureForABuilding() throws Exception {
		// The guild has no currentLevel, and Fortress is the only building.
		AllianceScreen.answer(data, "3075", "{\"architecture\":{\"id\":2,\"name\":\"Architecture\",\"currentLevel\":3,\"maxLevel\":10},"
				+ "\"guildOfBuilders\":{\"id\":7,\"name\":\"Guild\",\"maxLevel\":5},"
				+ "\"buildings\":[{\"id\":81,\"name\":\"Fortress\",\"currentLevel\":1,\"maxLevel\":10}]}");
		TechCalcAllianceTabHostView host = openFromMenu(3, TechCalcAllianceTabHostView.class);
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(host, TechCalcAllianceBuildingView.class) != null
				&& "-".equals(AllianceScreen.text(AllianceScreen.tab(host, TechCalcAllianceBuildingView.class).getView(), R.id.name_btn))));
		TechCalcAllianceBuildingView calculator = AllianceScreen.tab(host, TechCalcAllianceBuildingView.class);
		View root = calculator.getView();
		root.findViewById(R.id.name_btn).performClick();
		assertTrue(AllianceScreen.waitFor(() -> calculator.getFragmentManager().findFragmentByTag("TechTree") != null));
		((DialogFragment) calculator.getFragmentManager().findFragmentByTag("TechTree")).getDialog().findViewById(111).performClick();
		assertEquals("Fortress", AllianceScreen.text(root, R.id.name_btn));
		assertEquals("Architecture", AllianceScreen.text(root, R.id.first_mod));
		// The alliance calculator hides the guild field, leaving Architecture as the only
		// modifier, and enables calculation once a building is picked.
		assertEquals(View.GONE, root.findViewById(R.id.building_edit).getVisibility());
		assertTrue(root.findViewById(R.id.calculate_btn).isEnabled());
	}
}
