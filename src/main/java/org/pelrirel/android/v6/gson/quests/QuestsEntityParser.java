/*
 * Reads the quests screen payload into a QuestsEntity. The top-level object carries the current
 * quest's fields (id, title, goal, progress, reward) together with a tab and completion summary,
 * and a questList object repeats the summary and holds the array of quests. deserializeEntity
 * reads the flat fields and hands nested parts to parseQuestsList, parseQuestNode, parseReward and
 * parseResources, each reading one JSON level and passing deeper objects to the next. The nested
 * readers return null when getJsonObject finds no object under their key, so the reward, resources
 * and quest list can be null.
 */
package org.pelrirel.android.v6.gson.quests;

import android.support.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;

public class QuestsEntityParser extends AbstractEntityParser<QuestsEntity> {
    /**
     * JSON keys; the QUESTSHOMEENTITY_ ones are shared by the top-level object, the questList
     * object and each quest node, so renaming one changes what all three readers look up.
     */
    private static final String RESOURCES_GOLD = "gold";
    private static final String RESOURCES_STONE = "stone";
    private static final String RESOURCES_IRON = "iron";
    private static final String RESOURCES_WOOD = "wood";
    private static final String REWARD_DIAMONDS = "diamonds";
    private static final String REWARD_PREMIUM = "premium";
    private static final String REWARD_RESOURCES = "resources";
    private static final String QUESTSHOMEENTITY_PROGRESSSTATE = "progressState";
    private static final String QUESTSHOMEENTITY_PROGRESSTARGET = "progressTarget";
    private static final String QUESTSHOMEENTITY_GOAL = "goal";
    private static final String QUESTSHOMEENTITY_DESCRIPTION = "description";
    private static final String QUESTSHOMEENTITY_TITLE = "title";
    private static final String QUESTSHOMEENTITY_IMGNUMBER = "imgNumber";
    private static final String QUESTSHOMEENTITY_ISCURRENTQUESTCOMPLETED = "isCurrentQuestCompleted";
    private static final String QUESTSHOMEENTITY_POINTS = "points";
    private static final String QUESTSHOMEENTITY_COMPLETEDQUESTSTABS = "completedQuestsTabs";
    private static final String QUESTSHOMEENTITY_AVAILABLETABS = "availableTabs";
    private static final String QUESTSHOMEENTITY_ACTIVETAB = "activeTab";
    private static final String QUESTSHOMEENTITY_COMPLETEDQUESTCOUNT = "completedQuestCount";
    private static final String QUESTSHOMEENTITY_AREQUESTSCOMPLETED = "areQuestsCompleted";
    private static final String QUESTSHOMEENTITY_QUESTS_LIST = "questList";
    /**
     * Key of the quest array inside the questList object, not at the top level.
     */
    private static final String QUESTS_LIST_LIST = "list";
    private static final String QUESTSHOMEENTITY_REWARD = "reward";
    private static final String QUESTSHOMEENTITY_NEXTGOAL = "nextGoal";
    private static final String QUESTSHOMEENTITY_SHARE_REWARD_MULTIPLIER = "shareRewardMultiplier";
    private static final String QUESTSHOMEENTITY_CAN_SHARE = "canShare";

