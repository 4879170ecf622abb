/*
 * Deserializes a single loaded poll into an AlliancePollsSinglePollLoadEntity with three parts:
 * the question text, an array of answers and an int vote type. Answer objects go through
 * parseAnswersItem, which reads id, text, vote count and percent. It reads the same answer keys as
 * the current-tab parser but fills this entity's own nested AnswersItem type, and it reads no
 * nested poll details.
 */
package org.pelrirel.android.v6.gson.alliance.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity.AnswersItem;

public class AlliancePollsSinglePollLoadEntityParser extends AbstractEntityParser<AlliancePollsSinglePollLoadEntity> {

    private static final String ALLIANCEPOLLSSINGLEPOLLLOADENTITY_QUESTION = "question";

    /**
     * The answer-item keys are declared next to the "answers" key because they apply only inside
     * that array's objects.
     */
    private static final String ALLIANCEPOLLSSINGLEPOLLLOADENTITY_ANSWERS = "answers";
    private static final String ANSWERSITEM_ID = "id";
    private static final String ANSWERSITEM_TEXT = "text";
    private static final String ANSWERSITEM_VOTECOUNT = "voteCount";
    private static final String ANSWERSITEM_PERCENT = "percent";

    private static final String ALLIANCEPOLLSSINGLEPOLLLOADENTITY_VOTETYPE = "voteType";

    @Override
    protected AlliancePollsSinglePollLoadEntity deserializeEntity(
            JsonObject json, Type typeOfT, JsonDeserializationContext context) {

        AlliancePollsSinglePollLoadEntity alliancePollsSinglePollLoadEntity = new AlliancePollsSinglePollLoadEntity();

        String question = parseString(json, ALLIANCEPOLLSSINGLEPOLLLOADENTITY_QUESTION);
        alliancePollsSinglePollLoadEntity.setQuestion(question);

        // Every answers node is assumed to be a JSON object. The parsed array keeps server order
        // and goes to the entity unchanged, even if parseArray yields null.
        AnswersItem[] answers = parseArray(json, ALLIANCEPOLLSSINGLEPOLLLOADENTITY_ANSWERS,
                new BaseParser.NodeParser<AnswersItem>() {
                    @Override
                    public AnswersItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseAnswersItem(json);
                    }
                });
        alliancePollsSinglePollLoadEntity.setAnswers(answers);

        int voteType = parseInt(json, ALLIANCEPOLLSSINGLEPOLLLOADENTITY_VOTETYPE);
        alliancePollsSinglePollLoadEntity.setVoteType(voteType);

        return alliancePollsSinglePollLoadEntity;
    }

    /**
     * Fills one answer from its object. Each of the four fields is read independently, so a bad
     * value in one does not depend on the others being present.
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
}
