/*
 * Hosts ChartFragment, a Conductor controller, inside a plain Activity that also acts as its
 * MetricActionListener. Three RMR records are stored before the panel is built. After loadChart,
 * the test compares the panel's tabs, primary text and chart entries with HomeChartBuilder's
 * output for the same metric. It then checks that a metric with no charts leaves the panel
 * unchanged, and that the close icon reaches the host.
 */
package app.charts.home

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.resources2.R
import app.resources2.ResourceIds
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.responses.RMRModelResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The metric chart panel: a metric's charts as tabs with the chart and its trend text; close goes back to the host. */
@RunWith(RobolectricTestRunner::class)
class ChartFragmentTest {

    /**
     * Counts onClose calls so the test can verify that the close icon reaches the listener.
     */
    class Host : Activity(), MetricActionListener {
        var closed = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the panel's views inflate with the app
            // theme.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
        override fun onClose() { closed++ }
        override fun onMetricClicked(metric: Int, canShowAction: Boolean) {}
    }

    private fun rmr(date: String, ree: Int) = RMRModelResponse().apply {
        this.date = date; ree_day_mean = ree.toString(); mean_hr = "60"; rer = "0.8"
    }

    @Test
    fun showsTheChartsOfAMetricWithItsTabs() {
        val context = RuntimeEnvironment.getApplication()
        // The data must be stored before loadChart, which builds its charts from storage.
        UserDataManager(context).storeRmrData(hashMapOf(
            "2023-01-10" to rmr("2023-01-10", 1500),
            "2023-07-11" to rmr("2023-07-11", 1560),
            "2024-01-10" to rmr("2024-01-10", 1620)))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val container = FrameLayout(host)
        host.setContentView(container)
        val panel = ChartFragment()
        // Attaches a router to the container and makes the panel its root; idling the looper
        // afterwards runs the posted work so the view exists.
        Conductor.attachRouter(host, container, null).setRoot(RouterTransaction.with(panel))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(panel.loadChart(R.string.ree))
        shadowOf(Looper.getMainLooper()).idle()
        val root = panel.view!!
        // A separate builder with the same arguments gives the expected tabs and text for
        // comparison.
        val expected = HomeChartBuilder(context, false).getCharts(R.string.ree)
        val tabs = root.findViewById<TabLayout>(ResourceIds.tabs)
        assertEquals(expected.size, tabs.tabCount)
        assertEquals(context.getString(R.string.ree_title), tabs.getTabAt(0)!!.text.toString())
        assertEquals(expected[0].description, root.findViewById<TextView>(ResourceIds.primaryText).text.toString())
        val chart = root.findViewById<LineChart>(ResourceIds.chart)
        // Both lists are sorted, so only the set of REE values is compared, not their order.
        assertEquals(listOf(1500f, 1560f, 1620f).sorted(),
            (0 until 3).map { chart.data.getDataSetByIndex(0).getEntryForIndex(it).y }.sorted())

        // A metric without charts leaves the panel as it was.
        assertFalse(panel.loadChart(R.string.vo2_max_trend))
        assertEquals(expected.size, tabs.tabCount)

        // Clicking the icon must call the host's onClose exactly once.
        root.findViewById<View>(ResourceIds.iconImage).performClick()
        assertEquals(1, host.closed)
    }
}
