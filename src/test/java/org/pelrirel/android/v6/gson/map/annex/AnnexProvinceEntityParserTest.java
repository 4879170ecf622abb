/*
 * Checks the two annex parsers. One reads the summary of annexing a province, with its required
 * resources, held resources, free population and terrain bonuses. The other reads the list of
 * terrains to choose from. Both are registered on a plain GsonBuilder and fed single-quoted JSON
 * with the payload under data.
 */
package org.pelrirel.android.v6.gson.map.annex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.entity.map.annex.ITerrainTypesItem;

public class AnnexProvinceEntityParserTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(AnnexProvinceEntity.class, new AnnexProvinceEntityParser())
			.registerTypeAdapter(AnnexTerrainsEntity.class, new AnnexTerrainsEntityParser())
			.create();

	@Test
	public void annexSummaryGivesCostsHeldResourcesAndTerrainBonuses() {
		// requiredResources sends all four amounts, iron as 0, while the held resources send only
		// wood and gold.
		String json = "{'data':{'terrainType':'Hills','freePopulation':40,'requiredFreePopulation':25,"
				+ "'requiredResources':{'wood':100,'stone':50,'iron':0,'gold':300},"
				+ "'resources':{'wood':5000000000,'gold':20},"
				+ "'terrainBonuses':[{'text':'Stone','value':'+10%','isContributing':true}]}}";
		AnnexProvinceEntity province = GSON.fromJson(json, AnnexProvinceEntity.class);

		IRequiredResources cost = province.getRequiredResources();
		assertEquals(100, cost.getWood());
		assertEquals(300, cost.getGold());
		// Held wood of 5000000000 is above the int maximum and is expected back in full, so that
		// amount is kept as a long.
		assertEquals(5000000000L, province.getResources().getWood());
		ITerrainBonus bonus = province.getTerrainBonuses()[0];
		assertEquals("+10%", bonus.getValue());
		assertTrue(bonus.getIsContributing());
		// requiredFreePopulation 25 is read on its own, apart from freePopulation 40.
		assertEquals(25, province.getRequiredFreePopulation());
	}

	@Test
	public void annexTerrainsOfferTheirModifiersAndBonuses() {
		String json = "{'data':{'terrains':[{'id':3,'name':'Forest','hasModifiers':true,'modifierId':8,"
				+ "'bonuses':[{'text':'Wood','value':'+5%'}]}]}}";
		AnnexTerrainsEntity terrains = GSON.fromJson(json, AnnexTerrainsEntity.class);

		ITerrainTypesItem terrain = terrains.getTerrains()[0];
		// The terrain sends hasModifiers true together with modifierId 8; the test reads both
		// back, along with the text of the first bonus.
		assertTrue(terrain.getHasModifiers());
		assertEquals(8, terrain.getModifierId());
		assertEquals("Wood", terrain.getBonuses()[0].getText());
	}
}
