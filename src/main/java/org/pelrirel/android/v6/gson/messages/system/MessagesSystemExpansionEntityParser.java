/*
 * Builds a MessagesSystemExpansionEntity from the JSON describing one expansion message.
 * deserializeEntity reads the top-level scalars directly and reads specialBonus, terrainModifiers
 * and governorSkillBonuses as arrays. Each array goes through parseArray with an anonymous
 * NodeParser that casts the element to an object and calls the matching private method. Those
 * methods build one nested item each, and no state is kept between calls.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;

/**
 * The "text" and "value" keys appear in more than one constant, but each constant is only used on
 * its own kind of nested object, so they never collide.
 */
public class MessagesSystemExpansionEntityParser extends AbstractEntityParser<MessagesSystemExpansionEntity> {
    private static final String MESSAGESSYSTEMEXPANSIONENTITY_EXPANSIONNAME = "expansionName";
    private static final String MESSAGESSYSTEMEXPANSIONENTITY_HOLDINGID = "holdingId";
    private static final String MESSAGESSYSTEMEXPANSIONENTITY_HOLDINGTYPE = "holdingType";
    private static final String MESSAGESSYSTEMEXPANSIONENTITY_SPECIALBONUS = "specialBonus";
    private static final String MESSAGESSYSTEMEXPANSIONENTITY_TERRAINTYPE = "terrainType";
    private static final String MESSAGESSYSTEMEXPANSIONENTITY_TERRAINMODIFIERS = "terrainModifiers";
    private static final String MESSAGESSYSTEMEXPANSIONENTITY_GOVERNORSKILLBONUSES = "governorSkillBonuses";
    private static final String SPECIALBONUS_TITLE = "title";
    private static final String SPECIALBONUS_TEXT = "text";
    private static final String TERRAINMODIFIERSITEM_TEXT = "text";
    private static final String TERRAINMODIFIERSITEM_VALUE = "value";
    private static final String TERRAINMODIFIERSITEM_ISPOSITIVE = "isPositive";
    private static final String GOVERNORSKILLBONUSESITEM_TEXT = "text";
    private static final String GOVERNORSKILLBONUSESITEM_VALUE = "value";


    /**
     * The order of reads follows the entity's setters, but each key is looked up independently in
     * json, so the order does not affect the result.
     */
    @Override
    protected MessagesSystemExpansionEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        MessagesSystemExpansionEntity messagesSystemExpansionEntity = new MessagesSystemExpansionEntity();

