/*
 * Parses a two-entry catalogue into BuildingsModel with libGDX Json. It then checks that each
 * building is found under its numeric JSON key, and which fields BuildingModel.update replaces.
 */
package org.pelrirel.village.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;

import org.junit.Test;

/** The building catalogue, as IOVillage reads it with libGDX's Json (no natives needed). */
public class BuildingsModelTest {

	/**
	 * Entry 7 carries a position, an image and collision data; entry 12 carries only an image and
	 * the click flag.
	 */
	private static final String CATALOGUE = "{\"7\":{\"x\":1.5,\"y\":2,\"img\":\"farm\",\"colX\":4,\"colScaleY\":0.5},"
			+ "\"12\":{\"img\":\"mill\",\"isNotClickable\":true}}";

	@Test
	public void readsEachBuildingUnderItsNumericKeyAndUpdateKeepsTheCollisionData() {
		BuildingsModel model = new Json().fromJson(BuildingsModel.class, CATALOGUE);

		// The string keys "7" and "12" come back as the int keys 7 and 12.
		assertEquals(2, model.getBuildings().size);
		BuildingModel farm = model.getBuildings().get(7);
		assertEquals("farm", farm.getImg());
		assertEquals(1.5f, farm.getX(), 0f);
		assertTrue(model.getBuildings().get(12).isNotClickable());

		// Position, image, level and click flag come from the BuildingInfo (x 10, "farm_2", level
		// 3, clickable). Meanwhile colX 4 and colScaleY 0.5 from the catalogue stay as they were.
		farm.update(new BuildingInfo(7, 10f, 20f, 1f, 2f, 3, "farm_2", 1, 0L, 60L, false));
		assertEquals(10f, farm.getX(), 0f);
		assertEquals("farm_2", farm.getImg());
		assertEquals(3, farm.getLevel());
		assertFalse(farm.isNotClickable());
		assertEquals(4f, farm.getColX(), 0f);
		assertEquals(0.5f, farm.getColScaleY(), 0f);
	}

	@Test
	public void anEmptyCatalogueGivesAnEmptyMap() {
		// An empty JSON object gives an empty map, not a null one.
		BuildingsModel model = new Json().fromJson(BuildingsModel.class, "{}");
		assertEquals(0, model.getBuildings().size);
	}
}
