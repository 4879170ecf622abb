/*
 * Checks that DestroyColonyEntityParser reads the summary shown before a colony is destroyed: its
 * id, the population returned and where it goes, and the governor bonuses lost. points and
 * travelTime are sent but not checked.
 */
package org.pelrirel.android.v6.gson.map.destroy;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;

public class DestroyColonyEntityParserTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(DestroyColonyEntity.class, new DestroyColonyEntityParser())
			.create();

	@Test
	public void colonyDestructionGivesReturnedPopulationAndGovernorBonuses() {
		String json = "{'data':{'destroyId':31,'points':900,'populationToReturn':120,'returnPopulationTo':'Capital',"
				+ "'travelTime':45,'governorBonuses':[{'text':'Gold','value':'+2%'}]}}";
		DestroyColonyEntity colony = GSON.fromJson(json, DestroyColonyEntity.class);

		assertEquals(31, colony.getDestroyId());
		assertEquals(120, colony.getPopulationToReturn());
		assertEquals("Capital", colony.getReturnPopulationTo());
		assertEquals("+2%", colony.getGovernorBonuses()[0].getValue());
		// The length check shows the one bonus sent gives a one-element array and nothing is
		// added.
		assertEquals(1, colony.getGovernorBonuses().length);
	}
}
