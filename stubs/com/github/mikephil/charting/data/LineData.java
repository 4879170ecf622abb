// Replacement for the charting library (not served by Maven Central): the x labels and the lines
// of a LineChart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<String> xVals = new ArrayList<>();
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public List<String> getXVals() {
        return xVals;
    }

    public void addXValue(String xVal) {
        xVals.add(xVal);
    }

    public void addDataSet(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Ignored; the library draws each value's text.
     */
    public void setDrawValues(boolean enabled) {
    }

    public void clearValues() {
        dataSets.clear();
    }
}
