package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

/**
 * A unit type offered in the choose army dialog, and whether it is picked.
 */
public class ChooseArmyItem implements Serializable {

    /**
     * A new item has a null type and is not selected until the setters run.
     */
    private String type;
    private boolean isSelected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
