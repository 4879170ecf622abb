/*
 * Checks that the shared Gson reads one side of the capitulation history and leaves the other side
 * null when it is left out.
 */
package org.pelrirel.android.v6.gson.commandcenter.capitulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;

public class CapitulationHistoryEntityParserTest {

	@Test
	public void readsBothSidesOfTheHistory() {
		CapitulationHistoryEntity entity = GsonFactory.getGson().fromJson("{\"data\":{"
				+ "\"myCapitulations\":[{\"player\":\"Odo\",\"end\":\"12.05\",\"userId\":7}]}}",
				CapitulationHistoryEntity.class);

		assertEquals("Odo", entity.getMyCapitulations()[0].getPlayer());
		assertEquals("12.05", entity.getMyCapitulations()[0].getEnd());
		assertEquals(7, entity.getMyCapitulations()[0].getUserId());
		// capitulatedToMe is not in the payload, so it is expected to be null rather than empty.
		assertNull(entity.getCapitulatedToMe());
	}
}
