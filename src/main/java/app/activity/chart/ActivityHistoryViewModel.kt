/*
 * Turns health activity records into chart-ready bar series. loadSeries fetches the records for a
 * period and splits them by type. For each type, it builds a red bar data set sized for that
 * period plus an optional trend summary from a linear fit. The period number selects the bar width
 * here and the axis ranges in the adapter, so both must agree on its meaning.
 */
package app.activity.chart

import android.app.Activity
import android.graphics.Color
import androidx.lifecycle.ViewModel
import app.chart.LinearRegression
import com.obranor.core.managers.HealthConnectManager
import com.obranor.core.models.lifestyle.ActivityDayData
import com.obranor.ui.DexaApplication
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import java.time.ZoneOffset

class ActivityHistoryViewModel(context: Activity) : ViewModel() {
    private val healthConnectManager: HealthConnectManager =
        (context.application as DexaApplication).healthConnectManager

    /**
     * Period 0 gets wide bars, 1 and 2 get medium bars, and any other value gets narrow bars.
     */
    private fun barWidthFor(period: Int): Float {
        return when (period) {
            0 -> 27f
            1, 2 -> 5f
            else -> 0.7f
        }
    }

    private fun createDataSet(period: Int, entries: List<BarEntry>): BarData {
        val dataSet = BarDataSet(entries, null)
        dataSet.setDrawIcons(false)
        dataSet.setDrawValues(false)
        dataSet.setColor(Color.RED)

        val data = BarData(dataSet)
        data.setBarWidth(barWidthFor(period))
        return data
    }

    private fun computeSummary(period: Int, data: List<ActivityDayData>): SeriesSummary? {
        val values = data.map { it.valueFloat(period).toDouble() }
        // An empty group gets no summary, which makes the adapter skip its summary text.
        if (values.isEmpty()) return null

        val firstTime = data.minOf { it.time.toEpochSecond(ZoneOffset.UTC) }
        val lastTime = data.maxOf { it.time.toEpochSecond(ZoneOffset.UTC) }
        val timeSpan = lastTime - firstTime
        // Record count scaled by a fixed factor, divided by the span in seconds. Two records a day
        // apart give 2 × 613620 / 86400 ≈ 14.2, and records that share one time give 0.
        val dataRate = if (timeSpan > 0) {
            (data.size * 613620).toFloat() / timeSpan
        } else {
            0.0f
        }
        // values is non-empty here; fit gives [intercept, slope], so last() takes the slope.
        val latest = LinearRegression.instance.fit(values).last()
        // The last strictly positive value, or null when every value is zero or negative.
        val lastNonZero = values.lastOrNull { it > 0.0 }?.toFloat()
        return SeriesSummary(latest = latest.toFloat(), rate = dataRate, lastNonZero = lastNonZero)
    }

    suspend fun loadSeries(period: Int): List<ChartSeries> {
        val data = healthConnectManager.getActivityData(period)
        // groupBy keeps types in order of first appearance, so series order follows the order of
        // the fetched records.
        return data.groupBy { it.type }.map {
            val entries = it.value.map { item ->
                BarEntry(item.timeFloat(), item.valueFloat(period))
            }

            val chartData = createDataSet(period, entries)
            ChartSeries(
                name = it.key,
                chartData = chartData,
                summary = computeSummary(period, it.value)
            )
        }
    }

    class ChartSeries(
        val name: String,
        val chartData: BarData,
        val summary: SeriesSummary?
    )

    class SeriesSummary(
        val latest: Float,
        val rate: Float,
        val lastNonZero: Float?
    )
}
