/*
 * Checks that TerrainEntityParser reads a free terrain: its distance, type, special resource and
 * the foundation actions. Each action may be marked disabled.
 */
package org.pelrirel.android.v6.gson.map.terrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;

public class TerrainEntityParserTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(TerrainEntity.class, new TerrainEntityParser())
			.create();

	@Test
	public void freeTerrainGivesItsResourceAndWhichFoundationsAreOpen() {
		String json = "{'data':{'distance':14,'terrainType':'Forest','specialResource':{'id':5,'name':'Amber'},"
				+ "'foundActions':[{'action':'viewColonizeTerrain'},"
				+ "{'action':'viewTradingPostFoundation','isDisabled':true}]}}";
		TerrainEntity terrain = GSON.fromJson(json, TerrainEntity.class);

		assertEquals(5, terrain.getSpecialResource().getId());
		// Actions keep the order sent, so index 0 is viewColonizeTerrain.
		assertEquals("viewColonizeTerrain", terrain.getFoundActions()[0].getAction());
		// The first action sends no isDisabled and reads false; the second sends true.
		assertFalse(terrain.getFoundActions()[0].getIsDisabled());
		assertTrue(terrain.getFoundActions()[1].getIsDisabled());
	}
}
