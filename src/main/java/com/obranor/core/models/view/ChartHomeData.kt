/*
 * Bundles a chart's title resource, line data, range labels and messages, and builds a trend
 * sentence from one or more slopes, scaling each by fix and picking a string resource by sign.
 */
package com.obranor.core.models.view

import android.content.Context
import app.chart.DialogHelper
import com.github.mikephil.charting.data.LineData

class ChartHomeData(
    val title : Int,
    val data: LineData,
    val range: List<String>,
    val message: List<Int>,
    val description: String? = null
) {
    companion object {
        fun getDescriptionString(
            context: Context,
            slope: List<Double>,
            fix: Double,
            strings: List<Int>,
            unit: String = ""
        ): String? {
            // Past this check there is at least one slope and at least three strings.
            if (strings.size < 3 || slope.isEmpty()) return null

            // With one slope, for example slope [-0.5] and fix 2, the value -1.0 is formatted with
            // the unit appended directly and strings[0] is used; a slope of exactly zero uses
            // strings[1] with no argument.
            return if (slope.size == 1) {
                val value = slope.first()
                val msg = DialogHelper.formatValue(value * fix) + unit
                when {
                    value < 0 -> context.getString(strings[0], msg)
                    value == 0.0 -> context.getString(strings[1])
                    else -> context.getString(strings[2], msg)
                }
            } else if (strings.size < 5)
                // Several slopes need five strings, one for each sign case of the first and last
                // slope.
                null
            else {
                val fst = slope.first()
                val lst = slope.last()
                val msgFst = DialogHelper.formatValue(fst * fix) + " " + unit
                val msgLst = DialogHelper.formatValue(lst * fix) + " " + unit

                // Only the first and last slope count; for example -0.2 then 0.3 picks strings[1],
                // and a zero at either end falls through to strings[4].
                when {
                    fst < 0 && lst < 0 -> context.getString(strings[0], msgFst, msgLst)
                    fst < 0 && lst > 0 -> context.getString(strings[1], msgFst, msgLst)
                    fst > 0 && lst < 0 -> context.getString(strings[2], msgFst, msgLst)
                    fst > 0 && lst > 0 -> context.getString(strings[3], msgFst, msgLst)
                    else -> context.getString(strings[4], msgFst, msgLst)
                }
            }
        }
    }
}
