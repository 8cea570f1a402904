// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given; a chart draws a plain box.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true, drawGridLines = true, granularityEnabled, forceLabels;
    private int axisLineColor = 0xFF808080, labelCount = 6;
    private float granularity = 1f, axisMinimum, axisMaximum;
    private float[] gridDash;
    private ValueFormatter valueFormatter;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { gridDash = new float[] { lineLength, spaceLength, phase }; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public float getGranularity() { return granularity; }
    /**
     * Unlike MPAndroidChart, setting a granularity here leaves granularityEnabled as it was.
     */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    /**
     * The stub keeps any count, whereas MPAndroidChart clamps it to between 2 and 25.
     */
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
