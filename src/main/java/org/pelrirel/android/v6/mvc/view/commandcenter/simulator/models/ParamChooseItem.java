package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

/**
 * One value offered for a simulator parameter, and whether it is the chosen one.
 */
public class ParamChooseItem implements Serializable {

    /**
     * The id and name are fixed at construction; only the selection changes afterwards.
     */
    private int id;
    private String name;
    private boolean isSelected;

    public ParamChooseItem(int id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
