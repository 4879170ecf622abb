/*
 * Parses the help replies, a page of asked questions, a ticket with its answers and the contact
 * details, with the shared Gson instance inside the apiVersion envelope that parse adds. The tests
 * check the renamed getters, the string-typed ids and counts, and that a reply without ticketData
 * leaves it null.
 */
package org.pelrirel.android.v6.gson.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;

/**
 * The help replies as the services hand them to the questions, ticket and contact screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTicketParserTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsAPageOfQuestionsWithTheFormOptions() {
		AskPlayerQuestionsEntity page = parse("{\"currentPage\":2,\"isLastPage\":true,"
				+ "\"tickets\":[{\"ticketId\":\"41\",\"subject\":\"Gold\",\"message\":\"Where?\",\"repliesCount\":\"3\"}],"
				+ "\"formOptions\":[{\"id\":5,\"translation\":\"Bug\"}]}", AskPlayerQuestionsEntity.class);

		assertEquals(2, page.getCurrentPage());
		assertTrue(page.isLastPage());
		// The ticketId key is read through getTickedId, and ticket ids and repliesCount stay
		// strings such as 41 and 3.
		assertEquals("41", page.getTickets()[0].getTickedId());
		assertEquals("Where?", page.getTickets()[0].getMessage());
		assertEquals("3", page.getTickets()[0].getRepliesCount());
		assertEquals(5, page.getFormOptions()[0].getId());
		assertEquals("Bug", page.getFormOptions()[0].getTranslation());
	}

	@Test
	public void readsATicketWithItsAnswers() {
		// userRights uses the snake case key users_id; only ticketData is asserted below.
		ViewTicketEntity ticket = parse("{\"userRights\":{\"users_id\":\"9\",\"gm\":true},"
				+ "\"ticketData\":{\"ticketId\":\"41\",\"subject\":\"Gold\",\"userId\":\"9\",\"canAnswer\":true,"
				+ "\"answers\":[{\"answerId\":\"7\",\"message\":\"Here\",\"canRate\":true,\"rating\":4,\"userName\":\"GM\"}]}}",
				ViewTicketEntity.class);

		ViewTicketEntity.TicketData data = ticket.getTicketData();
		assertEquals("41", data.getTicketId());
		// userId inside ticketData is the string 9.
		assertEquals("9", data.getUserId());
		assertTrue(data.isCanAnswer());
		// Answers parse into AnswerEntity; rating is a number, 4 here, while answerId stays the
		// string 7.
		AnswerEntity answer = data.getAnswers()[0];
		assertEquals("7", answer.getAnswerId());
		assertTrue(answer.canRate());
		assertEquals(4, answer.getRating());
		assertEquals("GM", answer.getUserName());
	}

	@Test
	public void leavesTheTicketDataNullWhenTheReplyLacksIt() {
		// An empty data object gives a ViewTicketEntity whose ticketData is null, so screens must
		// check it before reading.
		assertNull(parse("{}", ViewTicketEntity.class).getTicketData());
	}

	@Test
	public void readsTheContactAddress() {
		ContactUsEntity contact = parse("{\"email\":\"a@b.c\",\"isConfirmed\":false}", ContactUsEntity.class);

		assertEquals("a@b.c", contact.getEmail());
		// isConfirmed false is read as sent.
		assertFalse(contact.isConfirmed());
	}
}
