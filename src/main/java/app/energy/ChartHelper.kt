/*
 * Sets a line chart's data and axes, then scrolls to its newest x value.
 */
package app.energy

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData

/** The metabolism charts' drawing, shared by MetabolismFragment and PdfReportGenerator. */
object ChartHelper {
    fun drawChart(chart: LineChart, data: LineData, fixYRange: Boolean = false) {
        chart.invalidate()
        chart.setData(data)

        val data2 = chart.data
        // a single x value gets a small margin on both sides
        val maxLess1 = data2.xMin == data2.xMax
        // With one x value, e.g. 3, the axis spans 2.9 to 3.1 instead of collapsing.
        chart.xAxis.setAxisMinimum(data2.xMin - if (maxLess1) 0.1f else 0f)
        chart.xAxis.setAxisMaximum(data2.xMax + if (maxLess1) 0.1f else 0f)
        chart.xAxis.setGranularity(1f)
        if (fixYRange) {
            val axisMinimum = data2.yMin
            val axisMaximum = data2.yMax
            // The y axis covers at least 0.7 to 1.15: data from 0.9 to 1.0 shows 0.7 to 1.15,
            // while 0.5 to 1.3 stays as it is.
            chart.axisLeft.setAxisMinimum(if (axisMinimum > 0.7f) 0.7f else axisMinimum)
            chart.axisLeft.setAxisMaximum(if (axisMaximum < 1.15f) 1.15f else axisMaximum)
        }
        // Shows at most 12 x steps, scrolled to the newest.
        chart.setVisibleXRangeMaximum(12.0f)
        chart.moveViewToX(data2.xMax)
        chart.animateX(0)
    }
}
