/*
 * Builds a TechCalcCalculationEntity from a total cost object and a levels array. Both go through
 * parseTechTreePrice, which reads time and the gold, wood, stone and iron prices as longs, so the
 * total and each level entry share one shape. A level number is copied only when the object
 * carries one.
 */
package org.pelrirel.android.v6.gson.techTree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcPrice;

public class TechCalcCalculationEntityParser extends
        AbstractEntityParser<TechCalcCalculationEntity> {

    private static final String TOTAL = "total";
    private static final String LEVELS = "levels";
    private static final String LEVEL = "level";
    private static final String TIME = "time";
    private static final String GOLD = "gold";
    private static final String WOOD = "wood";
    private static final String STONE = "stone";
    private static final String IRON = "iron";

    @Override
    protected TechCalcCalculationEntity deserializeEntity(JsonObject json,
            Type type, JsonDeserializationContext ctx) {
        TechCalcCalculationEntity entity = new TechCalcCalculationEntity();
        // parseTechTreePrice calls json.has on its argument without a null check, so this path
        // needs a total object to be present.
        JsonObject totalJSON = getJsonObject(json, TOTAL);
        TechCalcPrice total = parseTechTreePrice(totalJSON);
        entity.setTotal(total);

        // Each levels element becomes one TechCalcPrice through the same helper as the total.
        TechCalcPrice[] levels = parseArray(json, LEVELS,
                new BaseParser.NodeParser<TechCalcPrice>() {

                    @Override
                    public TechCalcPrice parseNode(final JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseTechTreePrice(json);
                    }
                });
        // The levels array is stored through setPrices, not a setter named after levels.
        entity.setPrices(levels);

        return entity;
    }

    private TechCalcPrice parseTechTreePrice(JsonObject json) {
        TechCalcPrice price = new TechCalcPrice();
        long time = parseLong(json, TIME);
        price.setTime(time);
        long gold = parseLong(json, GOLD);
        price.setGoldPrice(gold);
        long wood = parseLong(json, WOOD);
        price.setWoodPrice(wood);
        long stone = parseLong(json, STONE);
        price.setStonePrice(stone);
        long iron = parseLong(json, IRON);
        price.setIronPrice(iron);

        // level is set only when the key exists; an object without it keeps whatever default
        // TechCalcPrice gives that field.
        if (json.has(LEVEL)) {
            int level = parseInt(json, LEVEL);
            price.setLevel(level);
        }
        return price;
    }
}
