// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given; a chart draws a plain box.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
    private final PieChart chart;

    public PercentFormatter(PieChart chart) { this.chart = chart; }

    /** A value already turned into a percentage by the chart, with one decimal and a " %" sign. */
    @Override
    public String getFormattedValue(float value) { return String.format(Locale.getDefault(), "%.1f %%", value); }
}
