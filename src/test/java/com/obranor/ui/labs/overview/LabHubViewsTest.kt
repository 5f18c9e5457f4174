/*
 * Serves the labs results fixture through a BackendServer and opens a session before each test,
 * then places LabOverviewView and LabResultsView in a plain AppCompatActivity. awaitText polls the
 * main looper until a TextView shows an expected string, and rows reads a RecyclerView's adapter
 * count. The tests cover the overview's in-range share and tab filter, stepping the results view
 * through dates, the category picker after recreation, and observers on the shared
 * LabOverviewViewModel after the views are taken off the screen.
 */
package com.obranor.ui.labs.overview

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.obranor.core.managers.openBackendSession
import com.obranor.ui.labs.results.LabResultsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Path

/** The lab hub's overview and results-by-date tabs over results held by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LabHubViewsTest {
    private lateinit var backend: BackendServer
    /**
     * The controller is kept so that recreate can be called. After recreate, host.get() returns
     * the new activity while the activity field still holds the first one.
     */
    private lateinit var host: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity

    @Before
    fun start() {
        // The fixture is resolved from the test classpath, and !! fails at once if it is missing.
        backend = startStandIns(Path.of(javaClass.getResource("/labs/results.json")!!.toURI()))
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = host.get()
        openBackendSession(activity, "hub@example.org", "secret-pass-1")
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * On timeout the final assertEquals reports the actual text, not a generic timeout.
     */
    private fun awaitText(view: View, id: Int, expected: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (view.findViewById<TextView>(id).text.toString() == expected) return
            Thread.sleep(20)
        }
        assertEquals(expected, view.findViewById<TextView>(id).text.toString())
    }

    private fun rows(view: View, id: Int) = view.findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun overviewCountsResultsInRangeAndFiltersThem() {
        val overview = LabOverviewView(activity)
        activity.setContentView(overview)
        // One of the three results lies inside its range
        awaitText(overview, ResourceIds.percentText, "33%")
        // Worked example: with three results and one in range, the overview shows 33% and "2 out
        // of range", and three rows are listed.
        awaitText(overview, ResourceIds.outOfRangeText, "2 out of range")
        assertEquals(3, rows(overview, ResourceIds.recyclerView))

        val tabs = overview.findViewById<TabLayout>(ResourceIds.tabLayout)
        // Selecting the tab at index 2 leaves two of the three rows, the same number as the
        // out-of-range count.
        tabs.selectTab(tabs.getTabAt(2))
        assertEquals(2, rows(overview, ResourceIds.recyclerView))
    }

    @Test
    fun resultsStepThroughTheDates() {
        val results = LabResultsView(activity)
        activity.setContentView(results)
        // In the hub the overview starts the shared load; alone the view is reloaded by hand
        results.reload()
        // The newest date first: one category header and its result
        awaitText(results, ResourceIds.dateText, "Mar 05, 2024")
        assertEquals(2, rows(results, ResourceIds.resultsList))

        // The previous button steps to the older date, whose list holds four rows.
        results.findViewById<View>(ResourceIds.previousButton).performClick()
        assertEquals("Jan 10, 2024", results.findViewById<TextView>(ResourceIds.dateText).text.toString())
        assertEquals(4, rows(results, ResourceIds.resultsList))

        // The category picker closes when the system re-creates it without the view it reports to
        results.findViewById<View>(ResourceIds.categoryFilterButton).performClick()
        ShadowLooper.idleMainLooper()
        // The single fragment is the category picker. After recreate, host.get() is the new
        // activity, and zero fragments there means the restored picker closed itself.
        assertEquals(1, host.get().supportFragmentManager.fragments.size)
        host.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(0, host.get().supportFragmentManager.fragments.size)
    }

    @Test
    fun viewsTakenOffTheScreenStopObservingTheActivitysResults() {
        val overview = LabOverviewView(activity)
        // Both views sit under one parent, so both attach and start observing before the content
        // is replaced.
        val hub = android.widget.LinearLayout(activity).apply { addView(overview); addView(LabResultsView(activity)) }
        activity.setContentView(hub)
        awaitText(overview, ResourceIds.percentText, "33%")
        // The host drops its view, as when another screen is pushed over the labs
        activity.setContentView(View(activity))
        // The model is obtained for the same activity, and none of its four LiveData fields may
        // still have an observer.
        val model = LabOverviewViewModel.LabOverviewViewModelFactory.obtain(activity)
        assertEquals(listOf(false, false, false, false),
            listOf(model.loadState, model.rangeCounts, model.graphPoints, model.resultsByDate).map { it.hasObservers() })
    }
}
