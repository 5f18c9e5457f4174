package app.quadevio

import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout

/**
 * Side tabs (goal, average, symmetry) of the fat and lean trend charts: redraws with the region
 * tab that is selected.
 */
class LeanMassSideTabListener(
    private val regionTabs: TabLayout,
    private val chartSets: DexaReportBuilder.ChartSet,
    private val host: DexaChartHost,
    private val chart: LineChart
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        drawLeanMassChart(host, chart, chartSets, regionTabs.selectedTabPosition, tab?.position ?: 0)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
