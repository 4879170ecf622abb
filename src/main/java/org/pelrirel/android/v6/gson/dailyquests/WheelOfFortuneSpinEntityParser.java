/*
 * Builds a WheelOfFortuneSpinEntity from the JSON result of a spin. The "reward" object becomes a
 * WheelPrize through a local parseWheelSector, the "win" index is re-based against a fixed wheel
 * size, and the spin counters, flags and optional "videoBonus" are copied across. Its two helpers
 * mirror those in WheelOfFortuneEntityParser, except that the prize parser here reads no hours
 * field.
 */
package org.pelrirel.android.v6.gson.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;

public class WheelOfFortuneSpinEntityParser extends AbstractEntityParser<WheelOfFortuneSpinEntity> {

    /**
     * Fixed sector count used to re-base the win index; WheelOfFortuneEntityParser subtracts from
     * the parsed wheel's length instead, but this parser has no wheel array to measure.
     */
    public static final int NUMBER_OF_WHEEL_SECTORS = 16;

    public static final String PROPERTY_SPIN_COUNT = "spinCount";
    public static final String PROPERTY_SPIN_POINTS = "spinPoints";
    public static final String PROPERTY_CAN_RESPIN = "canRespin";
    public static final String PROPERTY_CAN_GENERATE = "canGenerate";
    public static final String PROPERTY_DIAMONDS_LEFT = "diamondsLeft";
    public static final String PROPERTY_PRIZE_SECTOR = "win";
    public static final String PROPERTY_CLAIM_BONUS_IS_AVAILABLE = "isAvailable";
    public static final String PROPERTY_CLAIM_BONUS_MULTIPLIER = "multiplier";

    private static final String PROPERTY_AMOUNT = "amount";
    private static final String PROPERTY_REWARD = "reward";
    private static final String PROPERTY_DESCRIPTION = "description";
    private static final String PROPERTY_TYPE = "type";
    private static final String PROPERTY_VIDEO_BONUS = "videoBonus";

    @Override
    protected WheelOfFortuneSpinEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        WheelOfFortuneSpinEntity entity = new WheelOfFortuneSpinEntity();

        // Unlike the video bonus, the reward object goes to parseWheelSector without a null check,
        // so it is expected to be present.
        WheelOfFortuneEntity.WheelPrize reward = parseWheelSector(json.getAsJsonObject(PROPERTY_REWARD));
        entity.setReward(reward);

        int prizeSector = parseInt(json, PROPERTY_PRIZE_SECTOR);
        // A "win" of 3 is stored as 16 - 3 = 13, the same re-basing that
        // WheelOfFortuneEntityParser applies to "current" when its wheel has 16 prizes.
        entity.setWin(NUMBER_OF_WHEEL_SECTORS - prizeSector);

        // The spin counters are read as ints and diamondsLeft as a long.
        int spinsCount = parseInt(json, PROPERTY_SPIN_COUNT);
        entity.setSpinCount(spinsCount);

        int spinPoints = parseInt(json, PROPERTY_SPIN_POINTS);
        entity.setSpinPoints(spinPoints);

        boolean canRespin = parseBoolean(json, PROPERTY_CAN_RESPIN);
        entity.setCanRespin(canRespin);

        boolean canGenerate = parseBoolean(json, PROPERTY_CAN_GENERATE);
        entity.setCanGenerate(canGenerate);

        long diamondsLeft = parseLong(json, PROPERTY_DIAMONDS_LEFT);
        entity.setDiamondsLeft(diamondsLeft);

        // A missing videoBonus member gives null from getAsJsonObject, and so a null ClaimBonus.
        WheelOfFortuneEntity.ClaimBonus claimBonusEntity = parseVideoBonus(json.getAsJsonObject(PROPERTY_VIDEO_BONUS));
        entity.setClaimBonus(claimBonusEntity);

        return entity;
    }

    private WheelOfFortuneEntity.ClaimBonus parseVideoBonus(JsonObject json) {
        if (json == null) {
            return null;
        }

        WheelOfFortuneEntity.ClaimBonus claimBonusEntity = new WheelOfFortuneEntity.ClaimBonus();

        boolean isAvailable = parseBoolean(json, PROPERTY_CLAIM_BONUS_IS_AVAILABLE);
        claimBonusEntity.setIsAvailable(isAvailable);

        int bonusMultiplier = parseInt(json, PROPERTY_CLAIM_BONUS_MULTIPLIER);
        claimBonusEntity.setMultiplier(bonusMultiplier);

        return claimBonusEntity;
    }

    /**
     * Uses the same reward mapping as WheelOfFortuneEntityParser: a unit code for ARMY, a resource
     * for RESOURCES or DIAMONDS, and no reward set for any other type.
     */
    private WheelOfFortuneEntity.WheelPrize parseWheelSector(JsonObject json) {
        WheelOfFortuneEntity.WheelPrize entity = new WheelOfFortuneEntity.WheelPrize();

        String typeString = parseString(json, PROPERTY_TYPE);
        WheelOfFortuneEntity.PrizeType prizeType = WheelOfFortuneEntity.PrizeType.fromString(typeString);
        entity.setType(prizeType);

        String rewardString = parseString(json, PROPERTY_REWARD);
        if (prizeType == WheelOfFortuneEntity.PrizeType.ARMY) {
            entity.setReward(Unit.forCode(rewardString));
        } else if (prizeType == WheelOfFortuneEntity.PrizeType.RESOURCES || prizeType == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
            entity.setReward(ResourceType.fromString(rewardString));
        }

        long amount = parseLong(json, PROPERTY_AMOUNT);
        entity.setAmount(amount);

        String description = parseString(json, PROPERTY_DESCRIPTION);
        entity.setDescription(description);

        return entity;
    }
}
