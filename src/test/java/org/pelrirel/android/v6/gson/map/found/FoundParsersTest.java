/*
 * Checks the parsers for founding a colony: a summary of distance, times, population and cost, and
 * the list of terrains with their bonuses. The results are read through IRequiredResources and
 * ITerrainTypesItem from the annex package, so those interfaces serve both the found and annex
 * replies.
 */
package org.pelrirel.android.v6.gson.map.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.entity.map.annex.ITerrainTypesItem;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;

public class FoundParsersTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(FoundColonyEntity.class, new FoundColonyEntityParser())
			.registerTypeAdapter(FoundTerrainsEntity.class, new FoundTerrainsEntityParser())
			.create();

	@Test
	public void colonySummaryGivesTimesPopulationAndCost() {
		String json = "{'data':{'distance':12,'fromDistance':-3,'travelTime':600,'foundationTime':3600,"
				+ "'freePopulation':10,'requiredFreePopulation':30,'requiredResources':{'wood':200,'iron':70}}}";
		FoundColonyEntity colony = GSON.fromJson(json, FoundColonyEntity.class);

		// A negative fromDistance of -3 is kept as sent.
		assertEquals(-3, colony.getFromDistance());
		assertEquals(3600, colony.getFoundationTime());
		assertEquals(30, colony.getRequiredFreePopulation());
		IRequiredResources cost = colony.getRequiredResources();
		// Only wood and iron are sent, and iron 70 is read back.
		assertEquals(70, cost.getIron());
	}

	@Test
	public void eachColonyTerrainKeepsItsOwnBonuses() {
		// The Plain bonus sends no isContributing; the Hills bonus sends false.
		String json = "{'data':{'terrains':[{'id':1,'name':'Plain','bonuses':[{'text':'Food','value':'+5%'}]},"
				+ "{'id':2,'name':'Hills','bonuses':[{'text':'Stone','value':'+8%','isContributing':false}]}]}}";
		FoundTerrainsEntity terrains = GSON.fromJson(json, FoundTerrainsEntity.class);

		ITerrainTypesItem hills = terrains.getTerrains()[1];
		assertEquals("Stone", hills.getBonuses()[0].getText());
		assertFalse(hills.getBonuses()[0].getIsContributing());
		// This is read after Hills to show each terrain keeps its own bonuses array and that
		// parsing the second does not overwrite the first.
		assertEquals("Food", terrains.getTerrains()[0].getBonuses()[0].getText());
	}
}
