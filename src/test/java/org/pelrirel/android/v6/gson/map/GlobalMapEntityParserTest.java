/*
 * Checks the custom parsers for the world map reply and for a world boss on the map. The parsers
 * are registered directly on a GsonBuilder, not through GsonFactory. The JSON uses single quotes,
 * which the tests rely on Gson accepting. The map tests follow the reply from blocks down to
 * tiles, their cards, borders and moves, and the missions read through MissionsAbstractEntity.
 * They also check which parts stay null when the reply leaves them out.
 */
package org.pelrirel.android.v6.gson.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.BlocksItem.DataItem;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;

public class GlobalMapEntityParserTest {
	/**
	 * One Gson serves all tests, and each parser is bound to exactly one entity class, so only
	 * these two types go through custom code.
	 */
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(GlobalMapEntity.class, new GlobalMapEntityParser())
			.registerTypeAdapter(WorldBossMapEntity.class, new WorldBossMapEntityParser())
			.create();

	@Test
	public void mapAnswerGivesOneBlockPerIdWithItsTilesMovesAndMissions() {
		// Two blocks share id 5; the second carries an empty data array.
		String json = "{'method':'3001','data':{'unreadMessagesCount':4,'hasAlliance':true,"
				+ "'missions':{'incommingAttacks':1,'personal':[{'id':11,'timeLeft':30,'isHoldingDestroyed':true}],"
				+ "'alliance':[{'id':12,'from':'A','to':'B'}]},"
				+ "'blocks':[{'id':5,'data':[{'id':'t1','x':10,'y':-4,'border':[1,0,1,1],"
				+ "'card':{'userName':'Ann','points':120},"
				+ "'move':{'duration':60,'elapsedSeconds':15,'start':{'x':1,'y':2},'end':{'x':3,'y':4}}}]},"
				+ "{'id':5,'data':[]}]}}";
		GlobalMapEntity map = GSON.fromJson(json, GlobalMapEntity.class);

		assertEquals(4, map.getUnreadMessagesCount());
		assertTrue(map.hasAlliance());
		// Two blocks with id 5 come in but one is expected out, and the block that remains holds
		// tile t1, so the empty duplicate does not take its place.
		assertEquals(1, map.getBlocks().size());
		DataItem tile = map.getBlocks().iterator().next().getData()[0];
		assertEquals("t1", tile.getId());
		assertEquals(-4, tile.getY());
		// border comes back as an Integer array in the order sent.
		assertArrayEquals(new Integer[] { 1, 0, 1, 1 }, tile.getBorder());
		assertEquals("Ann", tile.getCard().getUserName());
		assertEquals(3, tile.getMove().getEnd().getX());
		assertEquals(15, tile.getMove().getElapsedSeconds());

		// The missions are read by casting the map entity to MissionsAbstractEntity; the reply key
		// incommingAttacks is spelled as the getter spells it.
		IMissions missions = ((MissionsAbstractEntity) map).getMissions();
		assertEquals(1, missions.getIncommingAttacks());
		assertTrue(missions.getPersonal()[0].getIsHoldingDestroyed());
		assertEquals("B", missions.getAlliance()[0].getTo());
		// The alliance mission sends no isHoldingDestroyed, and false is expected.
		assertFalse(missions.getAlliance()[0].getIsHoldingDestroyed());
	}

	@Test
	public void aTileWithoutCardOrMoveAndAMapWithoutMissionsKeepThemNull() {
		// Tile t2 sends only its id and the data has no missions key; the test expects card, move
		// and missions to stay null rather than empty objects, so callers must check them before
		// use.
		String json = "{'data':{'blocks':[{'id':1,'data':[{'id':'t2'}]}]}}";
		GlobalMapEntity map = GSON.fromJson(json, GlobalMapEntity.class);

		DataItem tile = map.getBlocks().iterator().next().getData()[0];
		assertNull(tile.getCard());
		assertNull(tile.getMove());
		assertNull(map.getMissions());
	}

	@Test
	public void worldBossAnswerGivesItsHitPointsAndActions() {
		String json = "{'data':{'name':'Boss','hitPointsInfo':{'text':'Left','value':'70%'},"
				+ "'availableActions':{'canAttack':true}}}";
		WorldBossMapEntity boss = GSON.fromJson(json, WorldBossMapEntity.class);

		// The hit points value '70%' stays a string and is not turned into a number.
		assertEquals("70%", boss.getHitPointsInfo().getValue());
		assertTrue(boss.getAvailableActions().isCanAttack());
		// canAddBookmark is not sent and false is expected.
		assertFalse(boss.getAvailableActions().isCanAddBookmark());
	}
}
