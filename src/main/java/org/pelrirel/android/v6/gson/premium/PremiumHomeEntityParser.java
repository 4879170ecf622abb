/*
 * Maps the premium home JSON object onto a PremiumHomeEntity: eight boolean flags and the
 * available diamond count are copied straight across, then the promotionBonusData block is parsed
 * by the private helper. The helper and its four keys duplicate those in
 * PremiumBuyDiamondsEntityParser, so both must change together.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;

public class PremiumHomeEntityParser extends AbstractEntityParser<PremiumHomeEntity> {

    /**
     * The key read is isInVacationMode, despite the shortened constant name.
     */
    private static final String PREMIUMHOMEENTITY_ISINVACATIONMOD = "isInVacationMode";

    private static final String PREMIUMHOMEENTITY_HASPREMIUM = "hasPremium";

    private static final String PREMIUMHOMEENTITY_AVAILABLEDIAMONDS = "availableDiamonds";

    private static final String PREMIUMHOMEENTITY_INTUTORIALMODE = "inTutorialMode";

    private static final String PREMIUMHOMEENTITY_HASRETURNINGEMPEROR = "hasReturningEmperor";

    private static final String PREMIUMHOMEENTITY_INHOLIDAYMODE = "inHolidayMode";

    private static final String PREMIUMHOMEENTITY_INMANYREALMS = "inManyRealms";

    private static final String PREMIUMHOMEENTITY_INWORLDCUPMODE = "inWorldCupMode";

    /**
     * The constant's name says ForFriend, but the key read from the JSON is canBuyToFriend; the
     * value is stored through setCanBuyForFriend.
     */
    private static final String PREMIUMHOMEENTITY_CANBUYFORFRIEND = "canBuyToFriend";

    private static final String PREMIUMHOMEENTITY_PROMOTIONBONUSDATA = "promotionBonusData";

    private static final String PROMOTIONBONUSDATA_TITLE = "title";

    private static final String PROMOTIONBONUSDATA_DESCRIPTION = "description";

    private static final String PROMOTIONBONUSDATA_IMAGE = "imageUrl";

    private static final String PROMOTIONBONUSDATA_TIMELEFT = "timeLeft";

    /**
     * Reads only top-level keys plus one nested object, each stored through its own setter. When
     * there is no promotion object, the entity receives null rather than an empty instance.
     */
    @Override
    protected PremiumHomeEntity deserializeEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        PremiumHomeEntity entity = new PremiumHomeEntity();

        boolean isInVacationMode = parseBoolean(jsonObject, PREMIUMHOMEENTITY_ISINVACATIONMOD);
        entity.setIsInVacationMode(isInVacationMode);

        boolean hasPremium = parseBoolean(jsonObject, PREMIUMHOMEENTITY_HASPREMIUM);
        entity.setHasPremium(hasPremium);

        // The diamond balance is the only numeric field at this level; every other field here is a
        // flag.
        int availableDiamonds = parseInt(jsonObject, PREMIUMHOMEENTITY_AVAILABLEDIAMONDS);
        entity.setAvailableDiamonds(availableDiamonds);

        boolean inTutorialMode = parseBoolean(jsonObject, PREMIUMHOMEENTITY_INTUTORIALMODE);
        entity.setInTutorialMode(inTutorialMode);

        boolean hasReturningEmperor = parseBoolean(jsonObject, PREMIUMHOMEENTITY_HASRETURNINGEMPEROR);
        entity.setHasReturningEmperor(hasReturningEmperor);

        boolean inHolidayMode = parseBoolean(jsonObject, PREMIUMHOMEENTITY_INHOLIDAYMODE);
        entity.setInHolidayMode(inHolidayMode);

        boolean inManyRealms = parseBoolean(jsonObject, PREMIUMHOMEENTITY_INMANYREALMS);
        entity.setInManyRealms(inManyRealms);

        boolean inWorldCupMode = parseBoolean(jsonObject, PREMIUMHOMEENTITY_INWORLDCUPMODE);
        entity.setInWorldCupMode(inWorldCupMode);

        boolean canBuyForFriend = parseBoolean(jsonObject, PREMIUMHOMEENTITY_CANBUYFORFRIEND);
        entity.setCanBuyForFriend(canBuyForFriend);

        PremiumHomeEntity.PromotionBonusData promotionBonusData = parsePromotionBonusData(jsonObject, PREMIUMHOMEENTITY_PROMOTIONBONUSDATA);
        entity.setPromotionBonusData(promotionBonusData);
        return entity;

    }

    /**
     * Returns null when the field is missing, otherwise a fully populated PromotionBonusData.
     */
    private PremiumHomeEntity.PromotionBonusData parsePromotionBonusData(JsonObject obj, String field) {
        // getJsonObject decides whether a usable object exists; when it yields null, no key is
        // read, and otherwise all four setters are called even if some keys are absent from the
        // object.
        JsonObject promotionObject = getJsonObject(obj, field);
        PremiumHomeEntity.PromotionBonusData promotionBonusData = null;

        if (promotionObject != null) {
            promotionBonusData = new PremiumHomeEntity.PromotionBonusData();

            String title = parseString(promotionObject, PROMOTIONBONUSDATA_TITLE);
            promotionBonusData.setTitle(title);

            String description = parseString(promotionObject, PROMOTIONBONUSDATA_DESCRIPTION);
            promotionBonusData.setDescription(description);

            String imageUrl = parseString(promotionObject, PROMOTIONBONUSDATA_IMAGE);
            promotionBonusData.setImageUrl(imageUrl);

            int timeLeft = parseInt(promotionObject, PROMOTIONBONUSDATA_TIMELEFT);
            promotionBonusData.setTimeLeft(timeLeft);
        }
        return promotionBonusData;
    }
}
