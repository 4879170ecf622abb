/*
 * Plain implementation of TechCalcPriceModel: a level, four resource prices (wood, iron, stone,
 * gold) and a time, each stored by a setter and returned unchanged by its getter.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import java.io.Serializable;

/**
 * Serializable itself, so it can sit in the price fields of a serializable calculation even though
 * TechCalcPriceModel does not extend Serializable.
 */
public class TechCalcPrice implements Serializable, TechCalcPriceModel {

    private int level;
    private long woodPrice;
    private long ironPrice;
    private long stonePrice;
    private long goldPrice;
    /**
     * A long like the prices; this class sets no unit for it.
     */
    private long time;

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public long getWoodPrice() {
        return woodPrice;
    }

    public void setWoodPrice(long woodPrice) {
        this.woodPrice = woodPrice;
    }

    @Override
    public long getIronPrice() {
        return ironPrice;
    }

    public void setIronPrice(long ironPrice) {
        this.ironPrice = ironPrice;
    }

    @Override
    public long getStonePrice() {
        return stonePrice;
    }

    public void setStonePrice(long stonePrice) {
        this.stonePrice = stonePrice;
    }

    @Override
    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
