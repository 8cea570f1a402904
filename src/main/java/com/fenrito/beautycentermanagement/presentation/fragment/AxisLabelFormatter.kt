/*
 * Turns a chart axis value into its label by truncating it to an index: 2.7 reads xAxisLabel[2].
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.github.mikephil.charting.formatter.ValueFormatter

class AxisLabelFormatter(private val xAxisLabel: ArrayList<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return xAxisLabel[value.toInt()]
    }
}
