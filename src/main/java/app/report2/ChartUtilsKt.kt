/*
 * Styling helpers for MPAndroidChart line charts. One adds a colored, labeled limit line to the
 * left axis. The other sets a bold font and a fixed 7f text size on a data set's value labels.
 * Both load their fonts from resources each time they are called.
 */
package app.report2

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineData
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.resources2.R
import com.github.mikephil.charting.charts.LineChart

fun LineChart.addLimitLine(
    value: Float,
    label: String,
    position: LimitLine.LimitLabelPosition,
    colorId: Int = android.R.color.black,
    lineWidth: Float = 1.5f,
    textSize: Float = 7.0f,
) {
    // The color resource is resolved once, and the same value colors both the line and its label
    // text.
    val color   = ContextCompat.getColor(context, colorId)
    val helvtca = ResourcesCompat.getFont(context, R.font.helvetica_bold)

    // Limit lines are attached to the left axis, so that axis is switched on in case it was
    // disabled.
    axisLeft.setEnabled(true)

    val limitLine = LimitLine(value, label);
    limitLine.setLineWidth(lineWidth)
    limitLine.setLabelPosition(position)
    limitLine.setTextSize(textSize)
    limitLine.setLineColor(color)
    limitLine.setTypeface(helvtca)
    limitLine.setTextColor(color)


    // Limit lines are drawn under the plotted series so the data stays visible where they cross.
    axisLeft.setDrawLimitLinesBehindData(true)
    axisLeft.addLimitLine(limitLine)
}

fun LineData.applyValueStyle(context: Context) {
    val helvtca = ResourcesCompat.getFont(context, R.font.helvtca)
    setValueTypeface(helvtca)
    setValueTextSize(7.0f)
}
