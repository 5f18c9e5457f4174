/*
 * Gathers stateless helpers for MPAndroidChart line and bar charts in a companion object: styling
 * axes, legend and markers, padding axis ranges around the data, and building line data sets with
 * default colors. styleLineChart installs a ValueMarkerView and a selection listener, so markers
 * appear only while a value is highlighted. The axis helpers read the chart's current data, so
 * they must run after data has been set on the chart.
 */
package app.chart

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.R
import app.ui.components.ValueMarkerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.abs

/**
 * Abstract with no members of its own, so it serves only to hold the companion.
 */
abstract class ChartConfigurator {
    companion object ChartStyles {
        /** Callers reach the helpers as ChartConfigurator.styles.x as well as ChartConfigurator.x. */
        val styles: ChartStyles get() = this

        /**
         * Pads both axes so that a single point or a flat line still gets a nonzero span, forces
         * labelCount evenly spaced left-axis labels, and limits the visible x range when there are
         * many entries. The x bounds come from lineChart.data, but the y bounds come from
         * chartData.
         */
        fun fitAxisToData(lineChart: LineChart, chartData: LineData, labelCount: Int = 3) {
            // minDiff is a fixed pad in data units. percentDiff is a fraction of the value, and it
            // is halved on the x axis.
            val minDiff = 0.1f
            val percentDiff = 0.1f
            // When xMin equals xMax and is nonzero, scaling by 5% each way gives a nonzero span. For
            // example, 20 gives 19 and 21. Otherwise a fixed 0.1 is added to each side.
            if (lineChart.data.xMin == lineChart.data.xMax && lineChart.data.xMin != 0f) {
                lineChart.xAxis.setAxisMinimum(lineChart.data.xMin * (1 - (percentDiff / 2)))
                lineChart.xAxis.setAxisMaximum(lineChart.data.xMax * (1 + (percentDiff / 2)))
            }
            else {
                // Covers distinct x bounds and also the case where both are 0. For example, 0..0
                // becomes -0.1..0.1.
                lineChart.xAxis.setAxisMinimum(lineChart.data.xMin - minDiff)
                lineChart.xAxis.setAxisMaximum(lineChart.data.xMax + minDiff)
            }
            // Passing true forces exactly labelCount labels spread evenly between the bounds, so
            // labels can land on fractional values.
            lineChart.axisLeft.setLabelCount(labelCount, true)

            // When yMax is 0, a percentage adds nothing, so the fixed 0.1 offset is used. The same
            // offset is used whenever yMax and yMin differ.
            if (abs(chartData.yMax - chartData.yMin) > 0 || chartData.yMax == 0F)
            {
                lineChart.axisLeft.setAxisMaximum(chartData.yMax + minDiff)
                lineChart.axisLeft.setAxisMinimum(chartData.yMin - minDiff)
            } else
            {
                // Reached only when yMax equals yMin and is nonzero. For example, 50 gives 55 and
                // 45.
                lineChart.axisLeft.setAxisMaximum(chartData.yMax + abs(chartData.yMax * percentDiff))
                lineChart.axisLeft.setAxisMinimum(chartData.yMin - abs(chartData.yMin * percentDiff))
            }
            lineChart.axisLeft.setGranularity(1f)
            // Beyond 15 entries, the visible window is limited to the span that 16 evenly spaced
            // entries would cover, and the user scrolls or zooms to see the rest.
            if (chartData.entryCount > 15) {
                // entryCount is above 15 here, so the division is safe. For example, xMax=100, xMin=0 and
                // entryCount=32 gives 100*16/32 = 50.
                lineChart.setVisibleXRangeMaximum((chartData.xMax - chartData.xMin) * 16 / chartData.entryCount)
            }

        }

        /**
         * Ensures the left axis spans at least minRange units by splitting the shortfall equally
         * above and below the data. For example, yMin 10, yMax 12 and minRange 6 give an axis of
         * 8..14. Data that already spans minRange or more leaves the axis bounds untouched.
         */
        fun setupLeftAxis(lineChart: LineChart, minRange: Int) {
            lineChart.axisLeft.setGranularity(1.0f)
            lineChart.axisLeft.setGranularityEnabled(true)
            // The count is not forced, so the chart treats it as an approximate number of labels.
            lineChart.axisLeft.setLabelCount(minRange)

            val dataMax = lineChart.data.yMax
            val dataMin = lineChart.data.yMin
            val range = dataMax - dataMin
            if (range < minRange) {
                val missing = (minRange - range) / 2f
                lineChart.axisLeft.setAxisMaximum(dataMax + missing)
                lineChart.axisLeft.setAxisMinimum(dataMin - missing)
            }
        }

        /**
         * Builds a line data set with a 2-unit line, 4-unit circles with holes, no fill and no
         * highlight indicator lines. A null color or circleColor falls back to the chart_line
         * color resource. Values are hidden unless drawValues is set.
         */
        fun createLineDataSet(context: Context,
                                      values: List<Entry>,
                                      name: String,
                                      circleColor: Int? = null,
                                      color: Int? = null,
                                      drawCircles: Boolean = true,
                                      horizontal: Boolean = false,
                                      drawValues: Boolean = false): LineDataSet {
            val lineColor = color ?: ContextCompat.getColor(context, R.color.chart_line)
            val circColor = circleColor ?: ContextCompat.getColor(context, R.color.chart_line)

            return LineDataSet(values, name).also { lineDataSet ->
                if (horizontal) {
                    // creates visually flattened bezier mode
                    lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                }
                lineDataSet.setDrawIcons(false)
                // The same color is given twice, so every segment is drawn in it.
                lineDataSet.setColors(listOf(lineColor, lineColor))
                lineDataSet.setCircleColor(circColor)
                lineDataSet.setLineWidth(2f)
                lineDataSet.setCircleRadius(4f)
                lineDataSet.setDrawCircles(drawCircles)
                lineDataSet.setDrawCircleHole(true)
                lineDataSet.setDrawFilled(false)
                lineDataSet.setDrawValues(drawValues)
                lineDataSet.setDrawVerticalHighlightIndicator(false)
                lineDataSet.setDrawHorizontalHighlightIndicator(false)
            }
        }

        /**
         * Makes a bar chart static and bare: no zoom, hidden x axis, right axis, legend and
         * description, an empty no-data text and no grid lines. Touch stays on and a
         * ValueMarkerView is attached, but markers are off, and no selection listener is set to
         * turn them on.
         */
        fun styleBarChart(barChart: BarChart) {
            barChart.setPinchZoom(false)
            barChart.setScaleEnabled(false)
            barChart.setTouchEnabled(true)
            barChart.setDrawGridBackground(false)
            barChart.legend.setEnabled(false)
            barChart.description.setEnabled(false)
            barChart.setDrawMarkers(false)
            barChart.setNoDataText("")

            barChart.xAxis.apply {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setEnabled(false)
                setPosition(XAxis.XAxisPosition.BOTTOM)
            }
            barChart.axisRight.apply {
                setEnabled(false)
                setDrawGridLines(false)
                setDrawZeroLine(false)
                setDrawAxisLine(false)
                setGranularityEnabled(false)
            }
            barChart.axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
            }
            val markerView = ValueMarkerView(barChart.context, R.layout.view_value_marker)
            markerView.chartView = barChart
            barChart.marker = markerView


        }

