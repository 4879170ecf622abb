/*
 * Checks that the shared Gson instance reads the technology tree and its calculator replies into
 * their entity classes: tree items, available tabs, level requirements, the calculator menu, and
 * per-level prices with their total. parse wraps each JSON fragment in the apiVersion/data
 * envelope. The tests check both the values that are sent and what an item falls back to when it
 * leaves fields out.
 */
package org.pelrirel.android.v6.gson.techTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabEntity;

/**
 * The technology tree with its tabs and requirements, and the calculator with its results.
 */
@RunWith(RobolectricTestRunner.class)
public class TechTreeParsersTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheTreeAndKeepsTheDefaultsOfWhatAnItemLeavesOut() {
		// The second item sends only a name, so it tests the fallback values of a sparse item next
		// to a full one.
		TechTreeEntity entity = parse("{\"items\":[{\"id\":4,\"name\":\"Mill\",\"type\":\"building\",\"currentLevel\":2,"
				+ "\"requirementsLevel\":3,\"requireAvailableLevels\":[5,10],\"requirements\":[{\"id\":1,\"name\":\"Farm\",\"level\":6}]},"
				+ "{\"name\":\"Spearman\"}]}", TechTreeEntity.class);

		TechTreeItemModel mill = entity.getItems()[0];
		assertEquals(4, mill.getId());
		assertEquals("building", mill.getType());
		assertEquals(3, mill.getRequirementsLevel());
		// The cast makes assertEquals compare two plain numbers: the second available level, 10.
		assertEquals(10, (int) mill.getRequireAvailableLevels()[1]);
		assertEquals("Farm", mill.getRequirements()[0].getName());
		assertEquals(6, mill.getRequirements()[0].getLevel());
		TechTreeItemModel spearman = entity.getItems()[1];
		assertEquals("Spearman", spearman.getName());
		// With no id sent, the id falls back to 0, while the requirements and level arrays stay
		// null rather than empty.
		assertEquals(0, spearman.getId());
		assertNull(spearman.getRequirements());
		assertNull(spearman.getRequireAvailableLevels());
	}

	@Test
	public void readsTheTabsAndTheRequirementsOfALevel() {
		TechTreeTabEntity tabs = parse("{\"availableTabs\":[1,3]}", TechTreeTabEntity.class);
		assertEquals(3, (int) tabs.getAvailableTabs()[1]);

		TechTreeRequirementsEntity entity = parse("{\"availableLevels\":[1,2],\"requirements\":[{\"id\":8,\"name\":\"Smithy\",\"level\":4}]}",
				TechTreeRequirementsEntity.class);
		// Index 1 of [1,2] is 2; the same cast reads it as a plain number.
		assertEquals(2, (int) entity.getAvailableLevels()[1]);
		assertEquals(8, entity.getRequirements()[0].getId());
		assertEquals("Smithy", entity.getRequirements()[0].getName());
		assertEquals(4, entity.getRequirements()[0].getLevel());
	}

	@Test
	public void readsTheCalculatorMenuWithOnlyTheBuildingsItNames() {
		// The key guildOfBuilders is read back through getGildOfBuilders and purposeType through
		// getPurpose, so the getters' names differ from the JSON keys.
		TechCalcEntity entity = parse("{\"architecture\":{\"id\":2,\"name\":\"Architecture\",\"currentLevel\":3,\"maxLevel\":10,"
				+ "\"purposeType\":\"economy\"},\"guildOfBuilders\":{\"id\":7,\"maxLevel\":5},"
				+ "\"buildings\":[{\"id\":11,\"name\":\"Farm\",\"maxLevel\":30}],\"researches\":[]}", TechCalcEntity.class);

		assertEquals("Architecture", entity.getArchitecture().getName());
		assertEquals(3, entity.getArchitecture().getCurrentLevel());
		assertEquals("economy", entity.getArchitecture().getPurpose());
		assertEquals(7, entity.getGildOfBuilders().getId());
		// No university key is sent, so it is expected to be null.
		assertNull(entity.getUniversity());
		assertEquals(30, entity.getBuildings()[0].getMaxLevel());
		// An empty researches array reads as a zero-length array, not as null.
		assertEquals(0, entity.getResearches().length);
	}

	@Test
	public void readsThePricesOfEachLevelAndTheirTotal() {
		// The total's wood is 5000000000, above the int range, so getWoodPrice must return a long
		// to equal 5000000000L.
		TechCalcCalculationEntity entity = parse("{\"total\":{\"wood\":5000000000,\"iron\":2,\"stone\":3,\"gold\":4,\"time\":7200},"
				+ "\"levels\":[{\"level\":6,\"wood\":100,\"time\":60}]}", TechCalcCalculationEntity.class);

		assertEquals(5000000000L, entity.getTotal().getWoodPrice());
		assertEquals(7200, entity.getTotal().getTime());
		// The levels array is read back through getPrices, and each entry keeps its own level
		// number, here 6.
		assertEquals(6, entity.getPrices()[0].getLevel());
		assertEquals(100, entity.getPrices()[0].getWoodPrice());
	}
}