    @Override
    protected QuestsEntity deserializeEntity(JsonObject object, Type type, JsonDeserializationContext ctx) {
        QuestsEntity questsHomeEntity = new QuestsEntity();
        // This "id" is the current quest's id at the top level; each quest in the list reads its
        // own "id" in parseQuestNode.
        int id = parseInt(object, "id");
        questsHomeEntity.setId(id);
        boolean areQuestsCompleted = parseBoolean(object, QUESTSHOMEENTITY_AREQUESTSCOMPLETED);
        questsHomeEntity.setAreQuestsCompleted(areQuestsCompleted);
        int completedQuestCount = parseInt(object, QUESTSHOMEENTITY_COMPLETEDQUESTCOUNT);
        questsHomeEntity.setCompletedQuestCount(completedQuestCount);
        int activeTab = parseInt(object, QUESTSHOMEENTITY_ACTIVETAB);
        questsHomeEntity.setActiveTab(activeTab);
        // Tab arrays are read element by element with the integer node parser, giving boxed
        // Integer arrays.
        Integer[] availableTabs = parseArray(object, QUESTSHOMEENTITY_AVAILABLETABS, BaseParser.NodeParser.INT_NODE_PARSER);
        questsHomeEntity.setAvailableTabs(availableTabs);
        Integer[] completedQuestsTabs = parseArray(object, QUESTSHOMEENTITY_COMPLETEDQUESTSTABS, BaseParser.NodeParser.INT_NODE_PARSER);
        questsHomeEntity.setCompletedQuestsTabs(completedQuestsTabs);
        long points = parseLong(object, QUESTSHOMEENTITY_POINTS);
        questsHomeEntity.setPoints(points);
        boolean isCurrentQuestCompleted = parseBoolean(object, QUESTSHOMEENTITY_ISCURRENTQUESTCOMPLETED);
        questsHomeEntity.setIsCurrentQuestCompleted(isCurrentQuestCompleted);
        int imgNumber = parseInt(object, QUESTSHOMEENTITY_IMGNUMBER);
        questsHomeEntity.setImgNumber(imgNumber);
        String title = parseString(object, QUESTSHOMEENTITY_TITLE);
        questsHomeEntity.setTitle(title);
        String description = parseString(object, QUESTSHOMEENTITY_DESCRIPTION);
        questsHomeEntity.setDescription(description);
        String goal = parseString(object, QUESTSHOMEENTITY_GOAL);
        questsHomeEntity.setGoal(goal);
        int progressTarget = parseInt(object, QUESTSHOMEENTITY_PROGRESSTARGET);
        questsHomeEntity.setProgressTarget(progressTarget);
        int progressState = parseInt(object, QUESTSHOMEENTITY_PROGRESSSTATE);
        questsHomeEntity.setProgressState(progressState);
        // reward stays null when the top-level object has no object under "reward".
        QuestsEntity.Reward reward = parseReward(object, QUESTSHOMEENTITY_REWARD);
        questsHomeEntity.setReward(reward);
        String nextGoal = parseString(object, QUESTSHOMEENTITY_NEXTGOAL);
        questsHomeEntity.setNextGoal(nextGoal);
        // shareRewardMultiplier is read as a byte both here and in parseQuestsList, so both hold
        // the same narrow range.
        byte shareRewardMultiplier = parseByte(object, QUESTSHOMEENTITY_SHARE_REWARD_MULTIPLIER);
        questsHomeEntity.setShareRewardMultiplier(shareRewardMultiplier);
        boolean canShare = parseBoolean(object, QUESTSHOMEENTITY_CAN_SHARE);
        questsHomeEntity.setCanShare(canShare);
        // Read last; when no questList object is present the list is null and the fields above are
        // unaffected.
        QuestsEntity.QuestsList questsList = parseQuestsList(object);
        questsHomeEntity.setQuestsList(questsList);
        return questsHomeEntity;
    }