        String expansionName = parseString(json, MESSAGESSYSTEMEXPANSIONENTITY_EXPANSIONNAME);
        messagesSystemExpansionEntity.setExpansionName(expansionName);
        int holdingId = parseInt(json, MESSAGESSYSTEMEXPANSIONENTITY_HOLDINGID);
        messagesSystemExpansionEntity.setHoldingId(holdingId);
        int holdingType = parseInt(json, MESSAGESSYSTEMEXPANSIONENTITY_HOLDINGTYPE);
        messagesSystemExpansionEntity.setHoldingType(holdingType);
        // specialBonus is read as an array of objects even though its name is singular, so the
        // entity stores a SpecialBonus[] rather than one object.
        MessagesSystemExpansionEntity.SpecialBonus[] specialBonus = parseArray(json,MESSAGESSYSTEMEXPANSIONENTITY_SPECIALBONUS,new BaseParser.NodeParser<MessagesSystemExpansionEntity.SpecialBonus>() {
            @Override
            public MessagesSystemExpansionEntity.SpecialBonus parseNode(JsonElement node) {
                // A non-object element makes getAsJsonObject throw IllegalStateException; the same
                // holds in the two callbacks below.
                JsonObject json = node.getAsJsonObject();
                return parseSpecialBonus(json);
            }
        });
        messagesSystemExpansionEntity.setSpecialBonus(specialBonus);
        String terrainType = parseString(json, MESSAGESSYSTEMEXPANSIONENTITY_TERRAINTYPE);
        messagesSystemExpansionEntity.setTerrainType(terrainType);
        // Each terrain modifier element is mapped by parseTerrainModifiersItem, which also reads
        // the isPositive flag that governor bonuses lack.
        MessagesSystemExpansionEntity.TerrainModifiersItem[] terrainModifiers = parseArray(json,MESSAGESSYSTEMEXPANSIONENTITY_TERRAINMODIFIERS,new BaseParser.NodeParser<MessagesSystemExpansionEntity.TerrainModifiersItem>() {
            @Override
            public MessagesSystemExpansionEntity.TerrainModifiersItem parseNode(JsonElement node) {
                JsonObject json = node.getAsJsonObject();
                return parseTerrainModifiersItem(json);
            }
        });
        messagesSystemExpansionEntity.setTerrainModifiers(terrainModifiers);
        // Governor skill bonuses share the text and value keys with terrain modifiers but have no
        // isPositive flag, hence the separate item type and method.
        MessagesSystemExpansionEntity.GovernorSkillBonusesItem[] governorSkillBonuses = parseArray(json,MESSAGESSYSTEMEXPANSIONENTITY_GOVERNORSKILLBONUSES,new BaseParser.NodeParser<MessagesSystemExpansionEntity.GovernorSkillBonusesItem>() {
            @Override
            public MessagesSystemExpansionEntity.GovernorSkillBonusesItem parseNode(JsonElement node) {
                JsonObject json = node.getAsJsonObject();
                return parseGovernorSkillBonusesItem(json);
            }
        });
        messagesSystemExpansionEntity.setGovernorSkillBonuses(governorSkillBonuses);

        return messagesSystemExpansionEntity;
    }

    /**
     * Reads title and text from one element of the specialBonus array.
     */
    private MessagesSystemExpansionEntity.SpecialBonus parseSpecialBonus(JsonObject json) {
        MessagesSystemExpansionEntity.SpecialBonus specialBonus = new MessagesSystemExpansionEntity.SpecialBonus();

        String title = parseString(json, SPECIALBONUS_TITLE);
        specialBonus.setTitle(title);
        String text = parseString(json, SPECIALBONUS_TEXT);
        specialBonus.setText(text);

        return specialBonus;
    }

    /**
     * value is read as a string, so any sign or unit carried in it is passed through unchanged;
     * isPositive is a separate boolean read from the same element.
     */
    private MessagesSystemExpansionEntity.TerrainModifiersItem parseTerrainModifiersItem(JsonObject json) {
        MessagesSystemExpansionEntity.TerrainModifiersItem terrainModifiersItem = new MessagesSystemExpansionEntity.TerrainModifiersItem();

        String text = parseString(json, TERRAINMODIFIERSITEM_TEXT);
        terrainModifiersItem.setText(text);
        String value = parseString(json, TERRAINMODIFIERSITEM_VALUE);
        terrainModifiersItem.setValue(value);
        boolean isPositive = parseBoolean(json, TERRAINMODIFIERSITEM_ISPOSITIVE);
        terrainModifiersItem.setIsPositive(isPositive);

        return terrainModifiersItem;
    }

    /**
     * Reads only text and value from one element of the governorSkillBonuses array.
     */
    private MessagesSystemExpansionEntity.GovernorSkillBonusesItem parseGovernorSkillBonusesItem(JsonObject json) {
        MessagesSystemExpansionEntity.GovernorSkillBonusesItem governorSkillBonusesItem = new MessagesSystemExpansionEntity.GovernorSkillBonusesItem();

        String text = parseString(json, GOVERNORSKILLBONUSESITEM_TEXT);
        governorSkillBonusesItem.setText(text);
        String value = parseString(json, GOVERNORSKILLBONUSESITEM_VALUE);
        governorSkillBonusesItem.setValue(value);

        return governorSkillBonusesItem;
    }
}
