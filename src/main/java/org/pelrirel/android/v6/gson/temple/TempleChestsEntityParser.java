/*
 * Turns a JSON object into a TempleChestsEntity. Three ints, three booleans and a string are read
 * from top-level keys, then two nested objects and one array of objects are parsed by private
 * helpers. The selected-option and won-option helpers first descend into their nested object and
 * return null when getJsonObject yields null, so those two fields on the entity can be null. Each
 * chestTypes element is mapped to a ChestTypesItem that holds only a price. The base class
 * provides the parse helpers and calls deserializeEntity.
 */
package org.pelrirel.android.v6.gson.temple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity.ChestTypesItem;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity.SelectedOption;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity.WonOption;

public class TempleChestsEntityParser extends AbstractEntityParser<TempleChestsEntity> {
    // Constants
    private static final String TEMPLECHESTSENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
    private static final String TEMPLECHESTSENTITY_PREVIOUSSTEP = "previousStep";
    private static final String TEMPLECHESTSENTITY_CURRENTSTEP = "currentStep";
    private static final String TEMPLECHESTSENTITY_ISBONUSCHEST = "isBonusChest";
    private static final String TEMPLECHESTSENTITY_FROMBONUSSTEP = "fromBonusStep";
    private static final String TEMPLECHESTSENTITY_HAVENEXTSTEP = "haveNextStep";
    private static final String TEMPLECHESTSENTITY_FREECHESTINFO = "freeChestInfo";
    private static final String TEMPLECHESTSENTITY_SELECTEDOPTION = "selectedOption";
    /**
     * The SELECTEDOPTION_, WONOPTION_ and CHESTTYPESITEM_ keys are read inside their nested
     * objects, so the shared "type" string does not clash with anything at the top level.
     */
    private static final String SELECTEDOPTION_TYPE = "type";
    private static final String SELECTEDOPTION_MAXAMOUNT = "maxAmount";
    private static final String SELECTEDOPTION_PACKID = "packId";
    private static final String TEMPLECHESTSENTITY_WONOPTION = "wonOption";
    private static final String WONOPTION_TYPE = "type";
    private static final String WONOPTION_AMOUNT = "amount";
    private static final String TEMPLECHESTSENTITY_CHESTTYPES = "chestTypes";
    private static final String CHESTTYPESITEM_PRICE = "price";

    @Override
    protected TempleChestsEntity deserializeEntity(JsonObject json, Type type,
            JsonDeserializationContext jsonDeserializationContext) {
        TempleChestsEntity entity = new TempleChestsEntity();

        int availableDiamonds = parseInt(json, TEMPLECHESTSENTITY_AVAILABLEDIAMONDS);
        entity.setAvailableDiamonds(availableDiamonds);

        int previousStep = parseInt(json, TEMPLECHESTSENTITY_PREVIOUSSTEP);
        entity.setPreviousStep(previousStep);

        int currentStep = parseInt(json, TEMPLECHESTSENTITY_CURRENTSTEP);
        entity.setCurrentStep(currentStep);

        boolean isBonusChest = parseBoolean(json, TEMPLECHESTSENTITY_ISBONUSCHEST);
        entity.setIsBonusChest(isBonusChest);

        boolean fromBonusStep = parseBoolean(json, TEMPLECHESTSENTITY_FROMBONUSSTEP);
        entity.setFromBonusStep(fromBonusStep);

        boolean haveNextStep = parseBoolean(json, TEMPLECHESTSENTITY_HAVENEXTSTEP);
        entity.setHaveNextStep(haveNextStep);

        String freeChestInfo = parseString(json, TEMPLECHESTSENTITY_FREECHESTINFO);
        entity.setFreeChestInfo(freeChestInfo);

        // The selected and won options are optional, and their helpers return null rather than an
        // empty object when there is no nested object.
        SelectedOption selectedOption = parseSelectedOption(json, TEMPLECHESTSENTITY_SELECTEDOPTION);
        entity.setSelectedOption(selectedOption);

        WonOption wonOption = parseWonOption(json, TEMPLECHESTSENTITY_WONOPTION);
        entity.setWonOption(wonOption);

        ChestTypesItem[] chestTypes = parseArray(json, TEMPLECHESTSENTITY_CHESTTYPES,
                new BaseParser.NodeParser<ChestTypesItem>() {
                    @Override
                    public ChestTypesItem parseNode(JsonElement element) {
                        // This json is the array element and shadows the outer payload parameter.
                        // getAsJsonObject throws IllegalStateException if the element is not an
                        // object.
                        JsonObject json = element.getAsJsonObject();
                        return parseChestTypesItem(json);
                    }
                });
        entity.setChestTypes(chestTypes);

        return entity;
    }

    private SelectedOption parseSelectedOption(JsonObject json, String name) {
        // Reassigns the parameter to the nested object so the keys below are read relative to it.
        // For example, {"selectedOption":{"type":"a","maxAmount":"5","packId":7}} gives type "a",
        // maxAmount "5" and packId 7.
        json = getJsonObject(json, name);
        if (json == null) {
            return null;
        }
        SelectedOption value = new SelectedOption();

        String type = parseString(json, SELECTEDOPTION_TYPE);
        value.setType(type);

        // maxAmount is held as a String, unlike packId, so it is read with parseString.
        String maxAmount = parseString(json, SELECTEDOPTION_MAXAMOUNT);
        value.setMaxAmount(maxAmount);

        int packId = parseInt(json, SELECTEDOPTION_PACKID);
        value.setPackId(packId);

        return value;
    }

    private WonOption parseWonOption(JsonObject json, String name) {
        // Follows the same pattern as parseSelectedOption: it descends into "wonOption", or
        // returns null when getJsonObject yields null.
        json = getJsonObject(json, name);
        if (json == null) {
            return null;
        }
        WonOption value = new WonOption();

        String type = parseString(json, WONOPTION_TYPE);
        value.setType(type);

        // amount stays a String, so {"type":"t","amount":"10"} stores "10" with no numeric
        // conversion here.
        String amount = parseString(json, WONOPTION_AMOUNT);
        value.setAmount(amount);

        return value;
    }

    /**
     * Only the price key is read, and any other keys in a chestTypes element are ignored.
     */
    private ChestTypesItem parseChestTypesItem(JsonObject json) {
        ChestTypesItem item = new ChestTypesItem();

        int price = parseInt(json, CHESTTYPESITEM_PRICE);
        item.setPrice(price);

        return item;
    }
}
