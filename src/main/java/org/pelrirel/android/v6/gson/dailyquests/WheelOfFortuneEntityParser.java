/*
 * Builds a WheelOfFortuneEntity from a JSON object. The "wheel" and "chests" members are read with
 * parseObjectMembersInArray into WheelPrize and Chest arrays, which pass through ArrayUtil.reverse
 * before storing, and the "current" index is re-based against the wheel's length to match. Scalar
 * members such as spin counts, costs, flags and timers are copied one by one, and the optional
 * "videoBonus" object becomes a ClaimBonus or null. parseWheelSector uses each prize's type to
 * decide whether its reward string names a unit or a resource.
 */
package org.pelrirel.android.v6.gson.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.util.ArrayUtil;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;

public class WheelOfFortuneEntityParser extends AbstractEntityParser<WheelOfFortuneEntity> {

    /**
     * Public keys for the video bonus members; the spin parser declares its own copies of the same
     * two strings.
     */
    public static final String PROPERTY_CLAIM_BONUS_IS_AVAILABLE = "isAvailable";
    public static final String PROPERTY_CLAIM_BONUS_MULTIPLIER = "multiplier";

    private static final String PROPERTY_CATEGORY_ID = "categoryId";
    private static final String PROPERTY_CHESTS = "chests";
    private static final String PROPERTY_AMOUNT = "amount";
    private static final String PROPERTY_REWARD = "reward";
    private static final String PROPERTY_BONUS_ID = "bonusId";
    private static final String PROPERTY_DESCRIPTION = "description";
    private static final String PROPERTY_TYPE = "type";
    private static final String PROPERTY_HOURS = "hours";
    private static final String PROPERTY_VIDEO_BONUS = "videoBonus";
    private static final String PROPERTY_WHEEL = "wheel";

    /**
     * Public keys for the wheel state's top-level members; canRespin, canGenerate, spinPoints and
     * diamondsLeft share their strings with the spin parser's constants.
     */
    public static final String PROPERTY_SPIN_LEFT = "spinLeft";
    public static final String PROPERTY_SPIN_POINTS = "spinPoints";
    public static final String PROPERTY_SPIN_POINTS_PER_DAY = "spinPointsPerDay";
    public static final String PROPERTY_DAILY_BONUS = "dailyBonus";
    public static final String PROPERTY_TIME_LEFT = "timeLeft";
    public static final String PROPERTY_DIAMONDS_LEFT = "diamondsLeft";
    public static final String PROPERTY_CURRENT = "current";
    public static final String PROPERTY_CAN_SPIN = "canSpin";
    public static final String PROPERTY_CAN_RESPIN = "canRespin";
    public static final String PROPERTY_CAN_GENERATE = "canGenerate";
    public static final String PROPERTY_CAN_CLAIM = "canClaim";
    public static final String PROPERTY_RESPIN_COST = "respinCost";
    public static final String PROPERTY_GENERATE_COST = "generateCost";

    @Override
    protected WheelOfFortuneEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        WheelOfFortuneEntity entity = new WheelOfFortuneEntity();

        // The callback casts each member to JsonObject, so any non-object value in the wheel
        // throws IllegalStateException.
        WheelOfFortuneEntity.WheelPrize[] wheelPrize = parseObjectMembersInArray(json, PROPERTY_WHEEL, new BaseParser.ObjectNodeParser<WheelOfFortuneEntity.WheelPrize>() {
            @Override
            public WheelOfFortuneEntity.WheelPrize parseNode(JsonElement node) {
                JsonObject jsonObjectNode = node.getAsJsonObject();
                return parseWheelSector(jsonObjectNode);
            }
        });
        // The parsed order goes through ArrayUtil.reverse before it is stored, and the current
        // sector below is re-based with length minus index to match that order.
        entity.setWheelPrizes(ArrayUtil.reverse(wheelPrize));

        WheelOfFortuneEntity.Chest[] chests = parseObjectMembersInArray(json, PROPERTY_CHESTS, new BaseParser.ObjectNodeParser<WheelOfFortuneEntity.Chest>() {
            @Override
            public WheelOfFortuneEntity.Chest parseNode(JsonElement node) {
                JsonObject jsonObjectNode = node.getAsJsonObject();
                return parseChest(jsonObjectNode);
            }
        });
        // Chests are reversed in the same way, but no index is re-based for them.
        entity.setChests(ArrayUtil.reverse(chests));

