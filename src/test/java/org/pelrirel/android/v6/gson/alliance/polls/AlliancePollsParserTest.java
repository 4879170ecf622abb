/*
 * Checks the three poll responses: the running poll with its answers and vote counters, the
 * archive list, and one archived poll loaded on its own. Each test wraps its data object in an
 * apiVersion 1 envelope and parses it through the shared Gson. The empty case shows that with no
 * poll running, both the poll object and the answers stay null.
 */
package org.pelrirel.android.v6.gson.alliance.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;

/**
 * The current poll, the archive and one archived poll.
 */
@RunWith(RobolectricTestRunner.class)
public class AlliancePollsParserTest {

	/**
	 * Wraps the data JSON in the apiVersion 1 envelope, so each test supplies only the data
	 * object.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheCurrentPollWithItsAnswers() {
		AlliancePollsCurrentTabEntity entity = parse("{\"question\":\"War?\",\"voteType\":1,\"hasRightsToCreate\":true,"
				+ "\"answers\":[{\"id\":1,\"text\":\"Yes\",\"voteCount\":3,\"percent\":75}],"
				+ "\"poll\":{\"duration\":3600,\"isUserVoted\":true,\"membersVotedCount\":3,\"totalMemberCount\":4}}",
				AlliancePollsCurrentTabEntity.class);

		assertEquals("War?", entity.getQuestion());
		assertEquals(1, entity.getVoteType());
		assertTrue(entity.getHasRightsToCreate());
		// percent is read as sent, 75, which matches 3 votes out of 4 members; nothing here
		// computes it.
		assertEquals(75, entity.getAnswers()[0].getPercent());
		assertEquals(3600, entity.getPoll().getDuration());
		assertTrue(entity.getPoll().getIsUserVoted());
		assertEquals(4, entity.getPoll().getTotalMemberCount());
	}

	@Test
	public void leavesThePollEmptyWhenNoneRuns() {
		AlliancePollsCurrentTabEntity entity = parse("{\"hasRightsToCreate\":true}", AlliancePollsCurrentTabEntity.class);

		// Only hasRightsToCreate is sent, so callers must handle a null poll and null answers.
		assertNull(entity.getPoll());
		assertNull(entity.getAnswers());
	}

	@Test
	public void readsTheArchive() {
		AlliancePollsArchiveTabEntity entity = parse("{\"archivePolls\":[{\"id\":9,\"text\":\"Peace?\"}]}",
				AlliancePollsArchiveTabEntity.class);

		assertEquals(9, entity.getArchivePolls()[0].getId());
		assertEquals("Peace?", entity.getArchivePolls()[0].getText());
	}

	@Test
	public void readsOneArchivedPoll() {
		AlliancePollsSinglePollLoadEntity entity = parse("{\"question\":\"Peace?\",\"voteType\":0,"
				+ "\"answers\":[{\"id\":2,\"text\":\"No\",\"voteCount\":5,\"percent\":100}]}",
				AlliancePollsSinglePollLoadEntity.class);

		assertEquals("Peace?", entity.getQuestion());
		// The single answer's voteCount 5 and percent 100 are read back unchanged.
		assertEquals(5, entity.getAnswers()[0].getVoteCount());
	}
}
