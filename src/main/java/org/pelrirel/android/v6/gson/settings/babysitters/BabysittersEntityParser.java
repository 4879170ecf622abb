/*
 * Turns a JSON object holding two arrays into a BabysittersEntity. The "babysitters" array becomes
 * BabysittersItem records with id, name and full-rights flag, and the "babysatAccounts" array
 * becomes BabysatAccountsItem records with id and name. deserializeEntity passes each array to the
 * inherited parseArray with an anonymous node parser. That parser unwraps each element as a JSON
 * object and delegates to the matching private item method. Both arrays are read from the same
 * top-level object independently and set on one entity before it is returned.
 */
package org.pelrirel.android.v6.gson.settings.babysitters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;

public class BabysittersEntityParser extends AbstractEntityParser<BabysittersEntity> {
    /**
     * Key strings must match the JSON exactly, because member lookup is case-sensitive. The id and
     * name keys are declared once per item type, so each item's keys can change without touching
     * the other.
     */
    private static final String BABYSITTERSENTITY_BABYSITTERS = "babysitters";
    private static final String BABYSITTERSENTITY_BABYSATACCOUNTS = "babysatAccounts";
    private static final String BABYSITTERSITEM_ID = "id";
    private static final String BABYSITTERSITEM_NAME = "name";
    private static final String BABYSITTERSITEM_HASFULLRIGHTS = "hasFullRights";
    private static final String BABYSATACCOUNTSITEM_ID = "id";
    private static final String BABYSATACCOUNTSITEM_NAME = "name";

    @Override
    protected BabysittersEntity deserializeEntity(JsonObject json, Type type,
                                                  JsonDeserializationContext ctx) {
        BabysittersEntity babysittersEntity = new BabysittersEntity();

        BabysittersEntity.BabysittersItem[] babysitters = parseArray(json, BABYSITTERSENTITY_BABYSITTERS, new BaseParser.NodeParser<BabysittersEntity.BabysittersItem>() {
            @Override
            public BabysittersEntity.BabysittersItem parseNode(JsonElement node) {
                // Each array element must be a JSON object, since getAsJsonObject throws
                // IllegalStateException for a primitive or nested array. This local json shadows
                // the outer parameter and refers only to the current element.
                JsonObject json = node.getAsJsonObject();
                return parseBabysittersItem(json);
            }
        });
        babysittersEntity.setBabysitters(babysitters);

        // Read from the same top-level object as the babysitters array, with no dependency on its
        // result.
        BabysittersEntity.BabysatAccountsItem[] babysatAccounts = parseArray(json, BABYSITTERSENTITY_BABYSATACCOUNTS, new BaseParser.NodeParser<BabysittersEntity.BabysatAccountsItem>() {
            @Override
            public BabysittersEntity.BabysatAccountsItem parseNode(JsonElement node) {
                JsonObject json = node.getAsJsonObject();
                return parseBabysatAccountsItem(json);
            }
        });
        babysittersEntity.setBabysatAccounts(babysatAccounts);
        return babysittersEntity;
    }

    /**
     * Builds one babysitter entry from its id, name and hasFullRights keys; any other keys on the
     * element are ignored.
     */
    private BabysittersEntity.BabysittersItem parseBabysittersItem(JsonObject json) {
        BabysittersEntity.BabysittersItem babysittersItem = new BabysittersEntity.BabysittersItem();

        int id = parseInt(json, BABYSITTERSITEM_ID);
        babysittersItem.setId(id);

        String name = parseString(json, BABYSITTERSITEM_NAME);
        babysittersItem.setName(name);

        boolean hasFullRights = parseBoolean(json, BABYSITTERSITEM_HASFULLRIGHTS);
        babysittersItem.setHasFullRights(hasFullRights);
        return babysittersItem;
    }

    private BabysittersEntity.BabysatAccountsItem parseBabysatAccountsItem(JsonObject json) {
        BabysittersEntity.BabysatAccountsItem babysatAccountsItem = new BabysittersEntity.BabysatAccountsItem();

        int id = parseInt(json, BABYSATACCOUNTSITEM_ID);
        babysatAccountsItem.setId(id);

        String name = parseString(json, BABYSATACCOUNTSITEM_NAME);
        babysatAccountsItem.setName(name);
        return babysatAccountsItem;
    }

}
