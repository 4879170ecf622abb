/*
 * Checks the two map search parsers. The details tab nests filters, then options, then an optional
 * sub-option with its own values. The players-and-alliances search returns two separate lists.
 * Both parsers are registered on one GsonBuilder and read single-quoted JSON under data.
 */
package org.pelrirel.android.v6.gson.map.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity.FiltersItem.OptionsItem;

public class MapSearchParsersTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(MapSearchPlayersAndAlliancesEntity.class, new MapSearchPlayersAndAlliancesEntityParser())
			.registerTypeAdapter(MapSearchTabDetailsEntity.class, new MapSearchTabDetailsEntityParser())
			.create();

	@Test
	public void detailsTabGivesFiltersWithTheirOptionsAndSubOptionValues() {
		// The nesting is filters, then options, then subOption, then values; only the second
		// option carries a subOption.
		String json = "{'data':{'tab':1,'hasScouting':true,'filters':[{'id':1,'name':'Range','options':["
				+ "{'id':3,'name':'Top'},"
				+ "{'id':7,'name':'Abandoned','subOption':{'name':'Points','values':[{'id':70,'name':'100+'}]}}]}]}}";
		MapSearchTabDetailsEntity tab = GSON.fromJson(json, MapSearchTabDetailsEntity.class);

		assertTrue(tab.getHasScouting());
		OptionsItem[] options = tab.getFilters()[0].getOptions();
		// The first option has no subOption and null is expected, so code reading sub-option
		// values must check for null first.
		assertNull(options[0].getSubOption());
		assertEquals(70, options[1].getSubOption().getValues()[0].getId());
		// The value name '100+' stays a string, while its id 70 is read as a number.
		assertEquals("100+", options[1].getSubOption().getValues()[0].getName());
	}

	@Test
	public void playersAndAlliancesSearchKeepsBothLists() {
		String json = "{'data':{'users':[{'id':9,'name':'Ann','allianceName':'North','points':1200,'x':5,'y':-5}],"
				+ "'alliances':[{'id':2,'name':'North','memberCount':14}]}}";
		MapSearchPlayersAndAlliancesEntity found = GSON.fromJson(json, MapSearchPlayersAndAlliancesEntity.class);

		// The user entry carries its alliance as a name string; the alliance list comes separately
		// under alliances.
		assertEquals("North", found.getUsers()[0].getAllianceName());
		// A negative y of -5 is kept.
		assertEquals(-5, found.getUsers()[0].getY());
		assertEquals(14, found.getAlliances()[0].getMemberCount());
	}

}
