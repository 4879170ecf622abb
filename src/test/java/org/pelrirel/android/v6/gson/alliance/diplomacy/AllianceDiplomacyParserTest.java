/*
 * Checks the three diplomacy responses: current relations, proposals received or sent, and the
 * single alliance whose standing is being set. Each test wraps its data object in an apiVersion 1
 * envelope, parses it with the shared Gson and reads nested array items back through their
 * getters. Relation types are kept as plain numbers.
 */
package org.pelrirel.android.v6.gson.alliance.diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;

/**
 * Diplomacy: the current relations, the proposals received or sent, and one alliance's standing.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceDiplomacyParserTest {

	/**
	 * Builds the envelope around the data JSON, so each test writes only the data part.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheCurrentRelations() {
		AllianceDiplomacyCurrentEntity entity = parse("{\"hasRights\":true,\"alliances\":[{\"id\":5,\"name\":\"Elm\","
				+ "\"relationId\":4,\"isActive\":false,\"startIn\":90,\"endDate\":\"03.02\"}]}",
				AllianceDiplomacyCurrentEntity.class);

		// The relation list arrives as an array of AlliancesItem; the test reads its first and
		// only entry.
		AllianceDiplomacyCurrentEntity.AlliancesItem item = entity.getAlliances()[0];
		assertTrue(entity.getHasRights());
		assertEquals(4, item.getRelationId());
		assertFalse(item.getIsActive());
		assertEquals(90, item.getStartIn());
	}

	@Test
	public void readsAProposalWithTheRelationItWouldBring() {
		AllianceDiplomacyReceivedSentEntity entity = parse("{\"alliances\":[{\"id\":5,\"name\":\"Elm\","
				+ "\"relationId\":0,\"toRelationId\":2,\"endDate\":\"03.02\"}]}", AllianceDiplomacyReceivedSentEntity.class);

		// relationId and toRelationId are separate ints, here 0 and 2, so one proposal item
		// carries both values.
		assertEquals(0, entity.getAlliances()[0].getRelationId());
		assertEquals(2, entity.getAlliances()[0].getToRelationId());
		assertEquals("03.02", entity.getAlliances()[0].getEndDate());
	}

	@Test
	public void readsTheAllianceWhoseStandingIsSet() {
		SetStandingEntity entity = parse("{\"id\":5,\"name\":\"Elm\",\"avatar\":\"http://e\",\"members\":12,"
				+ "\"points\":3400,\"militaryPoints\":800,\"currentDiplomaticRelationType\":2,"
				+ "\"confirmMessage\":\"Declare war?\"}", SetStandingEntity.class);

		// Counts such as members and militaryPoints come back as plain numbers, and the
		// confirmation text comes back unchanged.
		assertEquals(5, entity.getId());
		assertEquals("http://e", entity.getAvatar());
		assertEquals(12, entity.getMembers());
		assertEquals(800, entity.getMilitaryPoints());
		assertEquals(2, entity.getCurrentDiplomaticRelationType());
		assertEquals("Declare war?", entity.getConfirmMessage());
	}
}
