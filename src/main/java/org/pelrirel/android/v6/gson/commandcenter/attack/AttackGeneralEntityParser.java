/*
 * Parses the attack general-selection JSON into an AttackGeneralEntity whose only content is the
 * generals array. Each array element is viewed as an object by an anonymous NodeParser and handed
 * to parseGeneralsItem. That method copies the governor data and the general's id, image path,
 * level, isBaby and rank flags onto a new GeneralsItem.
 */
package org.pelrirel.android.v6.gson.commandcenter.attack;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

public class AttackGeneralEntityParser extends AbstractEntityParser<AttackGeneralEntity> {
    private static final String ATTACKGENERALENTITY_GENERALS = "generals";
    /**
     * Keys inside each generals element. img and isBaby use the same strings as the topGeneral
     * keys in AttackEntityParser.
     */
    private static final String GENERALSITEM_ISGOVERNOR = "isGovernor";
    private static final String GENERALSITEM_GOVERNORINATTACKLOSSES = "governorInAttackLosses";
    private static final String GENERALSITEM_ID = "id";
    private static final String GENERAL_LEVEL_IMG = "img";
    private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
    private static final String GENERALSITEM_LEVEL = "level";
    private static final String GENERALSITEM_ISEMPEROR = "isEmperor";
    private static final String GENERALSITEM_ISHEIR = "isHeir";

    @Override
    protected AttackGeneralEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AttackGeneralEntity attackGeneralEntity = new AttackGeneralEntity();
        AttackGeneralEntity.GeneralsItem[] generals = parseArray(json, ATTACKGENERALENTITY_GENERALS,
                new BaseParser.NodeParser<AttackGeneralEntity.GeneralsItem>() {
                    @Override
                    public AttackGeneralEntity.GeneralsItem parseNode(JsonElement element) {
                        // getAsJsonObject throws IllegalStateException for any element that is not
                        // a JSON object, so each entry of generals has to be an object.
                        JsonObject object = element.getAsJsonObject();
                        return parseGeneralsItem(object);
                    }
                });
        attackGeneralEntity.setGenerals(generals);
        return attackGeneralEntity;
    }

    /**
     * Builds a new item per element, reading four flags, one string and two integers from that
     * element only. No state is shared between entries.
     */
    private AttackGeneralEntity.GeneralsItem parseGeneralsItem(JsonObject json) {
        AttackGeneralEntity.GeneralsItem generalsItem = new AttackGeneralEntity.GeneralsItem();
        boolean isGovernor = parseBoolean(json, GENERALSITEM_ISGOVERNOR);
        generalsItem.setIsGovernor(isGovernor);
        // governorInAttackLosses is kept as a string and not converted to a number or flag, so
        // interpreting it is left to whoever reads the entity.
        String governorInAttackLosses = parseString(json, GENERALSITEM_GOVERNORINATTACKLOSSES);
        generalsItem.setGovernorInAttackLosses(governorInAttackLosses);
        int id = parseInt(json, GENERALSITEM_ID);
        generalsItem.setId(id);
        String imgPath = parseString(json, GENERAL_LEVEL_IMG);
        generalsItem.setImgPath(imgPath);
        boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
        generalsItem.setIsBaby(isBaby);
        int level = parseInt(json, GENERALSITEM_LEVEL);
        generalsItem.setLevel(level);
        boolean isEmperor = parseBoolean(json, GENERALSITEM_ISEMPEROR);
        generalsItem.setIsEmperor(isEmperor);
        boolean isHeir = parseBoolean(json, GENERALSITEM_ISHEIR);
        generalsItem.setIsHeir(isHeir);
        return generalsItem;
    }
}
