/*
 * Read-only price for one level: wood, iron, stone, gold and time.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

public interface TechCalcPriceModel {
    int getLevel();
    long getWoodPrice();
    long getIronPrice();
    long getStonePrice();
    long getGoldPrice();
    long getTime();
}
