/*
 * Checks the parsers for a vassal's tribute and for an enemy vassal. The tribute reply carries
 * incomes and two army lists, a garrison and a field army. The enemy reply carries its available
 * actions. Absent action flags are checked as false.
 */
package org.pelrirel.android.v6.gson.map.vassal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;

public class VassalParsersTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(EnemyVassalEntity.class, new EnemyVassalEntityParser())
			.registerTypeAdapter(VassalTributeEntity.class, new VassalTributeEntityParser())
			.create();

	@Test
	public void tributeGivesIncomesAndTheTwoArmies() {
		// garrisonArmy has one entry and fieldArmy two; the test reads the second field entry to
		// show order is kept.
		String json = "{'data':{'vassalId':6,'tradeIncome':30,'tributeIncome':80,'tributeIncomeAll':500,"
				+ "'garrisonArmy':[{'type':'archer','count':40}],'fieldArmy':[{'type':'knight','count':3},"
				+ "{'type':'spearman','count':12}],'x':7,'y':8}}";
		VassalTributeEntity tribute = GSON.fromJson(json, VassalTributeEntity.class);

		// tributeIncomeAll 500 is read apart from tradeIncome 30 and tributeIncome 80.
		assertEquals(500, tribute.getTributeIncomeAll());
		assertEquals(40, tribute.getGarrisonArmy()[0].getCount());
		assertEquals("spearman", tribute.getFieldArmy()[1].getType());
		assertEquals(8, tribute.getY());
	}

	@Test
	public void enemyVassalActionsComeFromItsAvailableActions() {
		String json = "{'data':{'userName':'Bo','vassalName':'Village','availableActions':{'canSpy':true}}}";
		EnemyVassalEntity vassal = GSON.fromJson(json, EnemyVassalEntity.class);

		assertTrue(vassal.getAvailableActions().getCanSpy());
		// canTurnIntoVassal is not sent and false is expected.
		assertFalse(vassal.getAvailableActions().getCanTurnIntoVassal());
	}
}
