/*
 * Runs MetabolismFragment as the root controller of a Conductor router in a bare Activity. It
 * reuses RepositoryTest's setup and teardown for its data and shadows PDF documents. Each test
 * polls the main looper until the screen shows loaded data, then reads views through
 * MetabolismBinding. The first test checks the RMR bounds and TDEE figures of the newest test, and
 * that sharing the report starts a chooser carrying a stream. The second stores empty RMR data and
 * checks that the report button starts nothing.
 */
package app.energy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import app.quadevio.ShadowPdfDocument
import app.ui.binding.MetabolismBinding
import com.obranor.core.managers.UserDataManager
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The metabolism screen on the RMR tests of RepositoryTest: RMR, TDEE and the shared report. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class MetabolismFragmentTest {
    /**
     * Used only for its start and stop, so this screen sees the same data as those tests.
     */
    private val fixture = RepositoryTest()

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    @Test
    fun showsRmrAndTdeeAndSharesTheReport() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = showMetabolism(activity)
        // Up to 100 polls of 50 ms each. A timeout passes silently here, and the assertions below
        // then fail.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.dateText.text.isNotEmpty()) break
            Thread.sleep(50)
        }
        // The newest test: REE 1000 kcal, sedentary level (x1.2) gives a TDEE of 1200.
        assertEquals("Feb 01, 2025", screen.dateText.text.toString())
        assertEquals("800", screen.rmrSection.resultCard.lowerBoundText.text.toString())
        assertEquals("2,800", screen.rmrSection.resultCard.upperBoundText.text.toString())
        assertEquals("1,200", screen.vTDEE.totalText.text.toString())
        assertEquals("1,200", screen.vTDEE.maintenanceText.text.toString())
        // Fat loss at 500 kcal a day under it falls below 1200 kcal: the warning shows.
        assertEquals("700", screen.vTDEE.targetText.text.toString())
        assertEquals(android.view.View.VISIBLE, screen.vTDEE.warningView.visibility)

        // The report is shared after the previous button has been pressed.
        screen.previousButton.performClick()
        screen.rmrSection.resultCard.reportButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a share intent that carries the report as EXTRA_STREAM.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun theReportButtonOfAPersonWithNoTestsDoesNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Replaces the stored RMR data with an empty map before the screen loads it.
        UserDataManager(activity).apply { storeRmrData(HashMap()); release() }
        val screen = showMetabolism(activity)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Chart data being set, even with no tests, marks the load as done.
            if (screen.rmrSection.vGraph.chart.data != null) break
            Thread.sleep(50)
        }
        assertTrue(screen.rmrSection.vGraph.chart.data != null)
        screen.rmrSection.resultCard.reportButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null next activity means the button started nothing.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /**
     * Attaches a router to a new FrameLayout content view and sets the fragment, with an empty
     * Bundle, as its root. The binding relies on the controller's view already being the
     * container's first child when setRoot returns.
     */
    private fun showMetabolism(activity: Activity): MetabolismBinding {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        Conductor.attachRouter(activity, container, null)
            .setRoot(RouterTransaction.with(MetabolismFragment(Bundle())))
        return MetabolismBinding.bind(container.getChildAt(0))
    }
}
