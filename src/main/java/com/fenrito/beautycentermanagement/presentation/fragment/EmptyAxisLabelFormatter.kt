/*
 * Blanks every chart axis label by returning an empty string for any value.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.github.mikephil.charting.formatter.ValueFormatter

class EmptyAxisLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return ""
    }
}