        // The conversion needs the wheel's length, so the current sector is set only when the
        // wheel array is non-null; otherwise setCurrentSector is never called.
        if (wheelPrize != null) {
            int currentSector = parseInt(json, PROPERTY_CURRENT);
            // With 16 prizes and a "current" value of 3, the stored sector is 16 - 3 = 13.
            entity.setCurrentSector(wheelPrize.length - currentSector);
        }

        int spinsLeft = parseInt(json, PROPERTY_SPIN_LEFT);
        entity.setSpinsLeft(spinsLeft);

        int spinPoints = parseInt(json, PROPERTY_SPIN_POINTS);
        entity.setSpinPoints(spinPoints);

        int dailyBonus = parseInt(json, PROPERTY_DAILY_BONUS);
        entity.setDailyBonus(dailyBonus);

        // timeLeft and diamondsLeft are read as longs; the other counters and costs are read as
        // ints.
        long timeLeft = parseLong(json, PROPERTY_TIME_LEFT);
        entity.setTimeLeft(timeLeft);

        boolean canSpin = parseBoolean(json, PROPERTY_CAN_SPIN);
        entity.setCanSpin(canSpin);

        boolean canRespin = parseBoolean(json, PROPERTY_CAN_RESPIN);
        entity.setCanRespin(canRespin);

        boolean canGenerate = parseBoolean(json, PROPERTY_CAN_GENERATE);
        entity.setCanGenerate(canGenerate);

        boolean canClaim = parseBoolean(json, PROPERTY_CAN_CLAIM);
        entity.setCanClaim(canClaim);

        int generateCost = parseInt(json, PROPERTY_GENERATE_COST);
        entity.setGenerateCost(generateCost);

        int respinCost = parseInt(json, PROPERTY_RESPIN_COST);
        entity.setRespinCost(respinCost);

        int spinPointsPerDay = parseInt(json, PROPERTY_SPIN_POINTS_PER_DAY);
        entity.setSpinPointsPerDay(spinPointsPerDay);

        long diamondsLeft = parseLong(json, PROPERTY_DIAMONDS_LEFT);
        entity.setDiamondsLeft(diamondsLeft);

        // getAsJsonObject yields null for a missing videoBonus member, which parseVideoBonus
        // passes on as a null ClaimBonus.
        WheelOfFortuneEntity.ClaimBonus claimBonusEntity = parseVideoBonus(json.getAsJsonObject(PROPERTY_VIDEO_BONUS));
        entity.setClaimBonus(claimBonusEntity);

        return entity;
    }

    /**
     * Unlike the spin parser's version, this one also reads "hours" as a float, and it sets that
     * value whatever the prize type is.
     */
    private WheelOfFortuneEntity.WheelPrize parseWheelSector(JsonObject json) {
        WheelOfFortuneEntity.WheelPrize entity = new WheelOfFortuneEntity.WheelPrize();

        float hours = parseFloat(json, PROPERTY_HOURS);
        entity.setHours(hours);

        String typeString = parseString(json, PROPERTY_TYPE);
        WheelOfFortuneEntity.PrizeType prizeType = WheelOfFortuneEntity.PrizeType.fromString(typeString);
        entity.setType(prizeType);

        String rewardString = parseString(json, PROPERTY_REWARD);
        // The reward string is read according to the prize type: a unit code for ARMY, a resource
        // name for RESOURCES or DIAMONDS. For any other type, including whatever fromString yields
        // for an unknown string, setReward is not called and the raw string is dropped.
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

    private WheelOfFortuneEntity.Chest parseChest(JsonObject json) {
        WheelOfFortuneEntity.Chest entity = new WheelOfFortuneEntity.Chest();

        // Chest hours are read as ints, whereas wheel prize hours are floats.
        int hours = parseInt(json, PROPERTY_HOURS);
        entity.setHours(hours);

        int bonusId = parseInt(json, PROPERTY_BONUS_ID);
        entity.setBonusId(bonusId);

        int categoryId = parseInt(json, PROPERTY_CATEGORY_ID);
        entity.setCategoryId(categoryId);

        return entity;
    }

    /**
     * Returns null when the videoBonus object is absent; otherwise copies its availability flag
     * and its multiplier.
     */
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
}
