/*
 * Checks that RallyPointEntityParser, bound to RallyPointEntity, reads a rally point from the data
 * member, including the value of an action flag the reply leaves out.
 */
package org.pelrirel.android.v6.gson.map.alliance.possessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;

public class RallyPointEntityParserTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(RallyPointEntity.class, new RallyPointEntityParser())
			.create();

	@Test
	public void ownRallyPointCanTakeDonationsButNotAttacks() {
		String json = "{'data':{'name':'Gate','isOwn':true,'canDonate':true,'distance':9,'allianceName':'North'}}";
		RallyPointEntity point = GSON.fromJson(json, RallyPointEntity.class);

		assertTrue(point.getIsOwn());
		assertTrue(point.getCanDonate());
		// No canAttack key is sent and false is expected, so an omitted action flag reads as not
		// allowed.
		assertFalse(point.getCanAttack());
		assertEquals("North", point.getAllianceName());
	}
}
