// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given; a chart draws a plain box.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * These flags are only stored and never drawn here, unlike MPAndroidChart, where they change
     * zoom and drawing.
     */
    private boolean scaleEnabled = true, drawBarShadow, pinchZoom, drawGridBackground;

    public BarChart(Context context) { this(context, null); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
}
