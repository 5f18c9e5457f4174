/*
 * Gives fixed labels to four bands of axis values, and an empty string to any value outside them.
 */
package com.obranor.ui.common

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import android.content.Context
import app.resources2.ResourceIds2

class RangeLabelFormatter(private val context: Context) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // The value is truncated toward zero before matching. For example, 88.7 becomes 88, which
        // falls in 86..92 and gives the uppercased high label, while 14 or 30 give "".
        return when (value.toInt()) {
            in 6..12 -> context.getString(ResourceIds2.range_label_low).uppercase()
            in 16..22 -> context.getString(ResourceIds2.range_label_lower_mid).uppercase()
            in 86..92 -> context.getString(ResourceIds2.range_label_high).uppercase()
            in 46..52 -> context.getString(ResourceIds2.range_label_mid).uppercase()
            else -> ""
        }
    }
}
