/*
 * Parses a single help ticket view into a ViewTicketEntity made of two nested parts: the viewer's
 * rights under "userRights" and the ticket itself under "ticketData". deserializeEntity hands each
 * part to its own method. That method fetches the sub-object with getJsonObject and returns null
 * when that call yields null, so either part of the result can be null. Answers live inside
 * ticketData and are parsed only when ticketData exists, each array element going through an
 * anonymous NodeParser into parseAnswer.
 */
package org.pelrirel.android.v6.gson.help;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;

public class HelpTicketParser extends AbstractEntityParser<ViewTicketEntity> {

	/**
	 * Keys inside the userRights object; "users_id" uses an underscore while ticketData uses
	 * "userId", so the two are separate lookups on different objects.
	 */
	private static final String USER_RIGHTS_ADMIN = "admin";

	private static final String USER_RIGHTS_GM = "gm";

	private static final String USER_RIGHTS_USERS_ID = "users_id";

	private static final String TICKET_DATA_CAN_ANSWER = "canAnswer";

	private static final String TICKET_DATA_SUBJECT = "subject";

	private static final String VIEW_TICKET_ENTITY_TICKED_DATA = "ticketData";

	private static final String TICKET_DATA_ANSWERS = "answers";

	private static final String VIEW_TICKET_ENTITY_USER_RIGHTS = "userRights";

	private static final String TICKET_DATA_USER_NAME = "userName";

	private static final String TICKET_DATA_USER_ID = "userId";

	private static final String TICKET_DATA_DATE = "date";

	private static final String TICKET_DATA_MESSAGE = "message";

	private static final String TICKET_DATA_TICKET_ID = "ticketId";

	/**
	 * Answer keys reuse the strings "userName", "date" and "message" from the ticket data keys but
	 * are looked up only on each answer object.
	 */
	private static final String ANSWER_ENTITY_USER_NAME = "userName";

	private static final String ANSWER_ENTITY_ANSWER_ID = "answerId";

	private static final String ANSWER_ENTITY_DATE = "date";

	private static final String ANSWER_ENTITY_CAN_RATE = "canRate";
	
	private static final String ANSWER_ENTITY_MESSAGE = "message";

	
	private static final String ANSWER_ENTITY_RATING = "rating";

	@Override
	protected ViewTicketEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		ViewTicketEntity response = new ViewTicketEntity();
		ViewTicketEntity.UserRights userRights = parseUserRights(json,
				VIEW_TICKET_ENTITY_USER_RIGHTS);
		response.setUserRights(userRights);
		ViewTicketEntity.TicketData ticketData = parseTicketData(json,
				VIEW_TICKET_ENTITY_TICKED_DATA);
		response.setTicketData(ticketData);
		return response;
	}

	/**
	 * Returns null instead of an empty UserRights when getJsonObject yields null, so callers must
	 * check for null before reading the user id, admin or gm.
	 */
	private ViewTicketEntity.UserRights parseUserRights(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ViewTicketEntity.UserRights userRights;
		if (json == null) {
			userRights = null;
		} else {
			userRights = new ViewTicketEntity.UserRights();
			String userId = parseString(json, USER_RIGHTS_USERS_ID);
			userRights.setUserId(userId);
			boolean admin = parseBoolean(json, USER_RIGHTS_ADMIN);
			userRights.setAdmin(admin);
			boolean gm = parseBoolean(json, USER_RIGHTS_GM);
			userRights.setGm(gm);
		}
		return userRights;
	}

	/**
	 * Same null rule as parseUserRights: without a ticketData object there is no TicketData and no
	 * answers at all, not an empty answer list.
	 */
	private ViewTicketEntity.TicketData parseTicketData(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ViewTicketEntity.TicketData ticketData;
		if (json == null) {
			ticketData = null;
		} else {
			ticketData = new ViewTicketEntity.TicketData();
			String ticketId = parseString(json, TICKET_DATA_TICKET_ID);
			ticketData.setTicketId(ticketId);
			String subject = parseString(json, TICKET_DATA_SUBJECT);
			ticketData.setSubject(subject);
			String message = parseString(json, TICKET_DATA_MESSAGE);
			ticketData.setMessage(message);
			String userId = parseString(json, TICKET_DATA_USER_ID);
			ticketData.setUserId(userId);
			String userName = parseString(json, TICKET_DATA_USER_NAME);
			ticketData.setUserName(userName);
			String date = parseString(json, TICKET_DATA_DATE);
			ticketData.setDate(date);
			boolean canAnswer = parseBoolean(json, TICKET_DATA_CAN_ANSWER);
			ticketData.setCanAnswer(canAnswer);
			AnswerEntity[] answers = parseArray(json, TICKET_DATA_ANSWERS,
					new BaseParser.NodeParser<AnswerEntity>() {
						@Override
						public AnswerEntity parseNode(JsonElement jsonElement) {
							// getAsJsonObject throws IllegalStateException on a non-object
							// element, which fails the whole ticket parse.
							JsonObject jsonDeserializable = jsonElement
									.getAsJsonObject();
							return parseAnswer(jsonDeserializable);
						}
					});
			ticketData.setAnswers(answers);
		}
		return ticketData;
	}
	
	
	/**
	 * Builds one answer: answer id, message, date and author name as strings, canRate as a boolean
	 * and rating as an int read with parseInt.
	 */
	private AnswerEntity parseAnswer(JsonObject json) {
		AnswerEntity answer = new AnswerEntity();
		String answerId = parseString(json, ANSWER_ENTITY_ANSWER_ID);
		answer.setAnswerId(answerId);
		String message = parseString(json, ANSWER_ENTITY_MESSAGE);
		answer.setMessage(message);
		String date = parseString(json, ANSWER_ENTITY_DATE);
		answer.setDate(date);
		boolean canRate = parseBoolean(json, ANSWER_ENTITY_CAN_RATE);
		answer.setCanRate(canRate);
		int rating = parseInt(json, ANSWER_ENTITY_RATING);
		answer.setRating(rating);
		String userName = parseString(json, ANSWER_ENTITY_USER_NAME);
		answer.setUserName(userName);
		return answer;
	}

}