        /**
         * Enables pinch and scale zoom, hides the legend, description, right axis and grid lines,
         * grays the axis text, and formats left-axis values with ChartValueFormatter. It returns
         * the attached marker so that callers can adjust it. A null noDataText keeps the chart's
         * own no-data text, while the default empty string blanks it.
         */
        fun styleLineChart(lineChart: LineChart, noDataText: String? = "", marker: Int = R.layout.view_value_marker): ValueMarkerView {
            lineChart.setPinchZoom(true)
            lineChart.setScaleEnabled(true)
            lineChart.setTouchEnabled(true)
            lineChart.setDrawGridBackground(false)
            lineChart.setNoDataTextColor(Color.BLACK)
            lineChart.legend.setEnabled(false)
            lineChart.description.setEnabled(false)

            lineChart.xAxis.apply {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setAxisLineColor(Color.BLACK)
                setAxisLineWidth(2f)
                setTextColor(Color.GRAY)
                setPosition(XAxis.XAxisPosition.BOTTOM)
            }
            lineChart.axisRight.apply {
                setEnabled(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawZeroLine(false)
                setTextColor(Color.GRAY)
                setGranularityEnabled(false)
            }
            lineChart.axisLeft.apply {
                setTextColor(Color.GRAY)
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setGridLineWidth(.7f)
                enableGridDashedLine(12f, 14f, 5f)
                setGridColor(Color.LTGRAY)
                setValueFormatter(ChartValueFormatter())
            }
            noDataText?.let {
                lineChart.setNoDataText(it)
            }

            // Markers start hidden and are shown only after the listener below sees a selection.
            lineChart.setDrawMarkers(false)
            val markerView = ValueMarkerView(lineChart.context, marker)
            markerView.chartView = lineChart
            // Only a layout other than the default view_value_marker is marked centered.
            markerView.centered = marker != R.layout.view_value_marker
            lineChart.marker = markerView
            // Replaces any value-selected listener already set on this chart.
            lineChart.setOnChartValueSelectedListener(LineChartSelectionListener(lineChart))

            return markerView
        }

        /**
         * Picks the precision by size: below 1 gives two decimals, below 10 gives one, and
         * anything else is truncated to a whole number. For example, 0.456 gives 0.46, 3.27 gives
         * 3.3 and 12.9 gives 12. Every negative value is below 1, so -25 gives -25.00.
         * String.format uses the default locale, so the decimal separator follows it.
         */
        class ChartValueFormatter() : IAxisValueFormatter {
            override fun getFormattedValue(
                value: Float,
                axisBase: AxisBase?
            ): String {
                if (value < 1) {
                    return String.format("%.2f", value)
                }
                if (value < 10) {
                    return String.format("%.1f", value)
                }
                return value.toInt().toString()
            }

        }

        /**
         * Ties marker drawing to the selection: drawing turns on when a value is selected and off
         * when the selection clears.
         */
        class LineChartSelectionListener(private val lineChart: LineChart) : OnChartValueSelectedListener {
            override fun onValueSelected(
                e: Entry?,
                h: Highlight?
            ) {
                lineChart.setDrawMarkers(true)
            }

            override fun onNothingSelected() {
                lineChart.setDrawMarkers(false)
            }
        }
    }
}
