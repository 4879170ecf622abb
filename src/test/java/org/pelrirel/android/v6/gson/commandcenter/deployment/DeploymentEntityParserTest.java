/*
 * Checks that the shared Gson reads the deployment screen into DeploymentEntity: fortress values,
 * the garrison limit, rights with their message, formations, and each unit's field and garrison
 * counts.
 */
package org.pelrirel.android.v6.gson.commandcenter.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;

public class DeploymentEntityParserTest {

	@Test
	public void readsTheFortressTheLimitsAndEachUnitOnFieldAndInGarrison() {
		DeploymentEntity entity = GsonFactory.getGson().fromJson("{\"data\":{\"fortressLevel\":3,"
				+ "\"fortressHitPoints\":\"1200/1500\",\"garriosonLimit\":400,\"hasRights\":false,"
				+ "\"noRightsErrorMessage\":\"No rights\",\"formations\":[{\"id\":2,\"name\":\"Wedge\"}],"
				+ "\"units\":[{\"type\":\"s1\",\"fieldCount\":30,\"garrisonCount\":10,\"speed\":1.5}]}}",
				DeploymentEntity.class);

		assertEquals(3, entity.getFortressLevel());
		// Fortress hit points arrive as the text "1200/1500", not as two numbers.
		assertEquals("1200/1500", entity.getFortressHitPoints());
		assertEquals(400, entity.getGarriosonLimit());
		// hasRights is false here, and the accompanying noRightsErrorMessage is read as given.
		assertFalse(entity.getHasRights());
		assertEquals("No rights", entity.getNoRightsErrorMessage());
		assertEquals("Wedge", entity.getFormations()[0].getName());
		DeploymentEntity.UnitsItem unit = entity.getUnits()[0];
		assertEquals(30, unit.getFieldCount());
		assertEquals(10, unit.getGarrisonCount());
		// speed is fractional, 1.5, and must come back exactly.
		assertEquals(1.5, unit.getSpeed(), 0);
	}
}
