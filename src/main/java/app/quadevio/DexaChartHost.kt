package app.quadevio

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData

/**
 * The screen that draws a section's chart; the tab listeners redraw through it.
 */
interface DexaChartHost {
    fun drawChart(chart: LineChart, dataSet: LineData, spanX: Boolean = true)
}
