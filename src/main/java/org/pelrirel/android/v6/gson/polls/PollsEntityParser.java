/*
 * Converts a poll response into a PollsEntity. deserializeEntity reads two top-level flags, the
 * button type and a message, and passes the nested poll object to parsePoll. parsePoll maps its
 * answers and results arrays through parseAnswers and parseResults. Answers carry an id and text,
 * while results carry text and an integer value. Because of that difference the two arrays use
 * separate node parsers and item types, even though both read a text key.
 */
package org.pelrirel.android.v6.gson.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;

public class PollsEntityParser extends AbstractEntityParser<PollsEntity> {

	private static final String POLLSENTITY_HASRESULTS = "hasResults";
	private static final String POLLSENTITY_BUTTONTYPE = "buttonType";
	private static final String POLLSENTITY_ISEMAILCONFIRMED = "isEmailConfirmed";
	private static final String POLLSENTITY_POLL = "poll";
	private static final String POLLSENTITY_MESSAGE = "message";
	private static final String POLL_ID = "id";
	private static final String POLL_TYPE = "type";
	private static final String POLL_QUESTION = "question";
	private static final String POLL_OPENPOLLMAXSYMBOLS = "openPollMaxSymbols";
	private static final String POLL_ANSWERSTYPE = "answersType";
	private static final String POLL_ANSWERS = "answers";
	private static final String POLL_RESULTS = "results";
	private static final String POLL_REWARDDIAMOND = "rewardDiamond";
	private static final String POLL_REWARDGOLD = "rewardGold";
	private static final String ANSWERS_ID = "id";
	private static final String ANSWERS_TEXT = "text";
	private static final String RESULTS_TEXT = "text";
	private static final String RESULTS_VALUE = "value";

	@Override
	protected PollsEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		PollsEntity pollsEntity = new PollsEntity();
		boolean hasResults = parseBoolean(json, POLLSENTITY_HASRESULTS);
		pollsEntity.setHasResults(hasResults);
		int buttonType = parseInt(json, POLLSENTITY_BUTTONTYPE);
		pollsEntity.setButtonType(buttonType);
		boolean isEmailConfirmed = parseBoolean(json,
				POLLSENTITY_ISEMAILCONFIRMED);
		pollsEntity.setIsEmailConfirmed(isEmailConfirmed);
		// When the poll key holds no object, parsePoll returns null and the entity gets a null
		// poll. The flags, button type and message are still filled either way.
		PollsEntity.Poll poll = parsePoll(json, POLLSENTITY_POLL);
		pollsEntity.setPoll(poll);
		String message = parseString(json, POLLSENTITY_MESSAGE);
		pollsEntity.setMessage(message);
		return pollsEntity;
	}

	/**
	 * Returns null if propertyName has no object. Otherwise it reads the scalar fields, then the
	 * two arrays, then the two reward amounts. Each value comes from its own key, so the order of
	 * these steps does not change the result.
	 */
	private PollsEntity.Poll parsePoll(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		PollsEntity.Poll poll = new PollsEntity.Poll();
		int id = parseInt(json, POLL_ID);
		poll.setId(id);
		int type = parseInt(json, POLL_TYPE);
		poll.setType(type);
		String question = parseString(json, POLL_QUESTION);
		poll.setQuestion(question);
		int openPollMaxSymbols = parseInt(json, POLL_OPENPOLLMAXSYMBOLS);
		poll.setOpenPollMaxSymbols(openPollMaxSymbols);
		int answersType = parseInt(json, POLL_ANSWERSTYPE);
		poll.setAnswersType(answersType);
		// Both node parsers call getAsJsonObject, so an answer or result element that is not a
		// JSON object throws IllegalStateException from Gson.
		PollsEntity.Poll.Answers[] answers = parseArray(json, POLL_ANSWERS,
				new BaseParser.NodeParser<PollsEntity.Poll.Answers>() {
					@Override
					public PollsEntity.Poll.Answers parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseAnswers(json);
					}

				});
		poll.setAnswers(answers);
		PollsEntity.Poll.Results[] results = parseArray(json, POLL_RESULTS,
				new BaseParser.NodeParser<PollsEntity.Poll.Results>() {
					@Override
					public PollsEntity.Poll.Results parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseResults(json);
					}

				});
		poll.setResults(results);
		int rewardDiamond = parseInt(json, POLL_REWARDDIAMOND);
		poll.setRewardDiamond(rewardDiamond);
		int rewardGold = parseInt(json, POLL_REWARDGOLD);
		poll.setRewardGold(rewardGold);
		return poll;
	}

	/**
	 * An answer pairs a numeric id with its display text.
	 */
	private PollsEntity.Poll.Answers parseAnswers(JsonObject json) {
		PollsEntity.Poll.Answers answers = new PollsEntity.Poll.Answers();
		int id = parseInt(json, ANSWERS_ID);
		answers.setId(id);
		String text = parseString(json, ANSWERS_TEXT);
		answers.setText(text);
		return answers;
	}

	/**
	 * A result reuses the text key name from answers but adds an integer value in place of an id.
	 */
	private PollsEntity.Poll.Results parseResults(JsonObject json) {
		PollsEntity.Poll.Results results = new PollsEntity.Poll.Results();
		String text = parseString(json, RESULTS_TEXT);
		results.setText(text);
		int value = parseInt(json, RESULTS_VALUE);
		results.setValue(value);
		return results;
	}
}
