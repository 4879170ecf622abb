/*
 * Builds a DailyQuestsEntity from a JSON object in one pass: the "economic" and "military" arrays
 * each become QuestItem arrays through parseDailyQuests, "progress" becomes a ProgressItem array
 * through parseProgress, and the "weeklyProgress" object becomes a WeeklyProgress holding two
 * Reward objects. The arrays go through the inherited parseArray, with an anonymous NodeParser per
 * array that hands each element to the matching private helper. Every private helper returns null
 * when given null, so an absent nested object leaves the matching entity field null instead of
 * failing.
 */
package org.pelrirel.android.v6.gson.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;

public class DailyQuestsEntityParser extends AbstractEntityParser<DailyQuestsEntity> {

    @Override
    protected DailyQuestsEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        DailyQuestsEntity entity = new DailyQuestsEntity();

        // Both quest lists share parseDailyQuests, so economic and military items have the same
        // shape; the anonymous NodeParser only adapts that helper to parseArray's callback.
        DailyQuestsEntity.QuestItem[] economicQuests = parseArray(json, "economic", new BaseParser.NodeParser<DailyQuestsEntity.QuestItem>() {
            @Override
            public DailyQuestsEntity.QuestItem parseNode(JsonElement node) {
                return parseDailyQuests(node);
            }
        });
        entity.setEconomic(economicQuests);

        DailyQuestsEntity.QuestItem[] militaryQuests = parseArray(json, "military", new BaseParser.NodeParser<DailyQuestsEntity.QuestItem>() {
            @Override
            public DailyQuestsEntity.QuestItem parseNode(JsonElement node) {
                return parseDailyQuests(node);
            }
        });
        entity.setMilitary(militaryQuests);

        boolean canClaimAll = parseBoolean(json, "canClaimAll");
        entity.setCanClaimAll(canClaimAll);

        DailyQuestsEntity.ProgressItem[] progress = parseArray(json, "progress", new BaseParser.NodeParser<DailyQuestsEntity.ProgressItem>() {
            @Override
            public DailyQuestsEntity.ProgressItem parseNode(JsonElement node) {
                return parseProgress(node);
            }
        });
        entity.setProgress(progress);

        // Gson's getAsJsonObject returns null when the member is absent, and parseWeeklyProgress
        // turns that into a null weekly progress; a member that is present but not an object fails
        // the cast instead.
        DailyQuestsEntity.WeeklyProgress weeklyProgressEntity = parseWeeklyProgress(json.getAsJsonObject("weeklyProgress"));
        entity.setWeeklyProgress(weeklyProgressEntity);

        return entity;
    }

    /**
     * Reads points and pointsGoal plus two Reward objects, "reward" and "currentReward", and
     * either reward can be null on its own when its member is absent.
     */
    private DailyQuestsEntity.WeeklyProgress parseWeeklyProgress(JsonObject json) {
        if (json == null) {
            return null;
        }

        DailyQuestsEntity.WeeklyProgress entity = new DailyQuestsEntity.WeeklyProgress();

        int points = parseInt(json, "points");
        entity.setPoints(points);

        int pointsGoal = parseInt(json, "pointsGoal");
        entity.setPointsGoal(pointsGoal);

        DailyQuestsEntity.WeeklyProgress.Reward rewardEntity = parseProgressReward(json.getAsJsonObject("reward"));
        entity.setReward(rewardEntity);

        DailyQuestsEntity.WeeklyProgress.Reward currentRewardEntity = parseProgressReward(json.getAsJsonObject("currentReward"));
        entity.setCurrentReward(currentRewardEntity);

        return entity;
    }

    /**
     * Returns null for a missing reward object, so a WeeklyProgress can carry one reward without
     * the other.
     */
    private DailyQuestsEntity.WeeklyProgress.Reward parseProgressReward(JsonObject json) {
        if (json == null) {
            return null;
        }

        DailyQuestsEntity.WeeklyProgress.Reward entity = new DailyQuestsEntity.WeeklyProgress.Reward();

        int categoryId = parseInt(json, "categoryId");
        entity.setCategoryId(categoryId);

        int hours = parseInt(json, "hours");
        entity.setHours(hours);

        return entity;
    }

    private DailyQuestsEntity.ProgressItem parseProgress(JsonElement node) {
        if (node == null) {
            return null;
        }

        // Each progress element must be a JSON object; getAsJsonObject throws
        // IllegalStateException for any other kind of element, including a JSON null element.
        JsonObject json = node.getAsJsonObject();
        DailyQuestsEntity.ProgressItem entity = new DailyQuestsEntity.ProgressItem();

        // The id is read as a long, while the other numbers here are ints.
        long id = parseLong(json, "id");
        entity.setId(id);

        int amount = parseInt(json, "amount");
        entity.setAmount(amount);

        int points = parseInt(json, "points");
        entity.setPoints(points);

        // RewardType.fromJsonString converts the raw string into the enum, and whatever it returns
        // for an unrecognised string is stored as it is.
        String rewardTypeString = parseString(json, "rewardType");
        DailyQuestsEntity.ProgressItem.RewardType rewardType = DailyQuestsEntity.ProgressItem.RewardType.fromJsonString(rewardTypeString);
        entity.setRewardType(rewardType);

        boolean isClaimed = parseBoolean(json, "isClaimed");
        entity.setIsClaimed(isClaimed);

        boolean canClaim = parseBoolean(json, "canClaim");
        entity.setCanClaim(canClaim);

        boolean isLocked = parseBoolean(json, "isLocked");
        entity.setIsLocked(isLocked);

        boolean isBonus = parseBoolean(json, "isBonus");
        entity.setIsBonus(isBonus);

        return entity;
    }

    private DailyQuestsEntity.QuestItem parseDailyQuests(JsonElement node) {
        if (node == null) {
            return null;
        }

        // Like progress items, each quest element must be a JSON object or getAsJsonObject throws.
        JsonObject json = node.getAsJsonObject();
        DailyQuestsEntity.QuestItem entity = new DailyQuestsEntity.QuestItem();

        boolean isLocked = parseBoolean(json, "isLocked");
        entity.setIsLocked(isLocked);
        boolean isFinished = parseBoolean(json, "isFinished");
        entity.setIsFinished(isFinished);

        String text = parseString(json, "text");
        entity.setText(text);

        // The JSON key is progressPercent, read as an int and stored as the quest's progress
        // percentage.
        int progressPercentage = parseInt(json, "progressPercent");
        entity.setProgressPercent(progressPercentage);

        return entity;
    }
}