    /**
     * Reads the questList object: its own points, completion and tab summary and share settings,
     * then the "list" array, with each element turned into a Quest by parseQuestNode. Returns null
     * when getJsonObject yields no object, so callers must check before reading quests.
     */
    private QuestsEntity.QuestsList parseQuestsList(JsonObject object) {
        QuestsEntity.QuestsList questsList = null;
        JsonObject jsonObject = getJsonObject(object, QUESTSHOMEENTITY_QUESTS_LIST);
        if (jsonObject == null) {
            return questsList;
        }
        questsList = new QuestsEntity.QuestsList();
        long points = parseLong(jsonObject, QUESTSHOMEENTITY_POINTS);
        questsList.setPoints(points);
        boolean areQuestsCompleted = parseBoolean(jsonObject, QUESTSHOMEENTITY_AREQUESTSCOMPLETED);
        questsList.setAreQuestsCompleted(areQuestsCompleted);
        // activeTab is read as a byte here, unlike the int at the top level, and widened to short
        // for the setter; widening keeps the value, so 3 stays 3 and -1 stays -1.
        byte activeTab = parseByte(jsonObject, QUESTSHOMEENTITY_ACTIVETAB);
        questsList.setActiveTab((short) activeTab);
        int completedQuestsCount = parseInt(jsonObject, QUESTSHOMEENTITY_COMPLETEDQUESTCOUNT);
        questsList.setCompletedQuestCount(completedQuestsCount);
        Integer[] completedQuestsTabs = parseArray(jsonObject, QUESTSHOMEENTITY_COMPLETEDQUESTSTABS, BaseParser.NodeParser.INT_NODE_PARSER);
        questsList.setCompletedQuestsTabs(completedQuestsTabs);
        Integer[] availableTabs = parseArray(jsonObject, QUESTSHOMEENTITY_AVAILABLETABS, BaseParser.NodeParser.INT_NODE_PARSER);
        questsList.setAvailableTabs(availableTabs);
        boolean canShare = parseBoolean(jsonObject, QUESTSHOMEENTITY_CAN_SHARE);
        questsList.setCanShare(canShare);
        byte shareRewardMultiplier = parseByte(jsonObject, QUESTSHOMEENTITY_SHARE_REWARD_MULTIPLIER);
        questsList.setShareRewardMultiplier(shareRewardMultiplier);
        // The anonymous NodeParser runs once per array element; getAsJsonObject throws
        // IllegalStateException if an element is not a JSON object, such as a bare number. Its
        // local jsonObject shadows the outer questList object.
        QuestsEntity.Quest[] quests = parseArray(jsonObject, QUESTS_LIST_LIST, new BaseParser.NodeParser<QuestsEntity.Quest>() {
            @Override
            public QuestsEntity.Quest parseNode(JsonElement jsonElement) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                return parseQuestNode(jsonObject);
            }
        });
        questsList.setQuests(quests);
        return questsList;
    }

    /**
     * Reads the fields a single quest shares with the top-level current quest, using the same
     * keys, and never returns null; its reward can still be null through parseReward.
     */
    private @NonNull QuestsEntity.Quest parseQuestNode(JsonObject jsonObject) {
        QuestsEntity.Quest quest = new QuestsEntity.Quest();
        int id = parseInt(jsonObject, "id");
        quest.setId(id);
        boolean isCurrentQuestCompleted = parseBoolean(jsonObject, QUESTSHOMEENTITY_ISCURRENTQUESTCOMPLETED);
        quest.setCurrentQuestCompleted(isCurrentQuestCompleted);
        int imgNumber = parseInt(jsonObject, QUESTSHOMEENTITY_IMGNUMBER);
        quest.setImgNumber(imgNumber);
        String title = parseString(jsonObject, QUESTSHOMEENTITY_TITLE);
        quest.setTitle(title);
        String description = parseString(jsonObject, QUESTSHOMEENTITY_DESCRIPTION);
        quest.setDescription(description);
        String goal = parseString(jsonObject, QUESTSHOMEENTITY_GOAL);
        quest.setGoal(goal);
        int progressTarget = parseInt(jsonObject, QUESTSHOMEENTITY_PROGRESSTARGET);
        quest.setProgressTarget(progressTarget);
        int progressState = parseInt(jsonObject, QUESTSHOMEENTITY_PROGRESSSTATE);
        quest.setProgressState(progressState);
        QuestsEntity.Reward reward = parseReward(jsonObject, QUESTSHOMEENTITY_REWARD);
        quest.setReward(reward);
        return quest;
    }

    /**
     * Returns null when propertyName names no object; otherwise fills resources (possibly null
     * through parseResources), the diamonds count and the premium value, which is kept as a
     * string.
     */
    private QuestsEntity.Reward parseReward(JsonObject object, String propertyName) {
        QuestsEntity.Reward reward = null;
        JsonObject jsonObject = getJsonObject(object, propertyName);
        if (jsonObject == null) {
            return reward;
        }
        reward = new QuestsEntity.Reward();
        QuestsEntity.Reward.Resources resources = parseResources(jsonObject, REWARD_RESOURCES);
        reward.setResources(resources);
        int diamonds = parseInt(jsonObject, REWARD_DIAMONDS);
        reward.setDiamonds(diamonds);
        String premium = parseString(jsonObject, REWARD_PREMIUM);
        reward.setPremium(premium);
        return reward;
    }

    /**
     * Follows the same null rule as parseReward: resources exist only if the reward object
     * contains a resources object, and then wood, iron, stone and gold are each read as ints.
     */
    private QuestsEntity.Reward.Resources parseResources(JsonObject object, String propertyName) {
        QuestsEntity.Reward.Resources resources = null;
        JsonObject jsonObject = getJsonObject(object, propertyName);
        if (jsonObject == null) {
            return resources;
        }
        resources = new QuestsEntity.Reward.Resources();
        int wood = parseInt(jsonObject, RESOURCES_WOOD);
        resources.setWood(wood);
        int iron = parseInt(jsonObject, RESOURCES_IRON);
        resources.setIron(iron);
        int stone = parseInt(jsonObject, RESOURCES_STONE);
        resources.setStone(stone);
        int gold = parseInt(jsonObject, RESOURCES_GOLD);
        resources.setGold(gold);
        return resources;
    }
}
