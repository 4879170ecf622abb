/*
 * Opens the ticket view on a parsed ticket, rates its only answer through the rate dialog and
 * checks that the ticket the server sends back replaces the shown one. The rating is read from a
 * row built afresh from the list's adapter, so the check sees the adapter's current data. The
 * answer for the rating request is registered before the dialog is confirmed.
 */
package org.pelrirel.android.v6.mvc.view.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ScreenTests;
import org.pelrirel.android.v6.dialog.RateAnswerDialog;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;

/** A ticket's answer is rated through the rate dialog, and the rated ticket that the server sends is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class ViewTicketViewTest {

	/**
	 * One ticket with a single answer that can be rated; the same JSON serves as the opened ticket
	 * with rating 0 and as the server's reply with rating 4.
	 */
	private static String ticket(int rating) {
		return "{\"ticketData\":{\"ticketId\":\"9\",\"subject\":\"Lost army\",\"message\":\"Where is it?\","
				+ "\"answers\":[{\"answerId\":\"4\",\"message\":\"Back home\",\"canRate\":true,\"rating\":" + rating
				+ "}]}}";
	}

	/**
	 * Asks the adapter to build row 0 again on each call, so a call after the reply reads the new
	 * rating and not a stale row.
	 */
	private static RatingBar shownRating(ListView list) {
		return (RatingBar) list.getAdapter().getView(0, null, list).findViewById(R.id.rate_bar);
	}

	@Test
	public void theRatingChosenInTheRateDialogIsSentAndTheRatedTicketShown() throws Exception {
		ViewTicketView view = ScreenTests.open(ViewTicketView.class, new Bundle(),
				ScreenTests.parse("1224", ticket(0), ViewTicketEntity.class));
		View root = view.getView();
		assertEquals("Lost army", ScreenTests.text(root, R.id.subject_tv));
		ListView list = (ListView) root.findViewById(R.id.listView);
		// The unrated answer shows 0 stars, compared with a tolerance of 0.
		assertEquals(0, shownRating(list).getRating(), 0);

		// Tapping the rate image selects the answer, and the bottom button then reads as the
		// rate-answer button.
		list.getAdapter().getView(0, null, list).findViewById(R.id.rate_image).performClick();
		assertEquals(view.getString(R.string.help_rate_answer_button_text), ScreenTests.text(root, R.id.answer_button));
		root.findViewById(R.id.answer_button).performClick();
		RateAnswerDialog dialog = ScreenTests.shownByTag(view.getActivity(), "rate answer dialog");
		((RatingBar) dialog.getView().findViewById(R.id.rating_bar)).setRating(4);
		// Registered before the dialog's button is pressed, because that press sends the rating.
		ScreenTests.answer("1226", ticket(4));
		dialog.getView().findViewById(111).performClick();

		// The list shows 4 stars only once the reply has replaced the ticket, and by then the
		// dialog must be closed.
		assertTrue(ScreenTests.waitFor(() -> shownRating(list).getRating() == 4));
		assertTrue(ScreenTests.shownByTag(view.getActivity(), "rate answer dialog") == null);
	}
}
