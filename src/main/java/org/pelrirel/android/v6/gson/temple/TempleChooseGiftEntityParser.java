/*
 * Builds a TempleChooseGiftEntity from two top-level booleans and an "options" array. Each array
 * element is passed through parseOptionsItem and becomes an OptionsItem with a type and a
 * maxAmount. The anonymous node parser connects parseArray to the private helper, while the base
 * class supplies the parse helpers and calls deserializeEntity.
 */
package org.pelrirel.android.v6.gson.temple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity.OptionsItem;

public class TempleChooseGiftEntityParser extends AbstractEntityParser<TempleChooseGiftEntity> {
    // Constants
    private static final String TEMPLECHOOSEGIFTENTITY_ISUNDERATTACK = "isUnderAttack";
    private static final String TEMPLECHOOSEGIFTENTITY_CANNOTBEEMPTY = "cannotBeEmpty";
    private static final String TEMPLECHOOSEGIFTENTITY_OPTIONS = "options";
    /**
     * OPTIONSITEM_TYPE and OPTIONSITEM_MAXAMOUNT are looked up inside each options element, not on
     * the top-level object.
     */
    private static final String OPTIONSITEM_TYPE = "type";
    private static final String OPTIONSITEM_MAXAMOUNT = "maxAmount";

    @Override
    protected TempleChooseGiftEntity deserializeEntity(JsonObject json, Type type,
            JsonDeserializationContext jsonDeserializationContext) {
        TempleChooseGiftEntity entity = new TempleChooseGiftEntity();

        boolean isUnderAttack = parseBoolean(json, TEMPLECHOOSEGIFTENTITY_ISUNDERATTACK);
        entity.setIsUnderAttack(isUnderAttack);

        boolean cannotBeEmpty = parseBoolean(json, TEMPLECHOOSEGIFTENTITY_CANNOTBEEMPTY);
        entity.setCannotBeEmpty(cannotBeEmpty);

        OptionsItem[] options = parseArray(json, TEMPLECHOOSEGIFTENTITY_OPTIONS, new BaseParser.NodeParser<OptionsItem>() {
            @Override
            public OptionsItem parseNode(JsonElement element) {
                // This local json is the array element, not the outer payload. Gson's
                // getAsJsonObject throws IllegalStateException for an element that is not an
                // object, so one malformed option fails the whole parse.
                JsonObject json = element.getAsJsonObject();
                return parseOptionsItem(json);
            }
        });

        entity.setOptions(options);

        return entity;
    }

    /**
     * Both fields stay strings. For example, {"type":"gold","maxAmount":"100"} yields type "gold"
     * and maxAmount "100", with no numeric conversion done here.
     */
    private OptionsItem parseOptionsItem(JsonObject json) {
        OptionsItem item = new OptionsItem();

        String type = parseString(json, OPTIONSITEM_TYPE);
        item.setType(type);

        String maxAmount = parseString(json, OPTIONSITEM_MAXAMOUNT);
        item.setMaxAmount(maxAmount);

        return item;
    }
}
