/*
 * Opens the body composition screen in WrapperActivity under Robolectric, with the PDF shadow,
 * against a backend started from a user-data JSON resource. start opens a session for a user whose
 * gender and birth date are set, then runs the home load, so the user's data is already fetched
 * when the screen opens. The single test steps through the scans by date, opens the fat-mass chart
 * overlay, exports the PDF through a share chooser, and switches tabs after giving the tab list a
 * size.
 */
package app.quadevio

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.ToolbarListBinding
import backend.BackendServer
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.UserModel
import com.obranor.ui.common.WrapperActivity
import home.HomeViewModel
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
import java.nio.file.Path

/** The DEXA screen (J24) and its PDF export (J25) from WrapperActivity, on the user's scans in the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class BodyCompositionJobsTest {
    private lateinit var backend: BackendServer
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = startStandIns(Path.of(javaClass.getResource("/backend/userdata.json")!!.toURI()))
        val user = UserModel("dexa@example.org").apply { gender = UserModel.Gender.FEMALE; dateOfBirth = "03/15/1980" }
        // The user model is passed along with its email and password, so the session holds this
        // gender and birth date.
        openBackendSession(app, user.emailAddress, "secret-pass-1", user)
        // The home screen's load, which precedes the tile that opens this screen.
        assertTrue(HomeViewModel(app).loadUserData().blockingGet())
    }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Polls every 20 ms for up to 10 seconds while idling the main looper; it asserts nothing, so
     * the checks after each call fail instead.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun stepsThroughTheScansAndExportsTheReport() {
        val intent = Intent(app, WrapperActivity::class.java)
            .putExtra("menu_view", ResourceIds2.menu_body_composition).putExtra("is_client", false)
        val host = Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get()
        val date = host.findViewById<TextView>(ResourceIds.bcDateText)
        // The date text stays empty until the scans have loaded and the newest one is shown.
        settle { date.text.isNotEmpty() }
        // Newest scan first; the arrows step through the three scans and stop at the ends.
        assertEquals("Jan 10, 2024", date.text.toString())
        host.findViewById<View>(ResourceIds.bcPreviousButton).performClick()
        assertEquals("Jan 10, 2024", date.text.toString())
        host.findViewById<View>(ResourceIds.bcNextButton).performClick()
        assertEquals("Jun 01, 2023", date.text.toString())
        host.findViewById<View>(ResourceIds.bcNextButton).performClick()
        // Three scans means the first two Next clicks go from Jan 10, 2024 to Jun 01, 2023 and
        // then to Jan 10, 2023; the third click checks that Next stops at the oldest.
        host.findViewById<View>(ResourceIds.bcNextButton).performClick()
        assertEquals("Jan 10, 2023", date.text.toString())

        // The fat-mass title opens its chart in the host's overlay.
        var root: View = date
        // Walks up the parents until a view contains the app bar, so the binding below is made on
        // that layout. The cast fails if the top is reached without one.
        while (root.findViewById<View>(ResourceIds.appBarLayout) == null) root = root.parent as View
        ToolbarListBinding.bind(root).vBodyScore.vFatMass.valueText8.performClick()
        assertEquals(View.VISIBLE, host.findViewById<View>(ResourceIds.drawer_overlay).visibility)

        host.findViewById<View>(ResourceIds.bcExportButton).performClick()
        // The export is awaited instead of read at once; peek leaves the intent in place for
        // nextStartedActivity to take.
        settle { shadowOf(host).peekNextStartedActivity() != null }
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose stream extra carries the content URI of the
        // written report.
        val pdf = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals("content://com.obranor.files/reports/DXA.pdf", pdf.toString())

        // The second tab, laid out beside the first on a 720 px row, shows the body-fat section in place of the score.
        val tabs = ToolbarListBinding.bind(root).recyclerView
        // Without a measure and layout the list has no view holders and
        // findViewHolderForAdapterPosition would give null. The height spec 0 is UNSPECIFIED,
        // letting the list take its natural height.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0)
        tabs.layout(0, 0, 720, tabs.measuredHeight)
        tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.VISIBLE, host.findViewById<View>(ResourceIds.bcBodyFatData).visibility)
        assertEquals(View.GONE, host.findViewById<View>(ResourceIds.bcBodyScore).visibility)
    }
}
