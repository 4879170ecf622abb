/*
 * Checks that the election response parses into AllianceElectionsEntity. The entity holds two
 * nested leader objects, current and candidate, plus the vote timer and the player's own voted
 * flag. A second test sends only the current leader, to show that the candidate stays null rather
 * than becoming an empty object.
 */
package org.pelrirel.android.v6.gson.alliance.elections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;

/**
 * The leader election: the current leader against the candidate.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceElectionsEntityParserTest {

	/**
	 * Always parses into AllianceElectionsEntity; the data JSON goes inside an apiVersion 1
	 * envelope.
	 */
	private static AllianceElectionsEntity parse(String data) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", AllianceElectionsEntity.class);
	}

	@Test
	public void readsBothLeadersAndTheTimeLeft() {
		AllianceElectionsEntity entity = parse("{\"voteTimeLeft\":600,\"hasVoted\":false,"
				+ "\"currentLeader\":{\"userId\":11,\"userName\":\"Ann\",\"avatarUrl\":\"http://a\",\"voteCount\":4},"
				+ "\"candidateLeader\":{\"userId\":12,\"userName\":\"Bob\",\"voteCount\":6}}");

		assertEquals(600, entity.getVoteTimeLeft());
		assertFalse(entity.getHasVoted());
		assertEquals("Ann", entity.getCurrentLeader().getUserName());
		assertEquals("http://a", entity.getCurrentLeader().getAvatarUrl());
		// The candidate JSON omits avatarUrl, and only the fields that were sent are checked.
		assertEquals(12, entity.getCandidateLeader().getUserId());
		assertEquals(6, entity.getCandidateLeader().getVoteCount());
	}

	@Test
	public void leavesAMissingCandidateEmpty() {
		AllianceElectionsEntity entity = parse("{\"currentLeader\":{\"userId\":11}}");

		assertEquals(11, entity.getCurrentLeader().getUserId());
		assertNull(entity.getCandidateLeader());
	}
}
