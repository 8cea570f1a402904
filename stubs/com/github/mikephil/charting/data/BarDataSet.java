// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given; a chart draws a plain box.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }
}
