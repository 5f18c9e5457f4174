/*
 * Builds GallaNixView inside a bare Activity against a backend seeded from /pro/team.json, and
 * checks the donut counts, the trend axis and the detail screen a donut opens. Loads finish off
 * the main thread, so the test alternates real sleeps with main-looper idling until the RHR donut
 * shows its counts. Adapter rows are bound by hand through onCreateViewHolder and onBindViewHolder
 * instead of laying out the list. Clicking the bound chart starts GallaNixDetailActivity, whose
 * Gson-encoded model carries the ranking.
 */
package com.obranor.ui.pro.gallanix

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import adapters.TeamChartAdapter
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import backend.BackendServer
import com.google.gson.Gson
import com.obranor.core.managers.openBackendSession
import com.obranor.ui.pro.gallanix.detail.GallaNixDetailActivity
import model.TeamOverviewDetailModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path

/** The team overview tab: donuts from the backend stand-in, and a donut opening its ranking. */
@RunWith(RobolectricTestRunner::class)
class GallaNixViewTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        // The session is not opened here, because it needs the activity created in the test.
        backend = startStandIns(Path.of(javaClass.getResource("/pro/team.json")!!.toURI()))
    }

    @After
    fun stop() = stopStandIns(backend)

    @Test
    fun loadsTheDonutsAndOpensAMetricsRanking() {
        val controller = Robolectric.buildActivity(Activity::class.java)
        val activity = controller.get()
        // The theme is set before setup() so the view inflates with AppTheme's attributes instead
        // of failing to resolve them.
        activity.setTheme(com.obranor.R.style.AppTheme)
        controller.setup()
        // Opened before GallaNixView is constructed, so its loads have a session.
        openBackendSession(activity, "pro@example.org", "secret-pass-1")
        val view = GallaNixView(activity)
        activity.setContentView(view)
        // Runs work the view posted while being attached.
        shadowOf(Looper.getMainLooper()).idle()

        view.loadCharts()
        val adapter = view.findViewById<RecyclerView>(ResourceIds.recyclerView).adapter as TeamChartAdapter
        val rv = view.findViewById<RecyclerView>(ResourceIds.recyclerView)
        // Binds a fresh holder at position 3, the RHR donut, on each call, so that every check
        // reads the adapter's current data.
        fun rhrTexts(): List<String> {
            val holder = adapter.onCreateViewHolder(rv, 0)
            adapter.onBindViewHolder(holder, 3)
            return texts(holder.chartView)
        }
        // Waits up to 10 s in real time. Each round sleeps 50 ms and idles the main looper, so
        // results posted from background threads get delivered.
        val deadline = System.currentTimeMillis() + 10_000
        while (!rhrTexts().containsAll(listOf("0", "1")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // RHR: no member at level 0, one at level 1 and one at level 2.
        val holder = adapter.onCreateViewHolder(rv, 0)
        adapter.onBindViewHolder(holder, 3)
        // Only all-digit, non-empty texts are kept, which leaves the three slice counts for levels
        // 0, 1 and 2.
        assertEquals(listOf("0", "1", "1"), texts(holder.chartView).filter { it.all(Char::isDigit) && it.isNotEmpty() })
        // The VO2max trend's x-axis names the month of its point
        val pager = view.findViewById<androidx.viewpager.widget.ViewPager>(ResourceIds.viewPager)
        // instantiateItem builds page 2 of the pager directly, and the cast expects that page to
        // be a LineChart.
        val trend = pager.adapter!!.instantiateItem(pager, 2) as com.github.mikephil.charting.charts.LineChart
        // The smallest x value is formatted with the axis's own formatter, as month and short
        // year.
        assertEquals("Sep 25", trend.xAxis.valueFormatter.getFormattedValue(trend.data.xMin, trend.xAxis))

        holder.chartView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GallaNixDetailActivity::class.java.name, started.component!!.className)
        // The extra is a JSON string that is decoded with Gson into the detail model.
        val model = Gson().fromJson(started.getStringExtra("EXTRA_DETAIL_MODEL"), TeamOverviewDetailModel::class.java)
        assertEquals("RHR", model.summary.label)
        // Ranked with the best level first.
        assertEquals(listOf("Ben", "Cleo"), model.rankedUsers.map { it.user.name })
    }

    /**
     * Walks the view tree depth first and collects each TextView's text in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
