/*
 * Robolectric tests for the poll screen: a single-choice poll, an open poll answered in words,
 * submitting that answer to a local GameServer, and a poll that already has results. Each test
 * parses a PollsEntity from JSON and shows PollsView with it. The submit test points the app at a
 * server started on a temporary directory and stops the server in finally.
 */
package org.pelrirel.android.v6.mvc.view.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** A poll to vote in, one to answer in words, and a poll's results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PollsViewTest {

	/**
	 * Every test uses this path: no arguments, the parsed entity as the model, and the root view
	 * returned.
	 */
	private static View show(String data) {
		return Screens.show(PollsView.class, null, Screens.parse("1", data, PollsEntity.class)).getView().getRootView();
	}

	@Test
	public void aRegularPollOffersOneChoicePerAnswerAndTheGoldItPays() {
		// rewardDiamond is 2, yet the diamond reward is expected to be hidden, while the 1500 gold
		// shows as "1 500".
		View root = show("{\"hasResults\":false,\"buttonType\":0,\"isEmailConfirmed\":false,\"poll\":{\"id\":3,\"type\":2,"
				+ "\"answersType\":0,\"question\":\"Best unit?\",\"rewardGold\":1500,\"rewardDiamond\":2,"
				+ "\"answers\":[{\"id\":1,\"text\":\"Archers\"},{\"id\":2,\"text\":\"Pikes\"}]}}");

		assertEquals("Best unit?", Screens.text(root, R.id.polls_question));
		ViewGroup answers = (ViewGroup) root.findViewById(R.id.polls_answers_radio_container);
		// Child 2 holds Pikes, the second answer, so the container has one child before the first
		// answer.
		assertEquals("Pikes", ((RadioButton) answers.getChildAt(2)).getText().toString());
		assertEquals("1 500", Screens.text(root, R.id.polls_gold_reward));
		assertEquals(View.GONE, root.findViewById(R.id.polls_diamond_reward).getVisibility());
		assertEquals(root.getContext().getString(R.string.polls_vote), Screens.text(root, R.id.polls_vote_btn));
	}

	@Test
	public void anOpenPollCountsTheCharactersLeftForTheAnswer() {
		View root = show("{\"hasResults\":false,\"buttonType\":0,\"poll\":{\"id\":4,\"type\":1,\"question\":\"Ideas?\","
				+ "\"openPollMaxSymbols\":200,\"rewardDiamond\":3}}");

		// The counter starts at openPollMaxSymbols and drops by the typed length: "More maps" has
		// 9 characters, and 200 - 9 = 191.
		assertEquals("200", Screens.text(root, R.id.polls_chars_num));
		((EditText) root.findViewById(R.id.polls_open_answer)).setText("More maps");
		assertEquals("191", Screens.text(root, R.id.polls_chars_num));
		// For this open poll the button is expected to carry the polls_replay label rather than
		// polls_vote.
		assertEquals(root.getContext().getString(R.string.polls_replay), Screens.text(root, R.id.polls_vote_btn));
	}

	@Test
	public void anAnsweredOpenPollShowsItsResults() throws Exception {
		Path data = Files.createTempDirectory("polls");
		GameServer server = GameServer.start(data, 0);
		// The base URL is read back from the running server and set on the app before the screen
		// sends anything.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			View root = show("{\"hasResults\":false,\"buttonType\":0,\"poll\":{\"id\":4,\"type\":1,\"question\":\"Ideas?\","
					+ "\"openPollMaxSymbols\":200}}");
			((EditText) root.findViewById(R.id.polls_open_answer)).setText("More maps");
			// The reply is set up before the click that sends the answer.
			AllianceScreen.answer(data, "2802", "{\"hasResults\":true,\"message\":\"Thank you\",\"poll\":{\"id\":4,"
					+ "\"type\":1,\"question\":\"Ideas?\",\"results\":[{\"text\":\"More maps\",\"value\":1}]}}");
			root.findViewById(R.id.polls_vote_btn).performClick();
			ViewGroup results = (ViewGroup) root.findViewById(R.id.polls_answers_radio_container);
			// The screen updates asynchronously, so the test waits until the container fills
			// instead of checking right after the click. The result of waitFor is asserted, so a
			// timeout fails the test.
			assertTrue(AllianceScreen.waitFor(() -> results.getChildCount() > 0));
			assertEquals(View.VISIBLE, results.getVisibility());
		} finally {
			// Stopping the server in finally means that a failed assertion does not leave it
			// running.
			server.stop();
		}
	}

	@Test
	public void aPollWithResultsShowsTheVotesOfEachAnswerAndNoButton() {
		View root = show("{\"hasResults\":true,\"buttonType\":0,\"message\":\"Thank you\",\"poll\":{\"id\":3,\"type\":2,"
				+ "\"question\":\"Best unit?\",\"results\":[{\"text\":\"Archers\",\"value\":12},{\"text\":\"Pikes\",\"value\":4}]}}");

		assertEquals("Thank you", Screens.text(root, R.id.polls_greeting_text));
		ViewGroup results = (ViewGroup) root.findViewById(R.id.polls_answers_radio_container);
		// Child 2 shows 4, the votes for Pikes, with one leading child as in the voting layout.
		assertEquals("4", Screens.text(results.getChildAt(2), R.id.polls_text_value));
		// hasResults is true, so the vote button is expected to be hidden.
		assertFalse(root.findViewById(R.id.polls_vote_btn).isShown());
	}
}
