// Replacement for the charting library (not served by Maven Central): a chart's legend, which the
// replacement chart does not draw.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
