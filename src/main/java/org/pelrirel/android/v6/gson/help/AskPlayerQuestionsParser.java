/*
 * Turns one page of the player question listing into an AskPlayerQuestionsEntity: the page number
 * and last-page flag, an array of TicketEntity objects and an array of FormOptionEntity objects.
 * deserializeEntity reads the scalar fields first. It then passes each element of the "tickets"
 * and "formOptions" arrays through an anonymous NodeParser that casts it to a JsonObject and
 * delegates to parseTicket or parseFormOption.
 */
package org.pelrirel.android.v6.gson.help;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.FormOptionEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;

public class AskPlayerQuestionsParser extends AbstractEntityParser<AskPlayerQuestionsEntity> {

	private static final String ASK_PLAYER_QUESTIONS_ENTITY_FORM_OPTIONS = "formOptions";

	private static final String ASK_PLAYER_QUESTIONS_ENTITY_TICKETS = "tickets";

	private static final String ASK_PLAYER_QUESTIONS_ENTITY_IS_LAST_PAGE = "isLastPage";

	private static final String ASK_PLAYER_QUESTIONS_ENTITY_CURRENT_PAGE = "currentPage";

	private static final String TICKET_ENTITY_REPLIES_COUNT = "repliesCount";

	private static final String TICKET_ENTITY_DATE = "date";

	private static final String TICKET_ENTITY_MESSAGE = "message";

	private static final String TICKET_ENTITY_SUBJECT = "subject";

	private static final String TICKET_ENTITY_TICKET_ID = "ticketId";

	private static final String FORM_OPTION_ENTITY_TRANSLATION = "translation";

	private static final String FORM_OPTION_ENTITY_ID = "id";

	@Override
	protected AskPlayerQuestionsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		AskPlayerQuestionsEntity result = new AskPlayerQuestionsEntity();
		// Paging fields are copied as received; nothing here relates them to the length of the
		// tickets array.
		int currentPage = parseInt(json,
				ASK_PLAYER_QUESTIONS_ENTITY_CURRENT_PAGE);
		result.setCurrentPage(currentPage);
		boolean isLastPage = parseBoolean(json,
				ASK_PLAYER_QUESTIONS_ENTITY_IS_LAST_PAGE);
		result.setIsLastPage(isLastPage);
		TicketEntity[] tickets = parseArray(json,
				ASK_PLAYER_QUESTIONS_ENTITY_TICKETS, new BaseParser.NodeParser<TicketEntity>() {
					@Override
					public TicketEntity parseNode(JsonElement jsonElement) {
						// getAsJsonObject throws IllegalStateException for an element that is not
						// a JSON object, which aborts the whole parse rather than skipping that
						// one ticket.
						JsonObject jsonDeserializable = jsonElement.getAsJsonObject();
						return parseTicket(jsonDeserializable);
					}
				});
		result.setTickets(tickets);
		FormOptionEntity[] formOptions = parseArray(json,
				ASK_PLAYER_QUESTIONS_ENTITY_FORM_OPTIONS, new BaseParser.NodeParser<FormOptionEntity>() {
					@Override
					public FormOptionEntity parseNode(JsonElement jsonElement) {
						// The same object conversion applies to form option elements, with the
						// same failure on non-object entries.
						JsonObject jsonDeserializable = jsonElement.getAsJsonObject();
						return parseFormOption(jsonDeserializable);
					}
				});
		result.setFormOptions(formOptions);
		return result;
	}

	/**
	 * Every ticket field, including ticketId and repliesCount, is read as a String, so any numeric
	 * conversion is left to whoever reads the TicketEntity.
	 */
	private TicketEntity parseTicket(JsonObject jsonObject) {
		TicketEntity ticket = new TicketEntity();
		String ticketId = parseString(jsonObject,
				TICKET_ENTITY_TICKET_ID);
		ticket.setTickedId(ticketId);
		String subject = parseString(jsonObject, TICKET_ENTITY_SUBJECT);
		ticket.setSubject(subject);
		String message = parseString(jsonObject, TICKET_ENTITY_MESSAGE);
		ticket.setMessage(message);
		String date = parseString(jsonObject, TICKET_ENTITY_DATE);
		ticket.setDate(date);
		String repliesCount = parseString(jsonObject,
				TICKET_ENTITY_REPLIES_COUNT);
		ticket.setRepliesCount(repliesCount);
		return ticket;
	}

	/**
	 * Each form option pairs an int id with its translation text; the id goes through parseInt,
	 * while ticket ids stay strings.
	 */
	private FormOptionEntity parseFormOption(
			JsonObject jsonObject) {
		FormOptionEntity formOption = new FormOptionEntity();
		int id = parseInt(jsonObject, FORM_OPTION_ENTITY_ID);
		formOption.setId(id);
		String translation = parseString(jsonObject,
				FORM_OPTION_ENTITY_TRANSLATION);
		formOption.setTranslation(translation);
		return formOption;
	}
}
