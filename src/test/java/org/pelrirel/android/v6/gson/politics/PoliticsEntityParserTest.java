/*
 * Checks that both war lists parse into the same IWarsItem shape. Active wars fill the aggressor
 * and defender sides directly, while ended wars map winner and loser onto those two sides. Points
 * come from militaryPoints for active wars and from warPoints for ended ones, so a screen can call
 * getPoints in either case.
 */
package org.pelrirel.android.v6.gson.politics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.politics.wars.IWarsItem;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;

/**
 * Active and ended wars, as the wars list shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliticsEntityParserTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void anActiveWarShowsBothSidesWithTheirMilitaryPoints() {
		IWarsItem war = parse("{\"wars\":[{\"aggressor\":{\"name\":\"Wolves\",\"militaryPoints\":70,\"allianceRelationId\":4},"
				+ "\"defender\":{\"name\":\"Bears\",\"militaryPoints\":30},\"start\":\"May 1\",\"end\":\"May 9\"}]}",
				PoliticsActiveWarsEntity.class).getWars()[0];

		assertEquals("Wolves", war.getAggressor().getName());
		// militaryPoints 70 is expected through getPoints.
		assertEquals(70, war.getAggressor().getPoints());
		assertEquals(4, war.getAggressor().getAllianceRelationId());
		assertEquals(30, war.getDefender().getPoints());
		assertEquals("May 1", war.getStart());
	}

	@Test
	public void anEndedWarShowsTheWinnerFirst() {
		IWarsItem war = parse("{\"wars\":[{\"winner\":{\"name\":\"Wolves\",\"warPoints\":12},"
				+ "\"loser\":{\"name\":\"Bears\",\"warPoints\":3},\"end\":\"May 9\"}]}", PoliticsEndedWarsEntity.class).getWars()[0];

		// For an ended war the winner fills the aggressor slot and the loser the defender slot, so
		// the winner shows first. Its warPoints of 12 becomes getPoints.
		assertEquals("Wolves", war.getAggressor().getName());
		assertEquals(12, war.getAggressor().getPoints());
		assertEquals("Bears", war.getDefender().getName());
		assertEquals("May 9", war.getEnd());
	}
}
