/*
 * Checks that the shared Gson reads the aggressors list, with each aggressor's victims and the
 * aggressor time, into AggressorsEntity. It also checks what happens when the list is missing.
 */
package org.pelrirel.android.v6.gson.commandcenter.aggressors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;

public class AggressorsEntityParserTest {

	@Test
	public void readsEachAggressorWithHisVictimsAndTheAggressorTime() {
		// This envelope has a method key instead of apiVersion, and getMethod returns it as the
		// string "6020".
		AggressorsEntity entity = GsonFactory.getGson().fromJson("{\"method\":\"6020\",\"data\":{\"aggressorTime\":48,"
				+ "\"aggressors\":[{\"id\":7,\"name\":\"Odo\",\"alliance\":\"North\",\"points\":1200,\"distance\":15,"
				+ "\"victims\":[\"Ada\",\"Bern\"]}]}}", AggressorsEntity.class);

		assertEquals("6020", entity.getMethod());
		assertEquals(48, entity.getAggressorTime());
		AggressorsEntity.AggressorsItem aggressor = entity.getAggressors()[0];
		assertEquals(7, aggressor.getId());
		assertEquals("North", aggressor.getAlliance());
		assertEquals(1200, aggressor.getPoints());
		assertEquals(15, aggressor.getDistance());
		// Victims arrive as a plain array of names and must keep their order.
		assertArrayEquals(new String[] {"Ada", "Bern"}, aggressor.getVictims());
	}

	@Test
	public void noAggressorsLeavesTheListNull() {
		// The data has no aggressors key, and the test expects a null list rather than an empty
		// array, so callers must check for null.
		AggressorsEntity entity = GsonFactory.getGson().fromJson("{\"data\":{\"aggressorTime\":48}}",
				AggressorsEntity.class);
		assertNull(entity.getAggressors());
	}
}
