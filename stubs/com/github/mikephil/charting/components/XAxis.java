// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given; a chart draws a plain box.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean centerAxisLabels;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
    public boolean isCenterAxisLabels() { return centerAxisLabels; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
}
