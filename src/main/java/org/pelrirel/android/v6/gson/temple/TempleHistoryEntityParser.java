/*
 * Builds a TempleHistoryEntity from a top-level "currentStep" integer and two arrays of objects.
 * Elements of "rewardHistory" become RewardHistoryItem values with a string type and amount.
 * Elements of "unlockedChestTypes" become UnlockedChestTypesItem values with integer openedCount,
 * totalCount and image. Anonymous node parsers cast each element to a JsonObject and hand it to a
 * private helper, and the base class runs deserializeEntity and supplies the parse helpers.
 */
package org.pelrirel.android.v6.gson.temple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity.RewardHistoryItem;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity.UnlockedChestTypesItem;

public class TempleHistoryEntityParser extends AbstractEntityParser<TempleHistoryEntity> {
    // Constants
    private static final String TEMPLEHISTORYENTITY_CURRENTSTEP = "currentStep";
    private static final String TEMPLEHISTORYENTITY_REWARDHISTORY = "rewardHistory";
    /**
     * The REWARDHISTORYITEM_ and UNLOCKEDCHESTTYPESITEM_ keys are read inside array elements, so
     * their names do not collide with top-level keys.
     */
    private static final String REWARDHISTORYITEM_TYPE = "type";
    private static final String REWARDHISTORYITEM_AMOUNT = "amount";
    private static final String TEMPLEHISTORYENTITY_UNLOCKEDCHESTTYPES = "unlockedChestTypes";
    private static final String UNLOCKEDCHESTTYPESITEM_OPENEDCOUNT = "openedCount";
    private static final String UNLOCKEDCHESTTYPESITEM_TOTALCOUNT = "totalCount";
    private static final String UNLOCKEDCHESTTYPESITEM_IMAGE = "image";

    @Override
    protected TempleHistoryEntity deserializeEntity(JsonObject json, Type type,
            JsonDeserializationContext jsonDeserializationContext) {
        TempleHistoryEntity entity = new TempleHistoryEntity();

        int currentStep = parseInt(json, TEMPLEHISTORYENTITY_CURRENTSTEP);
        entity.setCurrentStep(currentStep);

        RewardHistoryItem[] rewardHistory = parseArray(json, TEMPLEHISTORYENTITY_REWARDHISTORY,
                new BaseParser.NodeParser<RewardHistoryItem>() {
                    @Override
                    public RewardHistoryItem parseNode(JsonElement element) {
                        // getAsJsonObject throws IllegalStateException if a rewardHistory element
                        // is not a JSON object, so one malformed entry fails the whole parse.
                        JsonObject json = element.getAsJsonObject();
                        return parseRewardHistoryItem(json);
                    }
                });
        entity.setRewardHistory(rewardHistory);

        UnlockedChestTypesItem[] unlockedChestTypes = parseArray(json, TEMPLEHISTORYENTITY_UNLOCKEDCHESTTYPES, new BaseParser.NodeParser<UnlockedChestTypesItem>() {
            @Override
            public UnlockedChestTypesItem parseNode(JsonElement element) {
                // The same object check applies to unlockedChestTypes elements. This json shadows
                // the outer payload parameter.
                JsonObject json = element.getAsJsonObject();
                return parseUnlockedChestTypesItem(json);
            }
        });
        entity.setUnlockedChestTypes(unlockedChestTypes);

        return entity;
    }

    /**
     * amount is held as a String, so {"type":"gem","amount":"3"} gives type "gem" and amount "3".
     */
    private RewardHistoryItem parseRewardHistoryItem(JsonObject json) {
        RewardHistoryItem item = new RewardHistoryItem();

        String type = parseString(json, REWARDHISTORYITEM_TYPE);
        item.setType(type);

        String amount = parseString(json, REWARDHISTORYITEM_AMOUNT);
        item.setAmount(amount);

        return item;
    }

    /**
     * All three values are read with parseInt, image included. For example,
     * {"openedCount":2,"totalCount":5,"image":4} gives openedCount 2, totalCount 5 and image 4.
     */
    private UnlockedChestTypesItem parseUnlockedChestTypesItem(JsonObject json) {
        UnlockedChestTypesItem item = new UnlockedChestTypesItem();

        int openedCount = parseInt(json, UNLOCKEDCHESTTYPESITEM_OPENEDCOUNT);
        item.setOpenedCount(openedCount);

        int totalCount = parseInt(json, UNLOCKEDCHESTTYPESITEM_TOTALCOUNT);
        item.setTotalCount(totalCount);

        int image = parseInt(json, UNLOCKEDCHESTTYPESITEM_IMAGE);
        item.setImage(image);

        return item;
    }
}
