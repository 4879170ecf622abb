/*
 * Holds one simulator parameter: a base value, a user-selected value, an id, a display name, an
 * order value and left/right-only flags. Lower and upper bounds can be narrowed by optional
 * fortress limits without overwriting the base bounds. The getters combine these fields, so
 * callers read the effective value and bounds through getValue, getMinValue and getMaxValue.
 * Instances sort by order value and are equal by id.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

public class ParametersModel implements Comparable, Serializable {

    private String id;
    private int value;
    private String name;
    private int minValue;
    private int maxValue;
    // at some cases, the maxValue and minValue should be limited depending of
    // fortress level, so we created some additional fields, to avoid overriding
    // the maxValue and minValue
    private int minValueByFortress = -1;
    private int maxValueByFortress = -1;
    private int orderValue;
    private boolean isLeftOnly;
    private boolean isRightOnly;
    /**
     * Starts at 0, and getValue only reports it when it is greater than the base value.
     */
    private int selectedValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getValue() {
        // Returns the larger of the selected and base values, so a selection can raise the value
        // but never lower it. For example, value 5 and selectedValue 8 give 8, and selectedValue 0
        // with value 5 gives 5.
        return selectedValue > value ? selectedValue : value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMinValue() {
        // A fortress limit of -1 means none is set. Otherwise the stricter (higher) lower bound
        // wins: minValue 1 and minValueByFortress 3 give 3.
        return minValueByFortress == -1 ? minValue : Math.max(minValue,
                minValueByFortress);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaxValue() {
        // A fortress limit of -1 means none is set. Otherwise the stricter (lower) upper bound
        // wins: maxValue 100 and maxValueByFortress 50 give 50.
        return maxValueByFortress == -1 ? maxValue : Math.min(maxValue,
                maxValueByFortress);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public int getMinValueByFortress() {
        return minValueByFortress;
    }

    public void setMinValueByFortress(int minValueByFortress) {
        this.minValueByFortress = minValueByFortress;
    }

    public int getMaxValueByFortress() {
        return maxValueByFortress;
    }

    public void setMaxValueByFortress(int maxValueByFortress) {
        this.maxValueByFortress = maxValueByFortress;
    }

    @Override
    public int compareTo(Object another) {
        // Sorts in ascending orderValue order: order 2 against order 5 gives -3, so the first
        // comes before the second. The argument is cast, so it must be a ParametersModel.
        return orderValue - ((ParametersModel) another).getOrderValue();
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at id; value, bounds and flags are ignored. The argument is cast, so
        // it must be a ParametersModel.
        return id.equals(((ParametersModel) o).getId());
    }

    public boolean isLeftOnly() {
        return isLeftOnly;
    }

    public void setIsLeftOnly(boolean isLeftOnly) {
        this.isLeftOnly = isLeftOnly;
    }

    public boolean isRightOnly() {
        return isRightOnly;
    }

    public void setIsRightOnly(boolean isRightOnly) {
        this.isRightOnly = isRightOnly;
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }
}
