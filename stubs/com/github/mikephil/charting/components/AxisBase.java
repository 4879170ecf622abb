// Replacement for the charting library (not served by Maven Central): the settings one axis of a
// LineChart is drawn with.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Holds axis settings; the grid-line and axis-line colour settings are kept but never drawn,
 * unlike the library.
 */
public class AxisBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private int axisLineColor = Color.GRAY;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float yOffset;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
