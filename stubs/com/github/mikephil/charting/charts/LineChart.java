// Replacement for the charting library (not served by Maven Central): a view that draws the
// visible lines of its LineData, scaled to its size, with optional fill, border and axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws each visible line of its LineData, scaled between the lowest and highest value of all
 * sets; unlike the library's chart it draws no legend, grid, right axis, circles or values.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";
    private int borderColor = Color.BLACK;
    private boolean drawBorders;
    private boolean logEnabled;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Ignored here, whereas the library turns its grid background on or off.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * Only toggles clickability, whereas the library switches its touch gestures such as dragging
     * and zooming.
     */
    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public void clearValues() {
        if (data != null) {
            data.clearValues();
        }
        invalidate();
    }

    /**
     * Only logs, whereas the library recomputes its axis ranges here; this view reads the data
     * afresh on each draw.
     */
    public void notifyDataSetChanged() {
        if (logEnabled && data != null) {
            Log.i("LineChart", data.getDataSetCount() + " lines, " + data.getXVals().size() + " x values");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? textSize * 3 : 0);
        float top = getPaddingTop() + textSize;
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isDrawLabelsEnabled() ? textSize * 2 : 0)
                - xAxis.getYOffset();
        paint.setTextSize(textSize);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int xCount = Math.max(data.getXVals().size(), 2);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry entry : data.getDataSetByIndex(i).getEntries()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (min > max) {
            return;
        }
        float range = max > min ? max - min : 1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            List<Entry> entries = set.getEntries();
            if (!set.isVisible() || entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int j = 0; j < entries.size(); j++) {
                Entry entry = entries.get(j);
                float x = left + (right - left) * entry.getXIndex() / (xCount - 1);
                float y = bottom - (bottom - top) * (entry.getVal() - min) / range;
                if (j == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(left + (right - left) * entries.get(entries.size() - 1).getXIndex() / (xCount - 1), bottom);
                fill.lineTo(left + (right - left) * entries.get(0).getXIndex() / (xCount - 1), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(String.valueOf(Math.round(max)), getPaddingLeft(), top + textSize / 2, paint);
            canvas.drawText(String.valueOf(Math.round(min)), getPaddingLeft(), bottom, paint);
        }
        List<String> labels = data.getXVals();
        // Only the first and last label are drawn and the axis position is ignored, whereas the
        // library spreads labels along the axis.
        if (xAxis.isDrawLabelsEnabled() && !labels.isEmpty()) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(labels.get(0), left, bottom + textSize * 1.5f, paint);
            String last = labels.get(labels.size() - 1);
            canvas.drawText(last, right - paint.measureText(last), bottom + textSize * 1.5f, paint);
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(description, right - paint.measureText(description), getHeight() - getPaddingBottom(), paint);
        }
    }
}
