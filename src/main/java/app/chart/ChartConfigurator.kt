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

abstract class ChartConfigurator {
    companion object ChartStyles {

        fun fitAxisToData(lineChart: LineChart, chartData: LineData, labelCount: Int = 3) {
            val minDiff = 0.1f
            val percentDiff = 0.1f
            // When o() equals n(), scaling by 5% each way gives a nonzero span. For example, 20
            // gives 19 and 21. Otherwise a fixed 0.1 is added to each side.
            if (lineChart.data.o() == lineChart.data.n()) {
                lineChart.xAxis.P(lineChart.data.o() * (1 - (percentDiff / 2)))
                lineChart.xAxis.O(lineChart.data.n() * (1 + (percentDiff / 2)))
            }
            else {
                lineChart.xAxis.P(lineChart.data.o() - minDiff)
                lineChart.xAxis.O(lineChart.data.n() + minDiff)
            }
            lineChart.axisLeft.setLabelCount(labelCount, true)

            // When p() is 0, a percentage adds nothing, so the fixed 0.1 offset is used. The same
            // offset is used whenever p() and r() differ.
            if (abs(chartData.p() - chartData.r()) > 0 || chartData.p() == 0F)
            {
                lineChart.axisLeft.O(chartData.p() + minDiff)
                lineChart.axisLeft.P(chartData.r() - minDiff)
            } else
            {
                // Reached only when p() equals r() and is nonzero. For example, 50 gives 55 and
                // 45.
                lineChart.axisLeft.O(chartData.p() + (chartData.p() * percentDiff))
                lineChart.axisLeft.P(chartData.r() - (chartData.r() * percentDiff))
            }
            lineChart.axisLeft.V(1f)
            if (chartData.i() > 15) {
                // i() is above 15 here, so the division is safe. For example, n()=100, o()=0 and
                // i()=32 gives 100*16/32 = 50.
                lineChart.setVisibleXRangeMaximum((chartData.n() - chartData.o()) * 16 / chartData.i())
            }

        }

        fun setupLeftAxis(lineChart: LineChart, minRange: Int) {
            lineChart.axisLeft.V(1.0f)
            lineChart.axisLeft.W(true)
            lineChart.axisLeft.Z(minRange)

            val dataMax = lineChart.data.p()
            val dataMin = lineChart.data.r()
            val range = dataMax - dataMin
            // Pads both sides equally so the span becomes exactly minRange. For example, values
            // 10..14 with minRange 10 give missing 3, so the bounds are 17 and 7.
            if (range < minRange) {
                val missing = (minRange - range) / 2f
                lineChart.axisLeft.O(dataMax + missing)
                lineChart.axisLeft.P(dataMin - missing)
            }
        }

        fun createLineDataSet(context: Context,
                                      values: MutableList<Entry>,
                                      name: String,
                                      circleColor: Int? = null,
                                      color: Int? = null,
                                      drawFilled: Boolean = true,
                                      horizontal: Boolean = false): LineDataSet {
            // Both colours fall back to R.color.chart_line when not given.
            val lineColor = color ?: ContextCompat.getColor(context, R.color.chart_line)
            val circColor = circleColor ?: ContextCompat.getColor(context, R.color.chart_line)

            return LineDataSet(values, name).also { lineDataSet ->
                if (horizontal) {
                    // creates visually flattened bezier mode
                    lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                }
                lineDataSet.M0(false)
                lineDataSet.L0(listOf(circColor, circColor))
                lineDataSet.e1(lineColor)
                lineDataSet.b1(2f)
                lineDataSet.g1(4f)
                lineDataSet.i1(drawFilled)
                lineDataSet.h1(true)
                lineDataSet.Y0(false)
                lineDataSet.u0(false)
                lineDataSet.X0(false)
                lineDataSet.W0(false)
            }
        }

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
                S(false)
                R(false)
                setEnabled(false)
                setPosition(XAxis.XAxisPosition.BOTTOM)
            }
            barChart.axisRight.apply {
                setEnabled(false)
                S(false)
                s0(false)
                R(false)
                W(false)
            }
            barChart.axisLeft.apply {
                R(false)
                S(false)
            }
            val markerView = ValueMarkerView(barChart.context, R.layout.view_value_marker)
            markerView.chartView = barChart
            barChart.marker = markerView


        }

        fun styleLineChart(lineChart: LineChart, noDataText: String? = "", marker: Int = R.layout.view_value_marker): ValueMarkerView {
            lineChart.setPinchZoom(true)
            lineChart.setScaleEnabled(true)
            lineChart.setTouchEnabled(true)
            lineChart.setDrawGridBackground(false)
            lineChart.setNoDataTextColor(Color.BLACK)
            lineChart.legend.setEnabled(false)
            lineChart.description.setEnabled(false)

            lineChart.xAxis.apply {
                S(false)
                R(false)
                M(Color.BLACK)
                N(2f)
                h(Color.GRAY)
                setPosition(XAxis.XAxisPosition.BOTTOM)
            }
            lineChart.axisRight.apply {
                setEnabled(false)
                S(false)
                R(false)
                s0(false)
                h(Color.GRAY)
                W(false)
            }
            lineChart.axisLeft.apply {
                h(Color.GRAY)
                R(false)
                S(false)
                Y(.7f)
                o(12f, 14f, 5f)
                X(Color.LTGRAY)
                setValueFormatter(ChartValueFormatter())
            }
            // A null noDataText keeps the chart's own text. The default empty string replaces it
            // with an empty one.
            noDataText?.let {
                lineChart.setNoDataText(it)
            }

            // Markers stay hidden until a value is selected, and LineChartSelectionListener turns
            // them on and off.
            lineChart.setDrawMarkers(false)
            val markerView = ValueMarkerView(lineChart.context, marker)
            markerView.chartView = lineChart
            // Only a custom marker layout is centred, while the default view_value_marker is not.
            markerView.setCentered(marker != R.layout.view_value_marker)
            lineChart.marker = markerView
            lineChart.setOnChartValueSelectedListener(LineChartSelectionListener(lineChart))

            return markerView
        }

        class ChartValueFormatter() : IAxisValueFormatter {
            override fun getFormattedValue(
                value: Float,
                axisBase: AxisBase?
            ): String {
                // Examples: 0.456 gives "0.46", 3.14 gives "3.1", and 12.7 gives "12", because
                // toInt truncates. Negative values always take the two-decimal branch.
                // String.format uses the default locale, so the decimal separator may be a comma.
                if (value < 1) {
                    return String.format("%.2f", value)
                }
                if (value < 10) {
                    return String.format("%.1f", value)
                }
                return value.toInt().toString()
            }

        }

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
