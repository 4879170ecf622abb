// Replacement for the charting library (not served by Maven Central): the label axis of a
// LineChart, one label per x index.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private List<String> values = new ArrayList<>();

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    /**
     * Ignored; the library shifts edge labels to avoid clipping.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
