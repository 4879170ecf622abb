/*
 * Builds an AllianceTaxLogEntity from a JSON object with a hasRights flag, a nested currentTax
 * object of four resource percentages, and a taxLog array of entries each holding a dateTime
 * string and the same four percentages. The keys and steps match AllianceTaxChangeEntityParser,
 * but the results fill AllianceTaxLogEntity and its nested CurrentTax and TaxLogItem types. A
 * change to the JSON shape may therefore need the same edit in both parsers. deserializeEntity
 * delegates the nested object to parseCurrentTax and each array element to parseTaxLogItem via
 * parseArray, and holds no state between calls.
 */
package org.pelrirel.android.v6.gson.alliance.tax;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;

public class AllianceTaxLogEntityParser extends AbstractEntityParser<AllianceTaxLogEntity> {
    private static final String ALLIANCETAXENTITY_HASRIGHTS = "hasRights";
    private static final String ALLIANCETAXENTITY_CURRENTTAX = "currentTax";
    private static final String ALLIANCETAXENTITY_TAXLOG = "taxLog";

    /**
     * These keys are looked up inside the nested currentTax object, not the top-level one.
     */
    private static final String CURRENTTAX_WOODPERCENT = "woodPercent";
    private static final String CURRENTTAX_IRONPERCENT = "ironPercent";
    private static final String CURRENTTAX_STONEPERCENT = "stonePercent";
    private static final String CURRENTTAX_GOLDPERCENT = "goldPercent";
    
    /**
     * These keys are looked up inside each taxLog element and repeat the currentTax percentage
     * keys, plus dateTime.
     */
    private static final String TAXLOGITEM_DATETIME = "dateTime";
    private static final String TAXLOGITEM_WOODPERCENT = "woodPercent";
    private static final String TAXLOGITEM_IRONPERCENT = "ironPercent";
    private static final String TAXLOGITEM_STONEPERCENT = "stonePercent";
    private static final String TAXLOGITEM_GOLDPERCENT = "goldPercent";

    @Override
    protected AllianceTaxLogEntity deserializeEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        AllianceTaxLogEntity allianceTaxEntity = new AllianceTaxLogEntity();
        
        // Boolean attrs
        boolean hasRights = parseBoolean(object, ALLIANCETAXENTITY_HASRIGHTS);
        allianceTaxEntity.setHasRights(hasRights);

        // Complex objects
        AllianceTaxLogEntity.CurrentTax currentTax = parseCurrentTax(object, ALLIANCETAXENTITY_CURRENTTAX);
        allianceTaxEntity.setCurrentTax(currentTax);
        
        // Array attrs
        AllianceTaxLogEntity.TaxLogItem[] taxLog = parseArray(object, ALLIANCETAXENTITY_TAXLOG, new BaseParser.NodeParser<AllianceTaxLogEntity.TaxLogItem>() {
            @Override
            public AllianceTaxLogEntity.TaxLogItem parseNode(JsonElement element) {
                // The local object here is the array element and hides the outer parameter of the
                // same name. A non-object element makes getAsJsonObject throw
                // IllegalStateException.
                JsonObject object = element.getAsJsonObject();
                return parseTaxLogItem(object);
            }
        });
        allianceTaxEntity.setTaxLog(taxLog);
        
        return allianceTaxEntity;
    }

    /**
     * When the currentTax key gives no object, null is returned and stored on the entity
     * unchanged, so readers of getCurrentTax must expect null.
     */
    private AllianceTaxLogEntity.CurrentTax parseCurrentTax(JsonObject object, String objectName) {
        JsonObject obj = getJsonObject(object, objectName);
        if (obj == null) {
            return null;
        }
        
        AllianceTaxLogEntity.CurrentTax currentTax = new AllianceTaxLogEntity.CurrentTax();
        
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
     * This is only reached from the NodeParser with a non-null object. The dateTime value is
     * stored as the plain string read from the JSON.
     */
    private AllianceTaxLogEntity.TaxLogItem parseTaxLogItem(JsonObject object) {
        AllianceTaxLogEntity.TaxLogItem taxLogItem = new AllianceTaxLogEntity.TaxLogItem();
        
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
