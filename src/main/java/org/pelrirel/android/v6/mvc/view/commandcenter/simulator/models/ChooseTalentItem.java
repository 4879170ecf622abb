package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

/**
 * A general's talent offered in the choose talents dialog, and whether it is picked.
 */
public class ChooseTalentItem implements Serializable {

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
