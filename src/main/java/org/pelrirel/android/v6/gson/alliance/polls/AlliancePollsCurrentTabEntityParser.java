/*
 * Deserializes the current-poll tab: the question, an "answers" array, the vote type, whether the
 * user may create polls, and an optional nested "poll" object. Answers and the nested poll each
 * have their own helper. All three read from the same parse helpers on the base class, but the
 * poll helper first fetches its sub-object and returns null when it is absent. The rest of the
 * entity is filled whether or not a poll exists.
 */
package org.pelrirel.android.v6.gson.alliance.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity.AnswersItem;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity.Poll;

public class AlliancePollsCurrentTabEntityParser extends AbstractEntityParser<AlliancePollsCurrentTabEntity> {

    private static final String ALLIANCEPOLLSCURRENTTABENTITY_QUESTION = "question";
    private static final String ALLIANCEPOLLSCURRENTTABENTITY_ANSWERS = "answers";
    private static final String ALLIANCEPOLLSCURRENTTABENTITY_POLL = "poll";
    private static final String ALLIANCEPOLLSCURRENTTABENTITY_VOTETYPE = "voteType";
    private static final String ALLIANCEPOLLSCURRENTTABENTITY_HASRIGHTSTOCREATE = "hasRightsToCreate";

    /**
     * Keys read from each object in the "answers" array.
     */
    private static final String ANSWERSITEM_ID = "id";
    private static final String ANSWERSITEM_TEXT = "text";
    private static final String ANSWERSITEM_VOTECOUNT = "voteCount";
    private static final String ANSWERSITEM_PERCENT = "percent";

    /**
     * Keys read from the nested "poll" object, not from the top level.
     */
    private static final String POLL_DURATION = "duration";
    private static final String POLL_ISEXPIRED = "isExpired";
    private static final String POLL_HASRIGHTSTOREMOVE = "hasRightsToRemove";
    private static final String POLL_MEMBERSVOTEDCOUNT = "membersVotedCount";
    private static final String POLL_TOTALMEMBERCOUNT = "totalMemberCount";
    private static final String POLL_ISUSERVOTED = "isUserVoted";

    @Override
    protected AlliancePollsCurrentTabEntity deserializeEntity(
            JsonObject json, Type typeOfT, JsonDeserializationContext context) {

        AlliancePollsCurrentTabEntity alliancePollsCurrentTabEntity = new AlliancePollsCurrentTabEntity();

        String question = parseString(json, ALLIANCEPOLLSCURRENTTABENTITY_QUESTION);
        alliancePollsCurrentTabEntity.setQuestion(question);

        // Each answer node is cast to a JSON object and handed to parseAnswersItem. The resulting
        // array is stored as returned, with no null check.
        AnswersItem[] answers = parseArray(json, ALLIANCEPOLLSCURRENTTABENTITY_ANSWERS,
                new BaseParser.NodeParser<AnswersItem>() {
                    @Override
                    public AnswersItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseAnswersItem(json);
                    }
                });
        alliancePollsCurrentTabEntity.setAnswers(answers);

        int voteType = parseInt(json, ALLIANCEPOLLSCURRENTTABENTITY_VOTETYPE);
        alliancePollsCurrentTabEntity.setVoteType(voteType);

        boolean hasRightsToCreate = parseBoolean(json,
                ALLIANCEPOLLSCURRENTTABENTITY_HASRIGHTSTOCREATE);
        alliancePollsCurrentTabEntity.setHasRightsToCreate(hasRightsToCreate);

        // The poll is read last. A missing or non-object "poll" property can leave the entity's
        // poll null while the question and answers are still set, so callers need to handle a null
        // poll.
        Poll poll = parsePoll(json, ALLIANCEPOLLSCURRENTTABENTITY_POLL);
        alliancePollsCurrentTabEntity.setPoll(poll);

        return alliancePollsCurrentTabEntity;
    }

    /**
     * Maps one answer. Percent is read as an int, so any fractional share in the JSON is handled
     * by the base parseInt helper and not here.
     */
    private AnswersItem parseAnswersItem(JsonObject json) {
        AnswersItem answersItem = new AnswersItem();

        int id = parseInt(json, ANSWERSITEM_ID);
        answersItem.setId(id);

        String text = parseString(json, ANSWERSITEM_TEXT);
        answersItem.setText(text);

        int voteCount = parseInt(json, ANSWERSITEM_VOTECOUNT);
        answersItem.setVoteCount(voteCount);

        int percent = parseInt(json, ANSWERSITEM_PERCENT);
        answersItem.setPercent(percent);

        return answersItem;
    }

    /**
     * Takes the parent object and a property name, not the poll object itself, so the lookup and
     * the absent case are handled in one place.
     */
    private AlliancePollsCurrentTabEntity.Poll parsePoll(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        // Returning null here skips building an empty Poll whose fields would all come from a
        // missing object.
        if (json == null)
            return null;
        Poll poll = new Poll();

        int duration = parseInt(json, POLL_DURATION);
        poll.setDuration(duration);

        boolean isExpired = parseBoolean(json, POLL_ISEXPIRED);
        poll.setIsExpired(isExpired);

        boolean hasRightsToRemove = parseBoolean(json, POLL_HASRIGHTSTOREMOVE);
        poll.setHasRightsToRemove(hasRightsToRemove);

        int membersVotedCount = parseInt(json, POLL_MEMBERSVOTEDCOUNT);
        poll.setMembersVotedCount(membersVotedCount);

        int totalMemberCount = parseInt(json, POLL_TOTALMEMBERCOUNT);
        poll.setTotalMemberCount(totalMemberCount);

        boolean isUserVoted = parseBoolean(json, POLL_ISUSERVOTED);
        poll.setIsUserVoted(isUserVoted);

        return poll;
    }
}
