/*
 * Drives the alliance poll screens under Robolectric with hand-written JSON and no server. Each
 * test parses a payload into an entity, opens the screen with it, and checks the rendered views.
 * The clicks in these tests only reach validation errors, which show up as an "error_dialog"
 * message. The running poll is opened through the tab host's default tab by current. The archive
 * is opened on the host's second tab, and a single finished poll is opened directly. The create
 * screen is opened with no entity at all.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The running poll, the archive, one finished poll and a new poll. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AlliancePollsScreensTest {

	/**
	 * A JSON fragment, not an object, so callers must supply the surrounding braces and commas
	 * when splicing it in. It holds two answers: "Yes" with 3 votes (75%) and "No" with 1 vote
	 * (25%).
	 */
	private static final String ANSWERS = "\"answers\":[{\"id\":1,\"text\":\"Yes\",\"voteCount\":3,\"percent\":75},"
			+ "{\"id\":2,\"text\":\"No\",\"voteCount\":1,\"percent\":25}]";

	/**
	 * Opens the tab host with no arguments, so its default tab shows, and casts that tab to the
	 * current-poll view.
	 */
	private static AlliancePollsCurrentTabView current(String data) {
		return AllianceScreen.tab(AllianceScreen.open(AlliancePollsTabHostView.class, null,
				AllianceScreen.parse("240", data, AlliancePollsCurrentTabEntity.class)), AlliancePollsCurrentTabView.class);
	}

	@Test
	public void aPollToVoteInOffersItsAnswersAndAVoteNeedsOne() {
		// The payload has no isUserVoted, so the poll is still open for a vote. The answers are
		// therefore rendered as choices rather than results.
		AlliancePollsCurrentTabView tab = current("{\"question\":\"War?\"," + ANSWERS + ",\"poll\":{\"duration\":3600,"
				+ "\"hasRightsToRemove\":true}}");
		View view = tab.getView();
		assertEquals("War?", AllianceScreen.text(view, R.id.question_text_v));
		// Row 0 is the "Yes" answer. A radio button in it shows that the answer can be picked.
		View yes = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		assertNotNull(yes.findViewById(R.id.answer_radio_btn));
		assertEquals("Yes", AllianceScreen.text(yes, R.id.answer_text));
		ViewGroup footer = (ViewGroup) view.findViewById(R.id.footer_views);
		// The footer buttons carry numeric ids set in code, so they are found by 2 and 3 rather
		// than by R.id values.
		assertNotNull(footer.findViewById(2));

		// Voting with no answer picked must be refused with the no-answer message.
		footer.findViewById(3).performClick();
		assertEquals(tab.getString(R.string.alliance_polls_current_poll_no_answer_selected),
				AllianceScreen.dialogMessage(tab, "error_dialog"));
	}

	@Test
	public void aVotedPollShowsItsResultsAndHowManyVoted() {
		// The payload has isUserVoted true and voteType 1. The same ANSWERS fragment now renders
		// as percentages and counts.
		View view = current("{\"question\":\"War?\",\"voteType\":1," + ANSWERS + ",\"poll\":{\"duration\":3600,"
				+ "\"isUserVoted\":true,\"membersVotedCount\":3,\"totalMemberCount\":4}}").getView();

		View yes = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		assertEquals("75%", AllianceScreen.text(yes, R.id.vote_percents));
		// With voteType 1 the count is labelled as net points: voteCount 3 becomes "(3 net
		// points)". With voteType 0, as in the archive test, the same view reads "(1 votes)".
		assertEquals("(3 net points)", AllianceScreen.text(yes, R.id.answer_voters_count));
		// Only the label is checked here; the remaining time is shown elsewhere.
		assertEquals("Ends in: ", AllianceScreen.text(view, R.id.text_in_basic_row));
	}

	@Test
	public void theArchiveListsTheFinishedPollsAndOneShowsItsResults() {
		Bundle params = new Bundle();
		// Tab index 1 selects the archive, the host's second tab.
		params.putInt(AlliancePollsTabHostView.ARG_SELECTED_TAB, 1);
		View view = AllianceScreen.tab(AllianceScreen.open(AlliancePollsTabHostView.class, params,
				AllianceScreen.parse("241", "{\"archivePolls\":[{\"id\":9,\"text\":\"Peace?\"}]}",
						AlliancePollsArchiveTabEntity.class)), AlliancePollsArchiveTabView.class).getView();
		assertEquals("Peace?", AllianceScreen.text(AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0),
				R.id.polls_archive_text));

		// The single finished poll is opened on its own, not through the tab host. It reuses the
		// ANSWERS fragment with voteType 0.
		view = AllianceScreen.open(AlliancePollsSinglePollView.class, null, AllianceScreen.parse("242",
				"{\"question\":\"Peace?\",\"voteType\":0," + ANSWERS + "}", AlliancePollsSinglePollLoadEntity.class)).getView();
		assertEquals("Peace?", AllianceScreen.text(view, R.id.question_text_v));
		// Row 1 is "No", which has a voteCount of 1.
		assertEquals("(1 votes)", AllianceScreen.text(AllianceScreen.row((ListView) view.findViewById(R.id.listView), 1),
				R.id.answer_voters_count));
	}

	@Test
	public void aNewPollNeedsAQuestionAndTwoAnswers() {
		// A null entity is passed because the create screen needs no loaded data.
		AlliancePollsCreatePollView create = AllianceScreen.open(AlliancePollsCreatePollView.class, null, null);
		View view = create.getView();
		// The create button is found by footer id 1. The same reference is clicked again after the
		// fields are filled.
		View createButton = view.findViewById(R.id.footer_views).findViewById(1);
		createButton.performClick();
		assertEquals(create.getString(R.string.alliance_polls_create_poll_no_question_error),
				AllianceScreen.dialogMessage(create, "error_dialog"));

		((EditText) view.findViewById(R.id.poll_question_edit_txt)).setText("War?");
		ViewGroup answers = (ViewGroup) view.findViewById(R.id.poll_answers_layout);
		((EditText) answers.getChildAt(0)).setText("Yes");
		// Only the question and the first answer field are filled before a field is added. The
		// later count of 3 means the form starts with two answer fields.
		view.findViewById(R.id.poll_add_answer).performClick();
		assertEquals(3, answers.getChildCount());
		// With a question but only one non-empty answer, creation is still refused with the
		// no-answers error.
		createButton.performClick();
		assertEquals(create.getString(R.string.alliance_polls_create_poll_no_answers_error),
				AllianceScreen.dialogMessage(create, "error_dialog"));
	}
}
