// Replacement for the charting library (not served by Maven Central): a value axis of a LineChart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
