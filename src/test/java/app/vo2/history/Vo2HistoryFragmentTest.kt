/*
 * Shows the VO2 history screen through a Conductor router, using the data that TrendStoreTest
 * seeds and reusing its start and stop as the fixture. The screen loads in the background, so each
 * test polls the main looper, up to 100 rounds of 50 ms, until the load shows. One test reads the
 * newest test's ring, comparison and zone figures, steps to the older test, and exports. The other
 * test removes the stored tests and checks that export starts no activity.
 */
package app.vo2.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import app.ui.binding.Vo2HistoryBinding
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import com.obranor.core.database.ObjectStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.quadevio.ShadowPdfDocument

/** The VO2 history screen on the VO2 tests of TrendStoreTest: ring, comparison, zones, stepping. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class Vo2HistoryFragmentTest {
    /**
     * A plain instance gives access to the backend setup without running that class's tests.
     */
    private val fixture = TrendStoreTest()

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    @Test
    fun showsTheHistoryOneTestAtATime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = showHistory(activity, Vo2HistoryFragment(Bundle()))
        // The date text stays empty until data arrives, so it marks the end of loading.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.tvDate.text.isNotEmpty()) break
            Thread.sleep(50)
        }
        // The newest test, VO2 max 40: half the 20-60 ring, 16 below the tests a year and a week before.
        assertEquals("Jun 20, 2025", screen.tvDate.text.toString())
        // VO2 max 40 on a 20–60 ring gives (40 − 20) / (60 − 20) = 0.5.
        assertEquals(0.5f, screen.vCardioData.vScore.vProgress.getProgress(), 0.001f)
        // The −16.4 difference is shown as −16.
        assertEquals("-16", screen.vCardioData.vScore.tvYearComparison.text.toString())
        // 130 and 160 are the hr at and at2 values of the newest test.
        assertEquals("130", screen.vHRData.tvLowMax.text.toString())
        assertEquals("160", screen.vHRData.tvModerateMax.text.toString())
        assertEquals(3, screen.vHRData.vLowGraph.chart.data.entryCount)

        // Next steps to the older test, since the dates run newest first.
        screen.btnNext.performClick()
        assertEquals("Jun 10, 2024", screen.tvDate.text.toString())
        assertEquals("142", screen.vHRData.tvLowMax.text.toString())
        // The VT1 percentage of the June 2024 test, the same as in TrendStoreTest.
        assertEquals("60%", screen.vHRData.tvVT1Third.text.toString())

        // Export: the report of this test against the one before it goes to the share chooser.
        screen.vCardioData.vScore.btnExport.performClick()
        // Idling runs the export's posted work. The next started activity is then the share
        // chooser, wrapping an intent that carries the report as a stream.
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun exportWithoutAnyTestStartsNothing() {
        // The CARDIO rows are removed after the fixture has stored the tests and before the screen
        // loads, so the screen has no test to show.
        ObjectStorage(RuntimeEnvironment.getApplication()).apply { deleteRows("CARDIO"); close() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Vo2HistoryFragment(Bundle())
        val binding = showHistory(activity, screen)
        // The private vo2Data field is read by reflection and turns non-null once loading ends;
        // with no test, the date text can't signal that.
        val loaded = Vo2HistoryFragment::class.java.getDeclaredField("vo2Data").apply { isAccessible = true }
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loaded.get(screen) != null) break
            Thread.sleep(50)
        }

        binding.vCardioData.vScore.btnExport.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no test, export starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /**
     * setRoot attaches the screen's view as the container's first child, and the binding is bound
     * to that view.
     */
    private fun showHistory(activity: Activity, screen: Vo2HistoryFragment): Vo2HistoryBinding {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        Conductor.attachRouter(activity, container, null).setRoot(RouterTransaction.with(screen))
        return Vo2HistoryBinding.bind(container.getChildAt(0))
    }
}
