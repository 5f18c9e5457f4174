package app.quadevio

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.tabs.TabLayout

/**
 * Draws a section's chart for region tab [region] (the value or its percent / index or z-score)
 * and side tab [side]: 0 the goal, 1 the average, 2 the left/right symmetry. The goals run
 * value-goal, percent-goal, value-average, percent-average, so the line for (region, side) is
 * goals[region + 2 * side]. Without that line, or without symmetry data, the series is drawn alone.
 */
internal fun drawLeanMassChart(host: DexaChartHost, chart: LineChart, chartSets: DexaReportBuilder.ChartSet, region: Int, side: Int) {
    val r = region.coerceAtLeast(0)
    val s = side.coerceAtLeast(0)
    val series = chartSets.data.getOrNull(r) ?: chartSets.data.firstOrNull() ?: return
    val sets = ArrayList<LineDataSet>()
    if (s == 2 && chartSets.symmetry.isNotEmpty()) {
        sets.addAll(chartSets.symmetry)
    } else {
        chartSets.goals.getOrNull(r + 2 * s)?.let { sets.addAll(it) }
        sets.add(series)
    }
    host.drawChart(chart, LineData(sets.toList()))
}

/**
 * Region tabs of the fat and lean trend charts: redraws for the chosen region with the side tab
 * that is selected.
 */
class LeanMassTabListener(
    private val chartSets: DexaReportBuilder.ChartSet,
    private val sideTabs: TabLayout,
    private val host: DexaChartHost,
    private val chart: LineChart
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        drawLeanMassChart(host, chart, chartSets, tab?.position ?: 0, sideTabs.selectedTabPosition)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
