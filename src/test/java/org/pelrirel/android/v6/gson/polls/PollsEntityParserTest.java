/*
 * Checks PollsEntity in both states of a poll: one still open, with its question, answers and
 * rewards, and one already answered, with the value each answer got. Results stay null until the
 * reply carries them, which is how an open poll differs from an answered one in these asserts.
 */
package org.pelrirel.android.v6.gson.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;

/**
 * A poll to answer, and the results of one already answered.
 */
@RunWith(RobolectricTestRunner.class)
public class PollsEntityParserTest {

	/**
	 * Always parses into PollsEntity, after wrapping the data object in the apiVersion and data
	 * envelope.
	 */
	private static PollsEntity parse(String data) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", PollsEntity.class);
	}

	@Test
	public void readsAPollWithItsAnswersAndRewards() {
		PollsEntity polls = parse("{\"buttonType\":1,\"isEmailConfirmed\":true,\"poll\":{\"id\":3,\"type\":1,"
				+ "\"question\":\"Why?\",\"answersType\":2,\"answers\":[{\"id\":1,\"text\":\"Yes\"},{\"id\":2,\"text\":\"No\"}],"
				+ "\"rewardDiamond\":5,\"rewardGold\":100}}");

		PollsEntity.Poll poll = polls.getPoll();
		assertEquals(1, polls.getButtonType());
		assertTrue(polls.getIsEmailConfirmed());
		assertEquals("Why?", poll.getQuestion());
		assertEquals(2, poll.getAnswersType());
		// Answers keep their order: index 1 is the second answer sent, "No".
		assertEquals("No", poll.getAnswers()[1].getText());
		assertEquals(5, poll.getRewardDiamond());
		// The open poll carries no results member, so getResults must be null.
		assertNull(poll.getResults());
	}

	@Test
	public void readsTheResultsOfAnAnsweredPoll() {
		PollsEntity polls = parse("{\"hasResults\":true,\"message\":\"Thanks\",\"poll\":{\"question\":\"Why?\","
				+ "\"results\":[{\"text\":\"Yes\",\"value\":60}]}}");

		// The answered reply adds hasResults and a message next to the poll, and each result pairs
		// an answer text with its value, 60 here.
		assertTrue(polls.getHasResults());
		assertEquals("Thanks", polls.getMessage());
		assertEquals(60, polls.getPoll().getResults()[0].getValue());
	}
}
