// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given; a chart draws a plain box.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) { return String.valueOf(value); }
}
