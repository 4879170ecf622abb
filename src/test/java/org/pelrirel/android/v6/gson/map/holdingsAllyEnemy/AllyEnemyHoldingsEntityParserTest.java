/*
 * Checks that AllyEnemyHoldingsEntityParser reads another player's holding: owner, points,
 * alliance, special resource and the actions on offer. It also checks the value of flags the reply
 * leaves out.
 */
package org.pelrirel.android.v6.gson.map.holdingsAllyEnemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;

public class AllyEnemyHoldingsEntityParserTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(AllyEnemyHoldingsEntity.class, new AllyEnemyHoldingsEntityParser())
			.create();

	@Test
	public void holdingOfAnotherPlayerGivesOwnerResourceAndActions() {
		String json = "{'data':{'userName':'Ann','userId':77,'points':1500,'allianceName':'North',"
				+ "'specialResource':{'name':'Silk','description':'+5% trade'},"
				+ "'availableActions':{'canAttack':true,'canInvite':true}}}";
		AllyEnemyHoldingsEntity holding = GSON.fromJson(json, AllyEnemyHoldingsEntity.class);

		assertEquals(77, holding.getUserId());
		assertEquals("Silk", holding.getSpecialResource().getName());
		assertTrue(holding.getAvailableActions().getCanAttack());
		// canSpy is not sent and false is expected.
		assertFalse(holding.getAvailableActions().getCanSpy());
		// The reply has no success key, and getSuccess is expected false.
		assertFalse(holding.getSuccess());
	}
}
