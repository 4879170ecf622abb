/*
 * Holds one calculator entry's id, name, levels and purpose and serves them through
 * TechCalcItemModel. Code that takes the model can read an entry without knowing this class. The
 * setters carry no @Override, so they belong to the class alone and not to the interface.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import java.io.Serializable;

/**
 * One building or research of the calculator, as the server sends it.
 */
public class TechCalcItem implements Serializable, TechCalcItemModel {

    private static final long serialVersionUID = 2746508723310497181L;
    private int id;
    private String name;
    private int currentLevel;
    /**
     * Stored as given; nothing here checks that currentLevel stays at or below it.
     */
    private int maxLevel;
    private String purpose;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    @Override
    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
