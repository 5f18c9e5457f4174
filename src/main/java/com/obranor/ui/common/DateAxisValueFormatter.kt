/*
 * Turns a chart x value into a "MMM yy" label by finding the first entry at that x in the data set
 * and formatting the timestamp that the entry carries.
 */
package com.obranor.ui.common

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import app.chart.DialogHelper
import java.util.Date

class DateAxisValueFormatter(set: IDataSet<*>) : IAxisValueFormatter {
    private var dataSet: IDataSet<*> = set

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val entry = dataSet.getEntriesForXValue(value)?.firstOrNull() as Entry? ?: return ""
        // Each entry's data must be a Long timestamp in milliseconds; any other payload makes this
        // cast throw.
        val timestamp = entry.data as Long
        return DialogHelper.formatDate(Date(timestamp), "MMM yy")
    }
}
