/*
 * Builds an AllianceTaxChangeEntity from a JSON object with a hasRights flag, a nested currentTax
 * object holding four resource percentages, and a taxLog array whose elements each hold a dateTime
 * string plus the same four percentages. deserializeEntity reads the flag itself and passes the
 * nested object to parseCurrentTax. It hands taxLog to parseArray with an anonymous NodeParser
 * that converts one element at a time through parseTaxLogItem. Nothing is stored on the parser,
 * and each call yields a fresh entity.
 */
package org.pelrirel.android.v6.gson.alliance.tax;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxChangeEntity;

public class AllianceTaxChangeEntityParser extends AbstractEntityParser<AllianceTaxChangeEntity> {
    private static final String ALLIANCETAXCHANGEENTITY_HASRIGHTS = "hasRights";
    private static final String ALLIANCETAXCHANGEENTITY_CURRENTTAX = "currentTax";
    private static final String ALLIANCETAXCHANGEENTITY_TAXLOG = "taxLog";

    /**
     * The currentTax and taxLog constants use the same key strings but are declared separately, so
     * each nested shape can change its keys independently.
     */
    private static final String CURRENTTAX_WOODPERCENT = "woodPercent";
    private static final String CURRENTTAX_IRONPERCENT = "ironPercent";
    private static final String CURRENTTAX_STONEPERCENT = "stonePercent";
    private static final String CURRENTTAX_GOLDPERCENT = "goldPercent";
    
    private static final String TAXLOGITEM_DATETIME = "dateTime";
    private static final String TAXLOGITEM_WOODPERCENT = "woodPercent";
    private static final String TAXLOGITEM_IRONPERCENT = "ironPercent";
    private static final String TAXLOGITEM_STONEPERCENT = "stonePercent";
    private static final String TAXLOGITEM_GOLDPERCENT = "goldPercent";

    @Override
    protected AllianceTaxChangeEntity deserializeEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        AllianceTaxChangeEntity entity = new AllianceTaxChangeEntity();
        
        // Boolean attrs
        boolean hasRights = parseBoolean(object, ALLIANCETAXCHANGEENTITY_HASRIGHTS);
        entity.setHasRights(hasRights);

        // Complex objects
        AllianceTaxChangeEntity.CurrentTax currentTax = parseCurrentTax(object, ALLIANCETAXCHANGEENTITY_CURRENTTAX);
        entity.setCurrentTax(currentTax);
        
        // Array attrs
        AllianceTaxChangeEntity.TaxLogItem[] taxLog = parseArray(object, ALLIANCETAXCHANGEENTITY_TAXLOG, new BaseParser.NodeParser<AllianceTaxChangeEntity.TaxLogItem>() {
            @Override
            public AllianceTaxChangeEntity.TaxLogItem parseNode(JsonElement element) {
                // This local named object shadows the outer method's parameter and refers to the
                // array element. getAsJsonObject throws IllegalStateException if the element is
                // not a JSON object.
                JsonObject object = element.getAsJsonObject();
                // The anonymous class calls the enclosing parser's private method through its
                // implicit reference to that parser instance.
                return parseTaxLogItem(object);
            }
        });
        entity.setTaxLog(taxLog);
        
        return entity;
    }

    /**
     * This returns null when getJsonObject gives null, and deserializeEntity stores that null as
     * is, so code reading currentTax from the entity has to allow for it.
     */
    private AllianceTaxChangeEntity.CurrentTax parseCurrentTax(JsonObject object, String objectName) {
        JsonObject obj = getJsonObject(object, objectName);
        if (obj == null) {
            return null;
        }
        
        AllianceTaxChangeEntity.CurrentTax currentTax = new AllianceTaxChangeEntity.CurrentTax();
        
        int woodPercent = parseInt(obj, CURRENTTAX_WOODPERCENT);
        currentTax.setWoodPercent(woodPercent);
        int ironPercent = parseInt(obj, CURRENTTAX_IRONPERCENT);
        currentTax.setIronPercent(ironPercent);
        int stonePercent = parseInt(obj, CURRENTTAX_STONEPERCENT);
        currentTax.setStonePercent(stonePercent);
        int goldPercent = parseInt(obj, CURRENTTAX_GOLDPERCENT);
        currentTax.setGoldPercent(goldPercent);
        
        return currentTax;
    }

    /**
     * There is no null check here because the only caller passes an object already taken from an
     * array element. dateTime is kept as the raw string with no date parsing.
     */
    private AllianceTaxChangeEntity.TaxLogItem parseTaxLogItem(JsonObject object) {
        AllianceTaxChangeEntity.TaxLogItem taxLogItem = new AllianceTaxChangeEntity.TaxLogItem();
        
        String dateTime = parseString(object, TAXLOGITEM_DATETIME);
        taxLogItem.setDateTime(dateTime);
        
        int woodPercent = parseInt(object, TAXLOGITEM_WOODPERCENT);
        taxLogItem.setWoodPercent(woodPercent);
        int ironPercent = parseInt(object, TAXLOGITEM_IRONPERCENT);
        taxLogItem.setIronPercent(ironPercent);
        int stonePercent = parseInt(object, TAXLOGITEM_STONEPERCENT);
        taxLogItem.setStonePercent(stonePercent);
        int goldPercent = parseInt(object, TAXLOGITEM_GOLDPERCENT);
        taxLogItem.setGoldPercent(goldPercent);
        
        return taxLogItem;
    }
}
